// Stand-in for the maker's JNI library: the holder of a native peer object created by native code.
package com.facebook.jni;

public class HybridData {}
