/*
 * Base of a task: getCmd gives the frame to send, resolveData turns a reply into display data, and
 * resultData holds what was stored for the screen.
 */
package com.garrevia.lib645.task;

/**
 * 所有任务的基类：发送的命令与设备的应答
 */
public abstract class TaskBase {

    private byte[] resultData;

    public byte[] getResultData() {
        return resultData;
    }

    public void setResultData(byte[] resultData) {
        this.resultData = resultData;
    }

    /**
     * 命令帧，十六进制文本的字节
     */
    public abstract byte[] getCmd();

    /**
     * 把应答帧转换成界面显示的数据
     */
    public byte[] resolveData(byte[] data) {
        return data;
    }
}
