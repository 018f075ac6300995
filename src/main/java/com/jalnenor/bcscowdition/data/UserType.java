package com.jalnenor.bcscowdition.data;

/**
 * Stored by constant name; FARMER is used when none is saved.
 */
public enum UserType {
    FARMER,
    VET,
    STUDENT
}
