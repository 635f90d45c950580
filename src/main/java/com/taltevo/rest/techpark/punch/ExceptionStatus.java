package com.taltevo.rest.techpark.punch;

/** Whether a punch day is normal or has an exception. */
public enum ExceptionStatus {
    NORMAL, EXCEPTION
}
