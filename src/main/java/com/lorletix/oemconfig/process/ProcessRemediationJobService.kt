package com.lorletix.oemconfig.process

/** Runs again after the device config update to the server failed. */
class ProcessRemediationJobService : ProcessRestrictionsJobService()
