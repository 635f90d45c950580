package com.taltevo.rest.techpark.punch;

/** An attendance rule: fixed hours (GUDING) or shifts (PAIBAN). */
public enum PunchRuleType {
    GUDING, PAIBAN
}
