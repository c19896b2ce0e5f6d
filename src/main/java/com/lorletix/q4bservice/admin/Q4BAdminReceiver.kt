package com.lorletix.q4bservice.admin

import android.app.admin.DeviceAdminReceiver

/** This app's device-admin component, which provisioning makes device owner when no MDM app is set. */
class Q4BAdminReceiver : DeviceAdminReceiver()
