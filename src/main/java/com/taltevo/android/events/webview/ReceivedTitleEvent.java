package com.taltevo.android.events.webview;

public class ReceivedTitleEvent {
}
