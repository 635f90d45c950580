/*
 * Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not served): a command to the agent
 * (msgType 2 write, 7 wakeup, 22 start record, 23 stop record), its parameters ("k=v,k=v") and data.
 */
package com.iflytek.aiui;

public class AIUIMessage {
    public int msgType;
    public int arg1;
    public int arg2;
    public String params;
    public byte[] data;

    public AIUIMessage(int msgType, int arg1, int arg2, String params, byte[] data) {
        this.msgType = msgType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.params = params;
        this.data = data;
    }
}
