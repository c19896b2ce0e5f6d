package com.lorletix.q4b.common.fbns.logging

/**
 * Logger for FBNS events.
 */
interface FbnsLogger {}
