// Stand-in for the iFlytek AIUI SDK's event (the SDK is not served): an event type, two arguments,
// a JSON description (info) and a data bundle, as AIUIAgent hands them to its AIUIListener.
package com.iflytek.aiui;

import android.os.Bundle;

public class AIUIEvent {
    public int eventType;
    public int arg1;
    public int arg2;
    public String info;
    public Bundle data;

    public AIUIEvent(int eventType, int arg1, int arg2, String info, Bundle data) {
        this.eventType = eventType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.info = info;
        this.data = data;
    }
}
