/*
 * Declares an empty interface with no members, so implementing it adds no behaviour.
 */
package com.lorletix.q4b.common.virtualenvironment.preferences

interface VirtualEnvironmentPreferences
