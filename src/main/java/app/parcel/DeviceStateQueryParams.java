/*
 * Holds the params for a device-state query. populateDeviceState writes device fields into a call
 * input and nests that input under "input" in inputParams. toParamMap reads inputParams back as
 * the map BaseGraphQlService sends as variables. Populating must happen before the query is
 * executed, or the sent variables lack the device state.
 */
package app.parcel;

import com.facebook.graphql.calls.GraphQlCallInput;
import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.q4b.common.logging.Q4BDeviceStateInput;

import java.util.Map;
import java.util.TreeMap;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class DeviceStateQueryParams implements QueryParams {
    /**
     * The single store shared by both sides: populateDeviceState fills it and toParamMap reads it.
     */
    public final EmptyQueryInput inputParams = new EmptyQueryInput(0);

    /**
     * Copies each device-state field onto graphQlCallInput under its wire key, then attaches that
     * input to the params as "input". adminSettingExtraInfo is sent as admin_setting_extra_info.
     */
    public static void populateDeviceState(GraphQlCallInput graphQlCallInput, DeviceStateQueryParams queryParams, Q4BDeviceStateInput q4bDeviceStateInput,
            String adminSettingExtraInfo) {
        // A03() is called again for each key and once more at the end; every write and the final
        // nesting use its result.
        InputBinder.bindValue(graphQlCallInput.A03(), "admin_setting_extra_info", adminSettingExtraInfo);
        InputBinder.bindValue(graphQlCallInput.A03(), "current_wifi_network", q4bDeviceStateInput.currentWifiNetwork);
        InputBinder.bindValue(graphQlCallInput.A03(), "wifi_mac_address", q4bDeviceStateInput.wifiMacAddress);
        InputBinder.bindValue(graphQlCallInput.A03(), "kiosk_session_status", q4bDeviceStateInput.kioskEnabledStatus);
        InputBinder.bindValue(graphQlCallInput.A03(), "os_update_status", q4bDeviceStateInput.osUpdateStatus);
        InputBinder.bindValue(graphQlCallInput.A03(), "is_interactive", q4bDeviceStateInput.isInteractive);
        InputBinder.bindValue(graphQlCallInput.A03(), "passcode_complexity", q4bDeviceStateInput.passcodeComplexity);
        InputBinder.bindValue(graphQlCallInput.A03(), "available_bytes", q4bDeviceStateInput.availableBytes);
        InputBinder.bindValue(graphQlCallInput.A03(), "total_bytes", q4bDeviceStateInput.totalBytes);
        InputBinder.bindValue(graphQlCallInput.A03(), "wifi_network_rssi", q4bDeviceStateInput.wifiNetworkRssi);
        InputBinder.bindValue(graphQlCallInput.A03(), "wifi_network_signal_level", q4bDeviceStateInput.wifiNetworkSignalLevel);
        InputBinder.bindValue(graphQlCallInput.A03(), "wifi_network_source", q4bDeviceStateInput.wifiNetworkSource);
        // downloaded_files is set through A05 on the input itself rather than through bindValue
        // like the other fields.
        graphQlCallInput.A05("downloaded_files", q4bDeviceStateInput.downloadedFiles);
        queryParams.inputParams.A03().putMap(graphQlCallInput.A03(), "input");
    }

    @Override // app.parcel.QueryParams
    public final Map<String, Object> toParamMap() {
        GraphQlCallInput input = this.inputParams;
        // A new map on each call; TreeMap keeps its keys in sorted order.
        Map<String, Object> treeMap = new TreeMap<>();
        GraphQlCallInput.A02(input, input.mPoolableParams, treeMap);
        return treeMap;
    }
}
