/*
 * Declares three no-argument, no-result operations: connect, onDataReceive and send.
 */
package com.garrevia.controler.ui.interf;

public interface IDataExchanger {

    public void connect();
    public void onDataReceive();
    public void send();


}
