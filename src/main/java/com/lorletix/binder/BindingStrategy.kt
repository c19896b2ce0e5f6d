package com.lorletix.binder

import kotlin.jvm.JvmField

/**
 * [BindingStrategy] allows you to provide custom binding rules.
 * [DEFAULT] adds no rules of its own.
 */
interface BindingStrategy {

    /**
     * DEFAULT implements no members, so every call through it falls back to the interface's own
     * defaults.
     */
    companion object {
        @JvmField
        val DEFAULT: BindingStrategy = object : BindingStrategy {}
    }
}
