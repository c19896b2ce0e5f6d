/*
 * Holds one DeviceStateQueryParams per query. applyVariables passes that object to
 * populateDeviceState along with the state, and toParamMap returns that same object's map.
 */
package app.parcel;

import com.facebook.graphql.calls.GraphQlCallInput;
import com.lorletix.q4b.common.logging.Q4BDeviceStateInput;

import java.util.Map;

/** The variables of the device-state update mutation. */
public final class DeviceStateUpdateQuery implements QueryParams {
  private final DeviceStateQueryParams params = new DeviceStateQueryParams();

  /** Fills input from state and sends it as the query's "input". */
  public static void applyVariables(GraphQlCallInput input, DeviceStateUpdateQuery query,
      Q4BDeviceStateInput state, String adminSettingExtraInfo) {
    // Static, so the query whose params are used is passed in explicitly.
    DeviceStateQueryParams.populateDeviceState(input, query.params, state, adminSettingExtraInfo);
  }

  @Override
  public Map<String, Object> toParamMap() {
    return params.toParamMap();
  }
}
