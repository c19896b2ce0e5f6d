/*
 * Declares an empty interface with no methods, serving as a type marker.
 */
package com.lorletix.common.init;

public interface INeedInit {
}
