// Stand-in for the maker's common util library: a boolean that may also be unset.
package com.facebook.common.util;

public enum TriState {
    YES,
    NO,
    UNSET
}
