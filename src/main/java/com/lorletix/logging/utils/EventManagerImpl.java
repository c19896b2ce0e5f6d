package com.lorletix.logging.utils;

/** The app's event manager; it declares no operations of its own. */
public class EventManagerImpl implements EventManager {}
