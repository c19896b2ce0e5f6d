/*
 * Log tag shared by the business data classes in this package.
 */
package com.lorletix.q4bprivacy.businessdata

const val TAG = "BusinessDataManager"
