// Stand-in for com.themelab.launcher.ICustomizeService, the theme library's AIDL interface of the
// customize service, which cannot be had. Members the app calls only; Stub.asInterface gives the
// service's own object when it is bound in the same process (no cross-process proxy).
package com.themelab.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICustomizeService extends IInterface {
    void applyTheme(String themeName) throws RemoteException;

    String getCurrentTheme() throws RemoteException;

    abstract class Stub extends Binder implements ICustomizeService {
        private static final String DESCRIPTOR = "com.themelab.launcher.ICustomizeService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomizeService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null; generated AIDL stubs return a proxy.
            return local instanceof ICustomizeService ? (ICustomizeService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
