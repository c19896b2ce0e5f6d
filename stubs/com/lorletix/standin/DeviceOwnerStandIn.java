// Stand-in for the managing app (an MDM agent that is the device owner): another app on the
// device, signed with its own certificate. It is the device admin that owns the device, and it
// exports the app-states service through which managed apps send keyed app states (the enterprise
// feedback protocol); it keeps every state it receives.
package com.lorletix.standin;

import android.app.Service;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceOwnerStandIn extends Service {
  public static final String PACKAGE = "com.lorletix.standin.deviceowner";
  /** The stand-in's signing certificate (DER, hex), as the package manager reports it. */
  public static final String SIGNATURE =
      "308201973082013da00302010202144d60ed364a9f9c8a89049e4a24a87ec7829aa6c8300a06082a8648ce3d0403023020311e301c06035504030c15446576696365206f776e6572207374616e642d696e3020170d3236313231343134343731325a180f32313236313132303134343731325a3020311e301c06035504030c15446576696365206f776e6572207374616e642d696e3059301306072a8648ce3d020106082a8648ce3d030107034200041f4ad2f90f60b9d1040776ae321efe0857cc0baca2deb5e3f482ec3b3f701066f8dfb26074d4e40185ddd4087cb82b092ebf784d5f39194d8006222ff698fa08a3533051301d0603551d0e04160414f1484611a64f3f3b8049f36d5268d6ff9d793ac9301f0603551d23041830168014f1484611a64f3f3b8049f36d5268d6ff9d793ac9300f0603551d130101ff040530030101ff300a06082a8648ce3d04030203480030450220299b2aeb0c123f4b90967506b732d89030c70c3a67d3f1ca1855f82e9dea5ee70221008522256c39b75ab4041f6dcfbc48a2409b123ccf0e6284907e15b94969a9a9e0";
  public static final String ACTION_APP_STATES = "androidx.enterprise.feedback.action.APP_STATES";
  public static final int WHAT_STATE = 1;
  public static final String EXTRA_APP_STATES = "androidx.enterprise.feedback.APP_STATES";

  /** The owner's admin component. */
  public static class Admin extends DeviceAdminReceiver {}

  /** One keyed app state as received. */
  public static final class AppState {
    public final String key;
    public final int severity;
    public final String message;
    public final String data;

    AppState(Bundle state) {
      key = state.getString("androidx.enterprise.feedback.APP_STATE_KEY");
      severity = state.getInt("androidx.enterprise.feedback.APP_STATE_SEVERITY");
      message = state.getString("androidx.enterprise.feedback.APP_STATE_MESSAGE");
      data = state.getString("androidx.enterprise.feedback.APP_STATE_DATA");
    }

    @Override
    public String toString() {
      return key + "(" + severity + "): " + message + " [" + data + "]";
    }
  }

  private final List<AppState> mReceived = new CopyOnWriteArrayList<>();

  /** Every state this service received so far, oldest first. */
  public List<AppState> received() {
    return new ArrayList<>(mReceived);
  }

  private final Messenger mMessenger =
      new Messenger(
          new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
              // Any message whose what is not WHAT_STATE is dropped here, including states a
              // reporter sends for immediate upload. The androidx KeyedAppStatesService also
              // accepts those immediate sends and passes them on as states to sync at once.
              if (message.what != WHAT_STATE) {
                return;
              }
              ArrayList<Bundle> states =
                  message.getData().getParcelableArrayList(EXTRA_APP_STATES, Bundle.class);
              if (states != null) {
                for (Bundle state : states) {
                  mReceived.add(new AppState(state));
                }
              }
            }
          });

  @Override
  public IBinder onBind(Intent intent) {
    return mMessenger.getBinder();
  }
}
