/*
 * Describes one query: its call name finds the persisted id, its params become variables, and its
 * tree model type builds the result; the nested annotations are empty.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Map;

@Nullsafe(Nullsafe.Mode.LOCAL)
public interface GraphQlQuery<T> {

  Map<String, String> getAdditionalHttpHeaders();

  String getCallName();

  boolean getIgnoreNonCriticalErrors();

  QueryParams getQueryParams();

  Class<?> getTreeModelType();

  public @interface Purpose {
  }

  public @interface RealtimeBackgroundPolicy {
  }

  public @interface RenderFromStorePolicy {
  }

  public @interface RetryPolicy {
  }
}
