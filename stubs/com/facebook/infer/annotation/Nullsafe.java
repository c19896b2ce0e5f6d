// Stand-in for the maker's annotation library: marks a class for the null-safety checker.
package com.facebook.infer.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullsafe {
    Mode value();

    enum Mode {
        LOCAL,
        RUNTIME
    }
}
