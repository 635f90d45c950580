/*
 * An empty class with no fields or methods; instances hold no state.
 */
package com.taltevo.android.scan.upload;

public class ScanUploadIdSucEvent {
}
