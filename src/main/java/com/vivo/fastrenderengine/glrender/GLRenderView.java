/*
 * GLSurfaceView that acts as its own OpenGL ES 3 renderer. It uses shared EGL config and
 * window-surface helpers and draws only on demand. When the GL surface is created, unless HDR is
 * forbidden, it registers an HDR/SDR ratio listener on the default display. It then sets the
 * view's BLAST surface control to extended-range P3 output with a desired HDR headroom, all in one
 * transaction. The draw and size callbacks are empty, and setRender ignores its listener.
 */
package com.vivo.fastrenderengine.glrender;

import android.content.Context;
import android.hardware.DataSpace;
import android.hardware.display.DisplayManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceControl;

import app.device.GlSurfaceUtils;
import app.device.HdrUtils;

import render.exec.DirectExecutor;
import render.exec.DisplayConsumer;
import render.RenderListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderView extends GLSurfaceView implements android.opengl.GLSurfaceView.Renderer {
    public static final int DEFAULT_FLAG = 0;
    public boolean forbiddenGLHdr = false;
    /**
     * Passed to setDesiredHdrHeadroom during surface creation.
     */
    public final float desiredHdrHeadroom = 2.4f;
    /**
     * Filled by reflection in onSurfaceCreated.
     */
    public SurfaceControl blastSurfaceControl;
    public DisplayManager displayManager = null;

    public void setRender(RenderListener listener) {

    }

    public GLRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken once here and used in onSurfaceCreated to reach the default display.
        displayManager = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
        setEGLConfigChooser(GlSurfaceUtils.configChooser);
        setEGLWindowSurfaceFactory(GlSurfaceUtils.windowSurfaceFactory);
        setEGLContextClientVersion(3);
        setRenderer(this);
        // Frames are drawn only when requested or when the surface changes, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // The EGL context is released on pause, so onSurfaceCreated may run again and repeat the
        // HDR setup.
        setPreserveEGLContextOnPause(false);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
    }
    /**
     * Handed to the default display as the HDR/SDR ratio callback.
     */
    public final DisplayConsumer hdrSdrRatioListener = new DisplayConsumer();

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // The flag is read only here, so setForbiddenGLHdr takes effect only if it is called before
    // the surface is created.
    if (!forbiddenGLHdr) {
        try {
            // A registration failure is logged, and the surface setup below still runs.
            displayManager.getDisplay(Display.DEFAULT_DISPLAY).registerHdrSdrRatioChangedListener(new DirectExecutor(), hdrSdrRatioListener);
        } catch (Exception e) {
            HdrUtils.logError("LcmBri", "registerHdrSdrRatioChangedListener error: " + e.getMessage());
        }
            // setUltraHdrMode
            try {
                // Reached by reflection through HdrUtils. On failure the field keeps its previous
                // value, which is null on first creation.
                blastSurfaceControl = (SurfaceControl) HdrUtils.invokeMethod(this,"getBlastSurfaceControl", null, null);
            } catch (Exception e) {
                HdrUtils.logError("LcmBri", "getBlastSurfaceControl error: " + e.getMessage());
            }
            SurfaceControl.Transaction t = new SurfaceControl.Transaction();
            // DCI-P3 standard, sRGB transfer, extended range
            int floatDataSpace = DataSpace.pack(
                    DataSpace.STANDARD_DCI_P3,
                    DataSpace.TRANSFER_SRGB,
                    DataSpace.RANGE_EXTENDED);
            try {
                HdrUtils.logDebug("LcmBri", "setUltraHdrMode");
                t.setDataSpace(blastSurfaceControl, floatDataSpace);
                t.setDesiredHdrHeadroom(blastSurfaceControl, desiredHdrHeadroom);
                HdrUtils.invokeMethod(t,"setUltraHdrMode", new Class[]{SurfaceControl.class, int.class}, new Object[]{blastSurfaceControl, 300});
                // Commits the dataspace, headroom and ultra-HDR changes together.
                t.apply();
            } catch (Exception e) {
                HdrUtils.logError("LcmBri", "setUltraHdrMode error: " + e.getMessage());
            }
        }
    }

    /**
     * 关闭GLSurfaceView Hdr效果
     * @param forbiddenGLHdr 是否禁用Hdr
     */
    public void setForbiddenGLHdr(boolean forbiddenGLHdr) {
        HdrUtils.logDebug("GLRenderView", "setForbiddenGLHdr: " + forbiddenGLHdr);
        // Only stored here; onSurfaceCreated reads it at the next surface creation.
        this.forbiddenGLHdr = forbiddenGLHdr;
    }
}
