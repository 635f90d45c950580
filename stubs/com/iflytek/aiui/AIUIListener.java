// Stand-in for the iFlytek AIUI SDK's listener (the SDK is not served): told every event of an
// AIUIAgent, on the main thread.
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
