/*
 * The two picture sources; PicturePickerWithoutCrop passes the constant's name() as an intent
 * extra.
 */
package com.taltevo.android.gallery.picturepicker;

public enum PickerType {
    TYPE_CAMERA, TYPE_ALBUM
}
