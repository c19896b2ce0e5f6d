package com.lorletix.q4bservice.virtualenvironment

/**
 * Marker interface with no members.
 */
interface GeneratedMobileConfigStub_virtualenvironment
