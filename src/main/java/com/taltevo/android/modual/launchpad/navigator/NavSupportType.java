package com.taltevo.android.modual.launchpad.navigator;

/** The navigator looks this app draws; UNSUPPORT shows a notice instead. */
public enum NavSupportType {
    DEFAULT, METRO, LIGHT, GALLERY, UNSUPPORT
}
