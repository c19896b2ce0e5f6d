/*
 * Marker interface with no methods, used as the type of DeviceAccessTokenTestProvider's
 * updateListener.
 */
package com.lorletix.q4bprivacy.businessdata

interface IBusinessDataUpdateListener
