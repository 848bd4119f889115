/*
 * Runs an OpenGL ES render loop on a dedicated thread and draws into this view's SurfaceTexture.
 * The view starts a GLThread when the texture becomes available, passes size changes and render
 * requests to it, and on destroy tells it to finish and waits for it to exit. The thread owns the
 * EGL display, context and window surface. It shares only the size, the two pending flags and the
 * exit flag with the UI thread, all under its own monitor. The renderer, chooser, factory and
 * client version must be set before the texture becomes available, because the thread reads them
 * once when it starts.
 */
package com.vivo.fastrenderengine.glrender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders with OpenGL ES on its own thread, like GLSurfaceView: the EGL config
 * and window surface come from the chooser and the factory, and the renderer is called for
 * surface creation, size changes and frames. Render mode 0 draws continuously; any other mode
 * draws once per size change or requestRender().
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Attribute key placed before clientVersion in the attribute list given to eglCreateContext.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public interface Renderer {
        default void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        default void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        default void onDrawFrame(GL10 gl) {
        }
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    public interface EGLWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, SurfaceTexture window);

        void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
    }

    private EGLConfigChooser configChooser;
    private EGLWindowSurfaceFactory surfaceFactory;
    /**
     * Read only when the thread creates its context, so changing it after the thread has started
     * has no effect until the surface is recreated.
     */
    private int clientVersion = 2;
    private Renderer renderer;
    /**
     * Read by the render loop's wait condition on every pass, so a change reaches a running
     * thread; setRenderMode also wakes the thread so a switch to 0 takes effect at once.
     */
    private int renderMode = 0;
    private boolean preserveEGLContextOnPause;
    private GLThread glThread;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLConfigChooser(EGLConfigChooser configChooser) {
        this.configChooser = configChooser;
    }

    public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory surfaceFactory) {
        this.surfaceFactory = surfaceFactory;
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setRenderer(Renderer renderer) {
        // A renderer can be set only once per view; a second call throws even if the thread has
        // not started yet.
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        if (glThread != null) {
            glThread.requestRender();
        }
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        this.preserveEGLContextOnPause = preserve;
    }

    public void requestRender() {
        if (glThread != null) {
            glThread.requestRender();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // If any dependency is missing, no thread is created and nothing is drawn until the
        // texture becomes available again.
        if (renderer == null || configChooser == null || surfaceFactory == null) {
            return;
        }
        glThread = new GLThread(surface, width, height);
        glThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            glThread.resize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (glThread != null) {
            // Finish and join must run in this order: the join blocks the UI thread until the loop
            // has released the EGL surface, so returning true, which lets TextureView release the
            // texture, never happens while EGL still draws into it.
            glThread.finish();
            try {
                glThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag. glThread is still cleared even though the join was
                // cut short.
                Thread.currentThread().interrupt();
            }
            glThread = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private final class GLThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        private int width;
        private int height;
        /**
         * Both flags start true, so the first pass always calls onSurfaceChanged with the initial
         * size and draws one frame, in any render mode.
         */
        private boolean sizeChanged = true;
        private boolean renderRequested = true;
        private boolean exit;

        GLThread(SurfaceTexture surfaceTexture, int width, int height) {
            super("GLTextureView");
            this.surfaceTexture = surfaceTexture;
            this.width = width;
            this.height = height;
        }

        /**
         * Calls can arrive from the UI thread at any time. They only set flags and wake the loop,
         * and the loop handles them on its next pass.
         */
        synchronized void requestRender() {
            renderRequested = true;
            notifyAll();
        }

        synchronized void resize(int width, int height) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            notifyAll();
        }

        synchronized void finish() {
            exit = true;
            notifyAll();
        }

        @Override
        public void run() {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The major and minor version numbers written into this array are not used.
            egl.eglInitialize(display, new int[2]);
            EGLConfig config = configChooser.chooseConfig(egl, display);
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE});
            EGLSurface surface = surfaceFactory.createWindowSurface(egl, display, config, surfaceTexture);
            // If surface creation or binding fails, the context is destroyed and the display
            // terminated before return, and the renderer is never called.
            if (surface == null || surface == EGL10.EGL_NO_SURFACE
                    || !egl.eglMakeCurrent(display, surface, surface, context)) {
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
                return;
            }
            GL10 gl = (GL10) context.getGL();
            renderer.onSurfaceCreated(gl, config);
            try {
                while (true) {
                    int w;
                    int h;
                    boolean changed;
                    synchronized (this) {
                        // With render mode 0 the loop never waits and draws back to back. In other
                        // modes it sleeps until a render request, a resize or finish wakes it.
                        while (!exit && !renderRequested && !sizeChanged && renderMode != 0) {
                            wait();
                        }
                        // Exit is checked before any pending frame, so a finish that arrives
                        // together with a request skips that last frame.
                        if (exit) {
                            break;
                        }
                        // The size and flags are copied under the lock so the renderer runs
                        // outside it. For example, resize(100, 50) then resize(200, 80) before the
                        // loop wakes gives a single onSurfaceChanged(200, 80).
                        w = width;
                        h = height;
                        changed = sizeChanged;
                        sizeChanged = false;
                        renderRequested = false;
                    }
                    if (changed) {
                        renderer.onSurfaceChanged(gl, w, h);
                    }
                    renderer.onDrawFrame(gl);
                    egl.eglSwapBuffers(display, surface);
                }
            } catch (InterruptedException ignored) {
                // Finishing: fall through to release EGL.
            } finally {
                // The context is unbound before the surface and context are destroyed, so neither
                // is destroyed while still current on this thread.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                surfaceFactory.destroySurface(egl, display, surface);
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
            }
        }
    }
}
