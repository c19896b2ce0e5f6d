/*
 * Public listener interface that declares no callback methods.
 */
package com.lorletix.util.focus

interface ITopActivityChangeListener
