package app.ssl.session;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSessionContext;

/**
 * Reaches private Conscrypt ClientSessionContext internals to drop invalid cached TLS sessions.
 */
public final class SessionCacheReflector {
    public SSLSessionContext sessionContext;

    public Class sessionRegClass = null;

    public Field sessionsField = null;

    public Class sessionImplClass = null;

    public Class nativeSessionClass = null;

    public Class hostAndPortClass = null;

    public Method isValidMethod = null;

    public Method removeSessionMethod = null;

    public HashMap invalidSessions;

    /**
     * Resolves each handle only once and caches it; returns false if any lookup fails, and the
     * handles resolved before the failure are kept.
     */
    public boolean initReflection() {
        try {
            if (sessionRegClass == null) {
                sessionRegClass = Class.forName("com.android.org.conscrypt.ClientSessionContext");
            }

            if (sessionImplClass == null) {
                sessionImplClass = Class.forName("com.android.org.conscrypt.NativeSslSession$Impl");
            }

            if (hostAndPortClass == null) {
                hostAndPortClass =
                        Class.forName("com.android.org.conscrypt.ClientSessionContext$HostAndPort");
            }

            if (nativeSessionClass == null) {
                nativeSessionClass = Class.forName("com.android.org.conscrypt.NativeSslSession");
            }

            if (sessionsField == null) {
                sessionsField = sessionRegClass.getDeclaredField("sessionsByHostAndPort");
                sessionsField.setAccessible(true);
            }
            if (isValidMethod == null) {
                isValidMethod = sessionImplClass.getDeclaredMethod("isValid");
                isValidMethod.setAccessible(true);
            }

            if (removeSessionMethod == null) {
                removeSessionMethod = sessionRegClass
                        .getDeclaredMethod("removeSession", hostAndPortClass, nativeSessionClass);
                removeSessionMethod.setAccessible(true);
            }
            return true;
        } catch (Exception e) {
            LogUtil.w("ClientSessionContextWrap", "can't find class or method or field", e);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public void collectInvalidSessions()
            throws IllegalAccessException, InvocationTargetException {
        // Needs sessionContext and invalidSessions set and initReflection to have succeeded;
        // otherwise this fails with an exception.
        Map m = (Map) sessionsField.get(sessionContext);
        if (m != null) {
            Set<Map.Entry> entrys = m.entrySet();
            for (Map.Entry i : entrys) {
                Object hostAndPort = i.getKey();

                HashMap invalidSessions = this.invalidSessions;
                // Lists build up per host and port over repeated calls until removeInvalidSessions
                // clears them, so the logged invalid count can include earlier entries.
                List l = (List) invalidSessions.get(i.getKey());
                if (l == null) {
                    l = new ArrayList();
                    invalidSessions.put(hostAndPort, l);
                }
                List values = (List) i.getValue();
                for (Object session : values) {
                    Boolean isValid = (Boolean) isValidMethod.invoke(session);
                    // Sessions are only collected here; removing them during the walk would change
                    // the map being iterated.
                    if (!isValid) {
                        l.add(session);
                    }
                }
                String msg = String.format("all SslSession size = %d invalid SslSession size = %d",
                        values.size(), l.size());
                LogUtil.i("ClientSessionContextWrap", msg);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void removeInvalidSessions()
            throws IllegalAccessException, InvocationTargetException {
        HashMap invalidSessions = this.invalidSessions;
        if (!invalidSessions.isEmpty()) {
            Set<Map.Entry> entrys = invalidSessions.entrySet();
            // traverse hostAndPorts
            for (Map.Entry i : entrys) {
                Object hostAndPort = i.getKey();
                List sessions = (List) i.getValue();
                // traverse sessions
                for (Object session : sessions) {
                    removeSessionMethod.invoke(sessionContext, new Object[] {hostAndPort, session});
                    LogUtil.i("ClientSessionContextWrap", "removeInvalidSslSession");
                }
            }
        }
        // The map is cleared even when it was already empty.
        invalidSessions.clear();
    }
}
