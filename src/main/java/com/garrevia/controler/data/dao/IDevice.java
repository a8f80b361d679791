/*
 * Declares read accessors for an implementer's type, mac, meter code, name and state.
 */
package com.garrevia.controler.data.dao;

public interface IDevice {
    int getType();

    String getMac();

    String getMeterCode();

    String getName();

    int getState();
}
