/*
 * Declares the mutation's builder types, where Builder extends the empty BuilderForInput
 * interface.
 */
package com.lorletix.q4b.common.state.graphql

import com.facebook.graphql.modelutil.GeneratedGraphQL

@GeneratedGraphQL
class OculusDeviceStateUpdateMutation {

    @GeneratedGraphQL
    interface BuilderForInput {

    }

    @GeneratedGraphQL
    interface Builder : BuilderForInput {

    }

    companion object

}
