/*
 * GLTextureView that acts as its own renderer. It uses OpenGL ES 3 with the shared texture config
 * chooser and surface factory, sets a render mode and turns off context preservation on pause.
 * setRender ignores its listener.
 */
package com.vivo.fastrenderengine.glrender;

import android.content.Context;
import android.util.AttributeSet;

import app.device.GlSurfaceUtils;

import render.RenderListener;

public class GLTextureRenderView extends GLTextureView implements GLTextureView.Renderer {
    public void setRender(RenderListener listener) {

    }

    public GLTextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLConfigChooser(GlSurfaceUtils.textureConfigChooser);
        setEGLWindowSurfaceFactory(GlSurfaceUtils.textureSurfaceFactory);
        setEGLContextClientVersion(3);
        setRenderer(this);
        setRenderMode(0);
        setPreserveEGLContextOnPause(false);
    }
}
