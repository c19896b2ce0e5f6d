/*
 * Implements the mutation builder. Each Builder holds its own new DeviceStateQueryParams in a JVM
 * field, and the companion keeps the operation's query name as a compile-time constant.
 */
package com.lorletix.q4b.common.state.graphql

import com.facebook.graphql.modelutil.GeneratedGraphQL
import app.parcel.DeviceStateQueryParams

@GeneratedGraphQL
internal class OculusDeviceStateUpdateMutationImpl {

    @GeneratedGraphQL
    internal class Builder : OculusDeviceStateUpdateMutation.Builder {
        @JvmField
        val params: DeviceStateQueryParams = DeviceStateQueryParams()

    }

    companion object {
        const val QUERY_NAME: String = "OculusDeviceStateUpdate"
    }
}
