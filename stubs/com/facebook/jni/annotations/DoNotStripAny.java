// Stand-in for the maker's annotation library: keeps the marked class and all its members, used from native code, through shrinking.
package com.facebook.jni.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DoNotStripAny {}
