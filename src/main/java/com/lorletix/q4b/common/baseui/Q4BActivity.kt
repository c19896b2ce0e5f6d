/*
 * Open base activity extending FragmentActivity; it adds no members of its own.
 */
package com.lorletix.q4b.common.baseui

import androidx.fragment.app.FragmentActivity

open class Q4BActivity : FragmentActivity()
