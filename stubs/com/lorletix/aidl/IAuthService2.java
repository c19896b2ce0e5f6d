// Stand-in for the OS auth service's binder interface; the app only names its type.
package com.lorletix.aidl;

import android.os.IInterface;

public interface IAuthService2 extends IInterface {}
