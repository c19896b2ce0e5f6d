// Stand-in for the maker's quick performance logging library: marks an int as a sample source.
package com.facebook.quicklog.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SampleSource {}
