/*
 * Models the device state update response as a GraphQLModel with a nested OculusDeviceStateUpdate
 * model, and marks both as thread-safe.
 */
package com.lorletix.q4b.common.state.graphql

import com.facebook.graphql.modelutil.GeneratedGraphQL
import javax.annotation.concurrent.ThreadSafe
import app.parcel.GraphQLModel

@GeneratedGraphQL
@ThreadSafe
interface OculusDeviceStateUpdateResponse : GraphQLModel {

    @GeneratedGraphQL
    @ThreadSafe
    interface OculusDeviceStateUpdate : GraphQLModel {

    }

}
