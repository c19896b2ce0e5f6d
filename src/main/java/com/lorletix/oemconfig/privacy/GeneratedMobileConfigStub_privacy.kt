/*
 * Declares an empty marker interface with no members.
 */
package com.lorletix.oemconfig.privacy

interface GeneratedMobileConfigStub_privacy
