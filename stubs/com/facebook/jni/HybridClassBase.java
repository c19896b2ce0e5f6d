// Stand-in for the maker's JNI library: base of objects whose state lives in native code.
package com.facebook.jni;

public abstract class HybridClassBase {}
