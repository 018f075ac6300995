// Stand-in for ActiveAndroid's @Column, which no registry here serves: maps a model field to a
// table column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Here name has no default, so every field must name its column. In ActiveAndroid it defaults
     * to empty, and the field's own name is used then.
     */
    String name();
}
