package com.lorletix.oemconfig.process

/** Runs once the first time setup that a run waited for may be complete. */
class DeviceProvisionedJobService : ProcessRestrictionsJobService()
