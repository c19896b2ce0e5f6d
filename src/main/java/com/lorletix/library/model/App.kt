package com.lorletix.library.model

/** An app of the device's library, as the library client hands it over. */
class App
