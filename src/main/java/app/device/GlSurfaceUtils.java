/*
 * Supplies EGL config choosers and window-surface factories for both GLSurfaceView and the render
 * engine's GLTextureView, shared through the public static fields. Each chooser first logs which
 * colorspace and float-pixel extensions the display reports. It then asks EGL for one config with
 * 16 bits per RGBA channel and float color components, usable for ES 2.0 window and pbuffer
 * surfaces. The factories create a window surface with default attributes, log its queried
 * colorspace, and destroy surfaces on request. The view and texture variants differ only in the
 * interface they implement and the window type they accept.
 */
package app.device;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import com.vivo.fastrenderengine.glrender.GLTextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class GlSurfaceUtils {
    /**
     * The instances hold no state, so one of each can be installed on every view.
     */
    public static final ConfigChooser configChooser = new ConfigChooser();
    public static final WindowSurfaceFactory windowSurfaceFactory = new WindowSurfaceFactory();
    public static final TextureConfigChooser textureConfigChooser = new TextureConfigChooser();
    public static final TextureSurfaceFactory textureSurfaceFactory = new TextureSurfaceFactory();

    private static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            checkColorspaceExtensions(egl, display);
            // Attribute and value pairs ending in EGL_NONE. The 16-bit channels with float
            // component type describe a half-float color buffer, which depends on the pixel format
            // float extension that checkColorspaceExtensions logs.
            int[] attrList = new int[]{
                    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,            //请求OpenGL ES2.0
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT, //请求window支持
                    EGL10.EGL_RED_SIZE, 16,
                    EGL10.EGL_GREEN_SIZE, 16,
                    EGL10.EGL_BLUE_SIZE, 16,
                    EGL10.EGL_ALPHA_SIZE, 16,
                    0x3339, 0x333B,//EGL_COLOR_COMPONENT_TYPE_EXT, EGL_COLOR_COMPONENT_TYPE_FLOAT_EXT
                    EGL10.EGL_NONE                                                  //十进制(EGL10.EGL_NONE),指定结束 attribs
            };
            // Only one slot is requested, so configs[0] holds EGL's first ranked match or stays
            // null when nothing matches; the count array is never read.
            EGLConfig[] configs = new EGLConfig[1];
            boolean bEgl = egl.eglChooseConfig(display, attrList, configs, 1, new int[1]);
            HdrUtils.logError("GLSurfaceUtils", bEgl + " " + configs[0]);
            int[] value = new int[1];
            // The red size is queried only for a found config; otherwise value[0] stays 0 in the
            // log. Both log lines go out at error level whatever the outcome.
            if (configs[0] != null) {
                egl.eglGetConfigAttrib(display, configs[0], EGL10.EGL_RED_SIZE, value);
            }
            HdrUtils.logError("GLSurfaceUtils", bEgl + " " + value[0]);
            return configs[0];
        }
    }

    private static final class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

        @Override
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object window) {
            // Stays null if creation throws IllegalArgumentException, and that null is what the
            // caller receives.
            EGLSurface result = null;
            try {
                // An attribute list holding only EGL_NONE asks for default surface attributes, so
                // the colorspace is whatever EGL assigns.
                result = egl.eglCreateWindowSurface(display, config, window, new int[]{EGL10.EGL_NONE});
                int[] value = new int[1];
                // The colorspace query is for logging only; its result does not change what is
                // returned.
                boolean success = egl.eglQuerySurface(display, result, 0x309D, value);//EGL_GL_COLORSPACE_KHR
                HdrUtils.logDebug("GLSurfaceUtils", "eglCreateWindowSurface " + result + " success " + success + " re " + value[0] + " 13136");
            } catch (IllegalArgumentException e) {
                HdrUtils.logException("GLSurfaceUtils", "eglCreateWindowSurface", e);
            }
            return result;
        }

        @Override
        public void destroySurface(EGL10 egl, EGLDisplay display,
                                   EGLSurface surface) {
            egl.eglDestroySurface(display, surface);
        }
    }

    /**
     * Requests the same attributes as ConfigChooser, but for GLTextureView, so changes to one list
     * should be mirrored in the other.
     */
    private static final class TextureConfigChooser implements GLTextureView.EGLConfigChooser {

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            checkColorspaceExtensions(egl, display);
            int[] attrList = new int[]{
                    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,            //请求OpenGL ES2.0
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT, //请求window支持
                    EGL10.EGL_RED_SIZE, 16,
                    EGL10.EGL_GREEN_SIZE, 16,
                    EGL10.EGL_BLUE_SIZE, 16,
                    EGL10.EGL_ALPHA_SIZE, 16,
                    0x3339, 0x333B,//EGL_COLOR_COMPONENT_TYPE_EXT, EGL_COLOR_COMPONENT_TYPE_FLOAT_EXT
                    EGL10.EGL_NONE                                                  //十进制(EGL10.EGL_NONE),指定结束 attribs
            };
            EGLConfig[] configs = new EGLConfig[1];
            boolean bEgl = egl.eglChooseConfig(display, attrList, configs, 1, new int[1]);
            HdrUtils.logError("GLSurfaceUtils", bEgl + " " + configs[0]);
            int[] value = new int[1];
            if (configs[0] != null) {
                egl.eglGetConfigAttrib(display, configs[0], EGL10.EGL_RED_SIZE, value);
            }
            HdrUtils.logError("GLSurfaceUtils", bEgl + " " + value[0]);
            return configs[0];
        }

    }

    /**
     * Mirrors WindowSurfaceFactory, with a SurfaceTexture as the native window.
     */
    private static final class TextureSurfaceFactory implements GLTextureView.EGLWindowSurfaceFactory {

        @Override
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, SurfaceTexture window) {
            EGLSurface result = null;
            try {
                result = egl.eglCreateWindowSurface(display, config, window, new int[]{EGL10.EGL_NONE});
                int[] value = new int[1];
                boolean success = egl.eglQuerySurface(display, result, 0x309D, value);//EGL_GL_COLORSPACE_KHR
                HdrUtils.logDebug("GLSurfaceUtils", "eglCreateWindowSurface " + result + " success " + success + " re " + value[0] + " 13136");
            } catch (IllegalArgumentException e) {
                HdrUtils.logException("GLSurfaceUtils", "eglCreateWindowSurface", e);
            }
            return result;
        }

        @Override
        public void destroySurface(EGL10 egl, EGLDisplay display,
                                   EGLSurface surface) {
            egl.eglDestroySurface(display, surface);
        }
    }
    /**
     * Queries the display's extension string once and logs, for each of three extensions, whether
     * its name appears in it. It changes no state and does not affect which config is chosen. A
     * null extension string logs all three as unsupported.
     */
    public static void checkColorspaceExtensions(EGL10 egl, EGLDisplay display) {
        final int EGL_EXTENSIONS = 0x3055; // 扩展字符串标识符
        // 支持的扩展列表
        final String EGL_KHR_GL_COLORSPACE = "EGL_KHR_gl_colorspace";
        final String EGL_EXT_GL_COLORSPACE_SCRGB = "EGL_EXT_gl_colorspace_scrgb";
        final String EGL_EXT_PIXEL_FORMAT_FLOAT = "EGL_EXT_pixel_format_float";
        // 查询EGL扩展信息
        String extensions = egl.eglQueryString(display, EGL_EXTENSIONS);
        // 检查EGL_KHR_gl_colorspace扩展支持情况
        if (extensions != null && extensions.contains(EGL_KHR_GL_COLORSPACE)) {
            HdrUtils.logDebug("GLSurfaceUtils", "Device supports " + EGL_KHR_GL_COLORSPACE);
        } else {
            HdrUtils.logError("GLSurfaceUtils", "Device does not support " + EGL_KHR_GL_COLORSPACE);
        }
        // 检查EGL_EXT_gl_colorspace_scrgb扩展支持情况
        if (extensions != null && extensions.contains(EGL_EXT_GL_COLORSPACE_SCRGB)) {
            HdrUtils.logDebug("GLSurfaceUtils", "Device supports " + EGL_EXT_GL_COLORSPACE_SCRGB);
        } else {
            HdrUtils.logError("GLSurfaceUtils", "Device does not support " + EGL_EXT_GL_COLORSPACE_SCRGB);
        }
        // 检查EGL_EXT_pixel_format_float扩展支持情况
        if (extensions != null && extensions.contains(EGL_EXT_PIXEL_FORMAT_FLOAT)) {
            HdrUtils.logDebug("GLSurfaceUtils", "Device supports " + EGL_EXT_PIXEL_FORMAT_FLOAT);
        } else {
            HdrUtils.logError("GLSurfaceUtils", "Device does not support " + EGL_EXT_PIXEL_FORMAT_FLOAT);
        }
    }
}
