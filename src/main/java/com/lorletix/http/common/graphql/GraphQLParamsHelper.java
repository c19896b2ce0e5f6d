/*
 * Groups shared GraphQL parameter keys, one static converter, and two abstract generic wrappers
 * that carry a payload under an input or a data field.
 */
package com.lorletix.http.common.graphql;

import parcel.GsonConverter;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class GraphQLParamsHelper {
   public static final String KEY_CLIENT_MUTATION_ID = "client_mutation_id";
   public static final String KEY_SENSITIVE_STRING_VALUE = "sensitive_string_value";
   /**
    * Built once when the class loads and shared by every caller.
    */
   public static final GsonConverter GSON_CONVERTER = new GsonConverter();

   public abstract static class Input<T> {
      public T input;
   }

   public abstract static class Data<T> {
      public T data;
   }
}
