package com.lorletix.binder

/** Base of the clients that reach a bound service through its [T] binder interface. */
abstract class BinderServiceClient<T>
