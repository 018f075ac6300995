package com.jalnenor.bcscowdition.data;

/**
 * Stored by constant name; STANDARD is used when none is saved.
 */
public enum ScaleType {
    STANDARD,
    AUS,
    NZ
}
