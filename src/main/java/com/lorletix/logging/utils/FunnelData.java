/*
 * Declares an empty interface with no methods of its own.
 */
package com.lorletix.logging.utils;

public interface FunnelData {
}
