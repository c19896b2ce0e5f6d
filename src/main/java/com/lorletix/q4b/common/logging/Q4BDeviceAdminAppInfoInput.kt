/*
 * Mutable holder for an admin app's name and version, each defaulting to an empty string.
 */
package com.lorletix.q4b.common.logging

class Q4BDeviceAdminAppInfoInput {

  var name: String = ""

  var version: String = ""
}
