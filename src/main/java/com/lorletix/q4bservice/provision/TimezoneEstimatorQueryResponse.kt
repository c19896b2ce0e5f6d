/*
 * Response model type for the timezone estimator query, adding nothing to GraphQLModel.
 */
package com.lorletix.q4bservice.provision

import app.parcel.GraphQLModel
import com.facebook.graphql.modelutil.GeneratedGraphQL
import javax.annotation.concurrent.ThreadSafe

@GeneratedGraphQL @ThreadSafe interface TimezoneEstimatorQueryResponse : GraphQLModel
