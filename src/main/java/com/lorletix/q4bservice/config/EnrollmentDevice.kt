/*
 * Declares a nested hierarchy of interfaces. Each one extends GraphQLModel and adds no members.
 * The nesting runs from the device to its management info, and from there to device config with
 * kiosk config, MDM information with extra bundles, an MDM integration reaching down to
 * device-admin extras, and a virtual environment. EnrollmentDeviceImpl supplies a JSON-backed
 * class for every level.
 */
package com.lorletix.q4bservice.config

import app.parcel.GraphQLModel
import com.facebook.graphql.modelutil.GeneratedGraphQL
import javax.annotation.concurrent.ThreadSafe

@GeneratedGraphQL
@ThreadSafe
interface EnrollmentDevice : GraphQLModel {

    @GeneratedGraphQL
    @ThreadSafe
    interface ManagementInfo : GraphQLModel {

        @GeneratedGraphQL
        @ThreadSafe
        interface DeviceConfig : GraphQLModel {

            @GeneratedGraphQL
            @ThreadSafe
            interface KioskConfig : GraphQLModel
        }

        @GeneratedGraphQL
        @ThreadSafe
        interface MdmInformation : GraphQLModel {

            @GeneratedGraphQL
            @ThreadSafe
            interface ExtraBundles : GraphQLModel {

                @GeneratedGraphQL
                @ThreadSafe
                interface Bundle : GraphQLModel
            }
        }

        @GeneratedGraphQL
        @ThreadSafe
        interface MdmIntegration : GraphQLModel {

            @GeneratedGraphQL
            @ThreadSafe
            interface MdmEnrollmentProfile : GraphQLModel {

                @GeneratedGraphQL
                @ThreadSafe
                interface DeviceAdminParams : GraphQLModel {

                    @GeneratedGraphQL
                    @ThreadSafe
                    interface ExtrasBundle : GraphQLModel
                }
            }
        }

        @GeneratedGraphQL
        @ThreadSafe
        interface VirtualEnvironment : GraphQLModel
    }
}
