/*
 * Reaches into the platform Conscrypt ClientSessionContext by reflection to find client SSL
 * sessions that report themselves invalid, and removes them. initReflection must return true
 * first, and the caller must set sessionContext and invalidSessions before the other two methods
 * run. Collection and removal are separate passes. The first groups invalid sessions by their
 * HostAndPort key in invalidSessions, and the second passes each pair to removeSession and then
 * empties the map.
 */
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

public final class SessionCacheReflector {
    public SSLSessionContext sessionContext;

    public Class clientSessionContextClass = null;

    public Field sessionsField = null;

    public Class sessionImplClass = null;

    public Class nativeSessionClass = null;

    public Class hostAndPortClass = null;

    public Method isValidMethod = null;

    public Method removeSessionMethod = null;

    /**
     * Maps each HostAndPort key to the sessions found invalid for it. collectInvalidSessions fills
     * it and removeInvalidSessions empties it.
     */
    public HashMap invalidSessions;

    /**
     * Each handle is looked up only while it is still null, so after a partial failure a later
     * call resumes with whatever is missing. Any exception is logged and returned as false, and
     * the handles the other methods dereference may then still be null.
     */
    public boolean initReflection() {
        try {
            if (clientSessionContextClass == null) {
                clientSessionContextClass = Class.forName("com.android.org.conscrypt.ClientSessionContext");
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
                sessionsField = clientSessionContextClass.getDeclaredField("sessionsByHostAndPort");
                // setAccessible allows these getDeclared lookups to be used even when the member
                // is not public.
                sessionsField.setAccessible(true);
            }
            if (isValidMethod == null) {
                isValidMethod = sessionImplClass.getDeclaredMethod("isValid");
                isValidMethod.setAccessible(true);
            }

            if (removeSessionMethod == null) {
                removeSessionMethod = clientSessionContextClass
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
        // Reads the context's internal map, whose values are lists of sessions for each host and
        // port.
        Map sessionsByHostAndPort = (Map) sessionsField.get(sessionContext);
        if (sessionsByHostAndPort != null) {
            Set<Map.Entry> entries = sessionsByHostAndPort.entrySet();
            for (Map.Entry entry : entries) {
                Object hostAndPort = entry.getKey();

                HashMap invalidSessions = this.invalidSessions;
                // A list is created for every key even when no session proves invalid, so keys
                // with empty lists stay until removeInvalidSessions clears the map.
                List invalid = (List) invalidSessions.get(entry.getKey());
                if (invalid == null) {
                    invalid = new ArrayList();
                    invalidSessions.put(hostAndPort, invalid);
                }
                List values = (List) entry.getValue();
                // isValid is invoked reflectively on each session and then unboxed. A session
                // reporting false is only queued, so the internal map is not altered while it is
                // being iterated.
                for (Object session : values) {
                    Boolean isValid = (Boolean) isValidMethod.invoke(session);
                    if (!isValid) {
                        invalid.add(session);
                    }
                }
                // The invalid count includes anything already queued under this key. For example,
                // 3 sessions with 1 invalid and an empty queue log 3 and 1, but a second collect
                // before removal appends that session again and logs 3 and 2.
                String msg = String.format("all SslSession size = %d invalid SslSession size = %d",
                        values.size(), invalid.size());
                LogUtil.i("ClientSessionContextWrap", msg);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void removeInvalidSessions()
            throws IllegalAccessException, InvocationTargetException {
        HashMap invalidSessions = this.invalidSessions;
        // An empty map skips the loop but still reaches clear.
        if (!invalidSessions.isEmpty()) {
            Set<Map.Entry> entries = invalidSessions.entrySet();
            // traverse hostAndPorts
            for (Map.Entry entry : entries) {
                Object hostAndPort = entry.getKey();
                List sessions = (List) entry.getValue();
                // traverse sessions
                for (Object session : sessions) {
                    // removeSession takes the key and the session, matching the parameter types
                    // resolved in initReflection.
                    removeSessionMethod.invoke(sessionContext, new Object[] {hostAndPort, session});
                    LogUtil.i("ClientSessionContextWrap", "removeInvalidSslSession");
                }
            }
        }
        // Clearing the map means the next collect starts from nothing and no session is handed to
        // removeSession twice.
        invalidSessions.clear();
    }
}
