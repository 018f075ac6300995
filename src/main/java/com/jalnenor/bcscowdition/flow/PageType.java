/*
 * Page kinds with fixed integer codes; fromCode scans all constants and returns UNKNOWN for any
 * code none of them uses, such as 3.
 */
package com.jalnenor.bcscowdition.flow;

import java.io.Serializable;

public enum PageType implements Serializable {

    CAMERA(0),

    CAMERA_SIDE(1),

    LINE(2),

    SPINE(4),

    RIBBON(5),

    PERTUBANCE(6),

    PIN_HOOK(7),

    HOOK(8),

    PELVIC_OUTLET(9),

    /**
     * RESULT and UNKNOWN use negative codes, apart from the page codes.
     */
    RESULT(-1),

    UNKNOWN(-2);

    private int code;

    PageType(int code) {
        this.code = code;
    }

    public static PageType fromCode(int code) {
        for (PageType type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
