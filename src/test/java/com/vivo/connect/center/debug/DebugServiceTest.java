package com.vivo.connect.center.debug;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;

import start.AppStart;

/** The debug service takes no binding and answers a dump (dumpsys) with its marker line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class DebugServiceTest {
    @Test
    public void refusesBindingAndDumpsItsMarker() {
        DebugService service = Robolectric.buildService(DebugService.class).create().get();
        // onBind answers null, so no client gets a binder from this service.
        assertNull(service.onBind(new Intent()));

        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        // Only the writer is read; the descriptor is a fresh one that nothing writes to.
        service.dump(new FileDescriptor(), writer, new String[]{"-a"});
        writer.flush();
        // The whole output is the failure message. trim() drops the trailing line break before the
        // end is compared.
        assertTrue(out.toString(), out.toString().trim().endsWith("not support"));
    }
}
