/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.core.ModuleHandler: one handler thread per
 * module name, to which messages are sent (delayed) and asked for by what.
 */
package com.vivo.vcodeimpl.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public final class ModuleHandler {
    private static final ModuleHandler INSTANCE = new ModuleHandler();
    private final Map<String, Handler> handlers = new HashMap<>();

    private ModuleHandler() {
    }

    public static ModuleHandler getInstance() {
        return INSTANCE;
    }

    private synchronized Handler handler(String module) {
        Handler handler = handlers.get(module);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("VCode-" + module);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(module, handler);
        }
        return handler;
    }

    public boolean hasMessage(String module, int what) {
        return handler(module).hasMessages(what);
    }

    public boolean sendMessageDelayed(String module, Message message, long delayMillis) {
        return handler(module).sendMessageDelayed(message, delayMillis);
    }
}
