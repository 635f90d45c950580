/*
 * Holds one public string, set at construction and left open to later writes.
 */
package com.taltevo.android.chat;

public class ResultEvent {
    public String  cntStr;

    public ResultEvent(String cntStr){
        this.cntStr=cntStr;
    }
}
