package com.taltevo.android.support.qrcode;

public class CheckBarcodeResultEvent {
}
