/*
 * Checks that DistributedInsDataManager turns bodies read from one shared pipe into a byte array
 * for each of its own listeners. A service stub records every listener the manager registers. Each
 * of two listeners should get a whole 8 MB body. Each call's Bundle carries the body length and a
 * PIPE_CHANGE flag that is set only on the first call.
 */
package com.vivo.cowork.distributed.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.vivo.cowork.callback.IInstantDataListener;
import com.vivo.cowork.callback.IVInstantDataListener;
import com.vivo.vdfs.service.InstantDataBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Large data that the device service hands through the pipe reaches each registered listener whole. */
@RunWith(RobolectricTestRunner.class)
public class DistributedInsDataManagerTest {

    @Test
    public void twoListenersEachGetTheWholeBodyFromThePipe() throws Exception {
        List<IVInstantDataListener> registered = new ArrayList<>();
        // The stub keeps the manager's internal listeners, so the test can drive them directly in
        // the service's place.
        InstantDataBinder service = new InstantDataBinder(null) {
            @Override
            public int registerInstantDataListener(int business, IVInstantDataListener listener) {
                registered.add(listener);
                return 0;
            }
        };
        DistributedInsDataManager manager = DistributedInsDataManager.getInstance(service);
        // The test waits on this latch because delivery is not required to finish before onRecData
        // returns.
        CountDownLatch received = new CountDownLatch(2);
        byte[][] bodies = new byte[2][];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            manager.registerInstantDataListener(1, new IInstantDataListener() {
                @Override
                public void onRec(String srcDeviceId, Bundle result) {
                }

                @Override
                public void onRecData(String srcDeviceId, Bundle result, byte[] data) {
                    bodies[n] = data;
                    received.countDown();
                }
            });
        }
        // Each manager-level registration reaches the service, giving one service listener per
        // test listener.
        assertEquals(2, registered.size());

        // the service hands one 8 MB message to both listeners over one pipe, a body for each
        // (Robolectric's pipe is a file, so the bodies are written before the calls)
        byte[] body = new byte[8 * 1024 * 1024];
        // A seeded random fill makes any misplaced or missing byte show up in the comparison.
        new Random(7).nextBytes(body);
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
        out.write(body);
        out.write(body);
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("BODY_LENGTH", body.length);
            // The second call uses the same read end, so it must read the second copy after the
            // first listener has taken the first.
            bundle.putBoolean("PIPE_CHANGE", i == 0);
            registered.get(i).onRecData("peer", bundle, pipe[0]);
        }

        assertTrue(received.await(30, TimeUnit.SECONDS));
        assertArrayEquals(body, bodies[0]);
        assertArrayEquals(body, bodies[1]);
    }
}
