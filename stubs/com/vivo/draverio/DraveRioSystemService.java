/*
 * Stand-in for the phone's GPU/CPU boost system service "draverio", which cybedor.DraveRioService
 * reaches through android.os.ServiceManager.getService("draverio") and calls with transaction 1:
 * (interface token from API 35 on) request id, request kind, parameter bundle; the reply is one
 * int. Kind 1 asks for the permission of a request id: ids listed as granted answer 2 ("have all
 * permission"), others 1 ("no permission"). Kind 2 reports a boost event ("begin" true or false)
 * of a granted id and answers 0, or 1 for an id without permission. Every boost event is kept.
 */
package com.vivo.draverio;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DraveRioSystemService extends Binder {
    public static final String DESCRIPTOR = "com.vivo.draverio.IDraveRioService";
    public static final int PERMISSION_NONE = 1;
    public static final int PERMISSION_ALL = 2;

    /** One reported boost event. */
    public static final class BoostEvent {
        public final int requestId;
        public final boolean begin;
        public final String packageName;

        BoostEvent(int requestId, boolean begin, String packageName) {
            this.requestId = requestId;
            this.begin = begin;
            this.packageName = packageName;
        }
    }

    private final Set<Integer> grantedIds;
    private final List<BoostEvent> events = Collections.synchronizedList(new ArrayList<>());

    /** A service that grants the given request ids (the app's boost event is 2024). */
    public DraveRioSystemService(Set<Integer> grantedIds) {
        attachInterface(null, DESCRIPTOR);
        this.grantedIds = new HashSet<>(grantedIds);
    }

    public List<BoostEvent> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        if (android.os.Build.VERSION.SDK_INT >= 35) {
            data.enforceInterface(DESCRIPTOR);
        }
        int requestId = data.readInt();
        int what = data.readInt();
        Bundle params = data.readBundle(getClass().getClassLoader());
        boolean granted = grantedIds.contains(requestId);
        int result;
        if (what == 1) {
            result = granted ? PERMISSION_ALL : PERMISSION_NONE;
        } else if (what == 2) {
            if (granted) {
                boolean begin = params != null && params.getBoolean("begin");
                String packageName = params == null ? null : params.getString("pkgName");
                events.add(new BoostEvent(requestId, begin, packageName));
                result = 0;
            } else {
                result = PERMISSION_NONE;
            }
        } else {
            result = -2;
        }
        if (reply != null) {
            reply.writeInt(result);
        }
        return true;
    }
}
