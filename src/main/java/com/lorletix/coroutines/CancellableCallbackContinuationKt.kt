package com.lorletix.coroutines
