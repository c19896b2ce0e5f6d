/*
 * Declares an empty interface with no members.
 */
package com.lorletix.q4b.common.utils

interface GeneratedMobileConfigStub_utils
