/*
 * Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not served): the agent's event listener.
 */
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
