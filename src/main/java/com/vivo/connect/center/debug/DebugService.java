/*
 * Service that cannot be bound, because onBind returns null. Its dump output is whatever the base
 * Service writes, followed by a fixed "not support" line.
 */
package com.vivo.connect.center.debug;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class DebugService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(fd, writer, args);
        writer.println("not support");
    }
}
