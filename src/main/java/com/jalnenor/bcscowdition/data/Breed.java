package com.jalnenor.bcscowdition.data;

/**
 * Stored in preferences by constant name, so renaming a constant leaves saved values unreadable;
 * HOLSTEIN is the default.
 */
public enum Breed {
    NO_SELECTION,
    HOLSTEIN,
    SIMMENTAL,
    BROWN_SWISS,
    CANADIENNE,
    DEXTER,
    DUTCH_BELTED,
    GUERNSEY,
    JERSEY,
    KERRY,
    MILKING_DEVON,
    MILKING_SHORTHORN,
    NORWEGIAN_RED,
    RED_POLL,
    BREED_OTHER
}
