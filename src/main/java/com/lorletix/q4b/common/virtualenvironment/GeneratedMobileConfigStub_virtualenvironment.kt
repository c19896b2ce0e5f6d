package com.lorletix.q4b.common.virtualenvironment

/**
 * GENERATED FILE. DO NOT EDIT DIRECTLY!
 */
interface GeneratedMobileConfigStub_virtualenvironment
