package com.lorletix.graphql.hardware.executor

import javax.inject.Qualifier

/** DI binding for GraphQL Persisted Query IDs */
@Qualifier @Retention(AnnotationRetention.RUNTIME) @MustBeDocumented annotation class HardwareSchemaGraphQLPersistedQueryIDProvider
