package com.crossapp.graphql.hardware.calls;

import com.facebook.graphql.calls.GraphQlCallInput;

/** GraphQL input object; its fields are set through A03(). */
public final class ManagedQuestDeviceDownloadedFileInput extends GraphQlCallInput {}
