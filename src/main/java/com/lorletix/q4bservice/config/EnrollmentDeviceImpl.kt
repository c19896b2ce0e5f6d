/*
 * Gives every interface in EnrollmentDevice a concrete class, nested the same way. Each class only
 * hands its JSONObject to BaseModel and adds nothing, so any reading of fields goes through
 * BaseModel rather than code here. Kotlin nested classes are not inner classes. Each class can
 * therefore be built from its own sub-object without an enclosing instance, and building the
 * top-level model does not build its children. The constructors carry @DoNotStrip so code
 * shrinking keeps them even though nothing here calls them.
 */
package com.lorletix.q4bservice.config

import app.parcel.BaseModel
import com.facebook.graphql.modelutil.GeneratedGraphQL
import com.facebook.proguard.annotations.DoNotStrip
import javax.annotation.concurrent.ThreadSafe
import org.json.JSONObject

@GeneratedGraphQL
@ThreadSafe
class EnrollmentDeviceImpl @DoNotStrip constructor(
    json: JSONObject,
) : BaseModel(json), EnrollmentDevice {

    /**
     * Takes the JSON for the management-info object itself, not the whole device object; the
     * caller must pass the matching sub-object.
     */
    @GeneratedGraphQL
    @ThreadSafe
    class ManagementInfo @DoNotStrip constructor(
        json: JSONObject,
    ) : BaseModel(json), EnrollmentDevice.ManagementInfo {

        @GeneratedGraphQL
        @ThreadSafe
        class DeviceConfig @DoNotStrip constructor(
            json: JSONObject,
        ) : BaseModel(json), EnrollmentDevice.ManagementInfo.DeviceConfig {

            @GeneratedGraphQL
            @ThreadSafe
            class KioskConfig @DoNotStrip constructor(
                json: JSONObject,
            ) : BaseModel(json), EnrollmentDevice.ManagementInfo.DeviceConfig.KioskConfig
        }

        @GeneratedGraphQL
        @ThreadSafe
        class MdmInformation @DoNotStrip constructor(
            json: JSONObject,
        ) : BaseModel(json), EnrollmentDevice.ManagementInfo.MdmInformation {

            @GeneratedGraphQL
            @ThreadSafe
            class ExtraBundles @DoNotStrip constructor(
                json: JSONObject,
            ) : BaseModel(json), EnrollmentDevice.ManagementInfo.MdmInformation.ExtraBundles {

                /**
                 * Implements the deepest MDM-information interface; like its siblings, it is only
                 * a typed wrapper around the given JSON.
                 */
                @GeneratedGraphQL
                @ThreadSafe
                class Bundle @DoNotStrip constructor(
                    json: JSONObject,
                ) : BaseModel(json),
                    EnrollmentDevice.ManagementInfo.MdmInformation.ExtraBundles.Bundle
            }
        }

        @GeneratedGraphQL
        @ThreadSafe
        class MdmIntegration @DoNotStrip constructor(
            json: JSONObject,
        ) : BaseModel(json), EnrollmentDevice.ManagementInfo.MdmIntegration {

            @GeneratedGraphQL
            @ThreadSafe
            class MdmEnrollmentProfile @DoNotStrip constructor(
                json: JSONObject,
            ) : BaseModel(json), EnrollmentDevice.ManagementInfo.MdmIntegration.MdmEnrollmentProfile {

                @GeneratedGraphQL
                @ThreadSafe
                class DeviceAdminParams @DoNotStrip constructor(
                    json: JSONObject,
                ) : BaseModel(json), EnrollmentDevice.ManagementInfo.MdmIntegration.MdmEnrollmentProfile.DeviceAdminParams {

                    /**
                     * The deepest level of the MDM-integration branch; its JSON is handled only by
                     * BaseModel.
                     */
                    @GeneratedGraphQL
                    @ThreadSafe
                    class ExtrasBundle @DoNotStrip constructor(
                        json: JSONObject,
                    ) : BaseModel(json),
                        EnrollmentDevice.ManagementInfo.MdmIntegration.MdmEnrollmentProfile.DeviceAdminParams.ExtrasBundle
                }
            }
        }

        /**
         * A leaf directly under ManagementInfo, with no nested types below it.
         */
        @GeneratedGraphQL
        @ThreadSafe
        class VirtualEnvironment @DoNotStrip constructor(
            json: JSONObject,
        ) : BaseModel(json), EnrollmentDevice.ManagementInfo.VirtualEnvironment
    }
}
