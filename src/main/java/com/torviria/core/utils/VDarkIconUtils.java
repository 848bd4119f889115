/*
 * Darkens icons and views with a runtime shader and reaches view methods by cached reflection.
 * Bitmaps are drawn offscreen through a HardwareRenderer into an ImageReader, and the frame comes
 * back as a hardware bitmap; views instead get a RenderEffect built on one lazily created
 * RuntimeShader that every caller shares, each call rewriting its u_resolution uniform first.
 * applyMaterialShaderEffect calls setMaterial and setVibrancyEffect on the view through
 * invokeMethodAll, whose lookups are cached per class, method name and argument types. Both shader
 * sources halve the RGB of their input and fade out nearly transparent pixels.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class VDarkIconUtils {

    private static final String TAG = "VDarkIconUtils";
    /**
     * Created once by getCachedRuntimeShader and shared by every caller, so each caller overwrites
     * the u_resolution uniform set by the previous one.
     */
    private static RuntimeShader sCachedShader;
    public static void notifyConsumer(Consumer consumer, View decorView) {
        consumer.accept(decorView);
    }

    /**
     * The arguments box to Integer and RuntimeShader, so the looked-up signatures are
     * setMaterial(int, int) and setVibrancyEffect(RuntimeShader); a missing method yields null
     * silently, and invocation failures are caught and logged here.
     */
    public static void applyMaterialShaderEffect(View decorView) {
        try {
            invokeMethodAll(decorView, "setMaterial", 0, 2);
            invokeMethodAll(decorView, "setVibrancyEffect",
                    new RuntimeShader(sMaterialShader));
        } catch (Exception e) {
           VLogUtils.e(TAG, "onInitialization: ", e);
        }

    }
    /**
     * Builds a fresh RuntimeShader from sMaterialShader on every call and binds the view's
     * rendered content to its uContext input.
     */
    public static void applyRenderEffect(View decorView) {
        decorView.setRenderEffect(RenderEffect.createRuntimeShaderEffect(
                new RuntimeShader(sMaterialShader), "uContext"));
    }

    /**
     * Returns null for a null or recycled input, the shaded hardware bitmap on success, and the
     * untouched original on any later failure or exception; context is not read.
     */
    public static Bitmap applyRenderEffectToBitmap(Context context, Bitmap originalBitmap) {
        VLogUtils.d(TAG, "applyRenderEffectToBitmap start ,bitmap: " + originalBitmap);
        if(originalBitmap == null || originalBitmap.isRecycled()){
            VLogUtils.d(TAG, "applyRenderEffectToBitmap bitmap null");
            return null;
        }

        RuntimeShader runtimeShader = getCachedRuntimeShader();


        runtimeShader.setFloatUniform("u_resolution",
                originalBitmap.getWidth(), originalBitmap.getHeight());


        RenderEffect renderEffect = RenderEffect.createRuntimeShaderEffect(runtimeShader, "u_texture0");


        ImageReader imageReader = null;
        HardwareRenderer hardwareRenderer = null;

        try {

            // The reader matches the bitmap size, holds at most one image, and uses usage flags
            // that let the GPU both render into the buffer and sample from it.
            imageReader = ImageReader.newInstance(
                    originalBitmap.getWidth(),
                    originalBitmap.getHeight(),
                    PixelFormat.RGBA_8888,
                    1,
                    android.hardware.HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | android.hardware.HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
            );


            hardwareRenderer = new HardwareRenderer();
            RenderNode renderNode = new RenderNode("RenderEffect");


            hardwareRenderer.setSurface(imageReader.getSurface());


            hardwareRenderer.setContentRoot(renderNode);


            // The root node spans the whole reader surface and carries the effect, so drawing the
            // bitmap at 0,0 shades every pixel of it.
            renderNode.setPosition(0, 0, imageReader.getWidth(), imageReader.getHeight());
            renderNode.setRenderEffect(renderEffect);


            RecordingCanvas canvas = renderNode.beginRecording();
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            renderNode.endRecording();


            // Waiting for present blocks until the frame reaches the reader, so acquireNextImage
            // below can find it.
            hardwareRenderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();


            Image image = imageReader.acquireNextImage();
            if (image == null) {
                VLogUtils.d(TAG, "applyRenderEffectToBitmap Failed to acquire image");
                return originalBitmap;
            }

            HardwareBuffer buffer = image.getHardwareBuffer();
            if (buffer == null) {
                image.close();
                VLogUtils.d(TAG, "applyRenderEffectToBitmap Failed to get hardware buffer");
                return originalBitmap;
            }


            // The result is a hardware-backed bitmap wrapping the rendered buffer, not a software
            // copy.
            Bitmap bitmap = Bitmap.wrapHardwareBuffer(buffer, null);
            buffer.close();
            image.close();

            if (bitmap != null) {
                VLogUtils.d(TAG, "applyRenderEffectToBitmap end , result : " + bitmap);
                return bitmap;
            } else {
                VLogUtils.d(TAG, "applyRenderEffectToBitmap Failed to create bitmap from hardware buffer");
                return originalBitmap;
            }

        } catch (Exception e) {
            VLogUtils.e(TAG, "Error applying render effect", e);
            return originalBitmap;
        } finally {
            // Reached on every return path, so the reader and renderer are released whether the
            // result is the new bitmap or the original.
            if (imageReader != null) {
                imageReader.close();
            }

            if (hardwareRenderer != null) {
                hardwareRenderer.destroy();
            }
        }
    }

    /**
     * Synchronized so concurrent first calls cannot build two shaders.
     */
    private static synchronized RuntimeShader getCachedRuntimeShader() {
        if (sCachedShader == null) {
            sCachedShader = new RuntimeShader(sShader);
        }
        return sCachedShader;
    }


    public static View applyShaderEffect(Context context, View view, Bitmap originalBitmap) {

        SystemClock.currentTimeMicro();

        applyShaderEffectInternal(view, getCachedRuntimeShader());

        return view;
    }

    public static void applyShaderEffectAsync(Context context, View view, Bitmap originalBitmap,
                                              Consumer<View> consumer) {

        // A new single-thread executor is created per call and never shut down; the effect is
        // applied and the consumer delivered on the view's thread via post.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            view.post(() -> {

                View resultView = applyShaderEffect(context, view,originalBitmap);
                notifyConsumer(consumer, resultView);
            });
        });
    }

    public static View applyShaderEffect(Context context, View view, Drawable drawable) {
        Bitmap bitmap = null;
        try {
            // 将 Drawable 转换为 Bitmap 使用缓存的shader
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = drawableToBitmap(drawable);
            }

            applyShaderEffectInternal(view, getCachedRuntimeShader());

        } finally {

            // Only a bitmap drawn here by drawableToBitmap is recycled; a BitmapDrawable's own
            // bitmap stays owned by the drawable.
            if (bitmap != null && !(drawable instanceof BitmapDrawable)) {
                bitmap.recycle();
            }
        }

        return view;
    }

    /**
     * The resolution comes from the view's current width and height, which are 0 before layout;
     * the shader samples the view's own rendering as u_texture0.
     */
    private static void applyShaderEffectInternal(View view, RuntimeShader runtimeShader) {

        if (view == null || runtimeShader == null) {
            return;
        }

        runtimeShader.setFloatUniform("u_resolution", view.getWidth(), view.getHeight());

        RenderEffect renderEffect = RenderEffect.createRuntimeShaderEffect(
                runtimeShader, "u_texture0");

        view.setRenderEffect(renderEffect);


    }

    /**
     * Passing null removes any effect set earlier by these methods.
     */
    public static void cancelRenderEffect(View view) {
        if (view != null) {
            view.setRenderEffect(null);
        }
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // A drawable with no intrinsic size, one that reports -1 for example, gives null instead
        // of a zero-sized bitmap.
        if (width <= 0 || height <= 0) {

            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Concurrent map so lookups from different threads can share entries; only methods that were
     * found are stored.
     */
    private static final Map<String, Method> sMethodCache = new ConcurrentHashMap<>();

    /**
     * Every element of args must be non-null, since each one's getClass decides the signature.
     * Failed lookups are logged, return null and are not cached, so they repeat each time;
     * exceptions from the invoked method propagate to the caller.
     */
    public static Object invokeMethodAll(Object owner, String methodName, Object... args) throws IllegalAccessException, InvocationTargetException {
        final String cacheKey = buildCacheKey(owner.getClass(), methodName, args);
        Method method = sMethodCache.get(cacheKey);

        if (method == null) {
            method = findMethod(owner.getClass(), methodName, args);
            
            if (method != null) {
                method.setAccessible(true);
                sMethodCache.put(cacheKey, method);
            }else{
                VLogUtils.e(TAG, "invokeMethodAll can not find method" + methodName);
                return null;
            }
        }

        return method.invoke(owner, args);
    }

    /**
     * A key looks like the class name, then "#setMaterial#int#int", so the same name called with
     * different argument types gets separate entries.
     */
    private static String buildCacheKey(Class<?> clazz, String methodName, Object[] args) {
        StringBuilder keyBuilder = new StringBuilder(clazz.getName());
        keyBuilder.append("#").append(methodName);
        for (Object arg : args) {
            keyBuilder.append("#").append(getPrimitiveType(arg.getClass()));
        }
        return keyBuilder.toString();
    }

    /**
     * Walks up the superclass chain with getDeclaredMethod, which finds private and protected
     * methods too, and returns null when no class declares a matching signature.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Object[] args) {
        Class<?>[] paramTypes = getParameterTypes(args);
        Class<?> currentClass = clazz;
        Method method = null;

        while (currentClass != null) {
            try {
                method = currentClass.getDeclaredMethod(methodName, paramTypes);
                break;
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }

        return method;
    }

    private static Class<?>[] getParameterTypes(Object[] args) {
        Class<?>[] paramTypes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = getPrimitiveType(args[i].getClass());
        }
        return paramTypes;
    }

    /**
     * Varargs box primitive arguments, so mapping wrappers back to primitives lets an Integer
     * argument match an int parameter; it will then never match an Integer or Object parameter.
     */
    private static Class<?> getPrimitiveType(Class<?> clazz) {
        if (clazz == Integer.class) return int.class;
        if (clazz == Float.class) return float.class;
        if (clazz == Double.class) return double.class;
        if (clazz == Boolean.class) return boolean.class;
        if (clazz == Long.class) return long.class;
        if (clazz == Short.class) return short.class;
        if (clazz == Byte.class) return byte.class;
        if (clazz == Character.class) return char.class;
        return clazz;
    }

    /**
     * Gets the EglProcessor singleton, processes the bitmap, then calls release before returning
     * the output.
     */
    public static Bitmap setDarkBitmap(Bitmap originalBitmap) {
        VLogUtils.d(TAG, "setDarkBitmap start ,bitmap: " + originalBitmap);
        
        EglProcessor processor = EglProcessor.getInstance();
        Bitmap outputBitmap = processor.processBitmap(originalBitmap);
        
        processor.release();
        VLogUtils.d(TAG, "setDarkBitmap end ,outputBitmap: " + outputBitmap);
        return outputBitmap;
    }

    /**
     * With a color of black at alpha 0.5, the blend reduces to half the input RGB, so (1.0, 0.8,
     * 0.6) becomes (0.5, 0.4, 0.3). The output alpha is the input alpha times a smoothstep from
     * 0.05 to 0.15: alpha 0.04 gives 0, alpha 0.1 gives 0.05, and alpha 0.2 stays 0.2.
     */
    public static final String sShader = """
            uniform float2 u_resolution;
            uniform shader u_texture0;
            
            half4 main(float2 fragCoord) {
                float2 uv = fragCoord / u_resolution;
                float2 st = (2.0 * uv - 1.0) * float2(u_resolution.x / u_resolution.y, 1.0);
            
                half4 texture0 = u_texture0.eval(fragCoord);
                half4 color = half4(0.0, 0.0, 0.0, 0.5);
            
                float edgeSoftness = 0.05;
                float alphaThreshold = 0.1;
                half alphaMask = smoothstep(
                    alphaThreshold - edgeSoftness,
                    alphaThreshold + edgeSoftness,
                    texture0.a
                );
            
                half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);
                return half4(blendedColor.rgb, texture0.a * alphaMask);
            }""";

    /**
     * Applies the same darkening and alpha mask as sShader, but reads its input from uContext and
     * declares no resolution uniform.
     */
    public static final String sMaterialShader = """
            uniform shader uContext;
            uniform shader uBackground;
            
            half4 main(float2 fragCoord) {
                half4 texture0 = uContext.eval(fragCoord);
                half4 color = half4(0.0, 0.0, 0.0, 0.5);
                float edgeSoftness = 0.05;
                float alphaThreshold = 0.1;
                half alphaMask = smoothstep(
                    alphaThreshold - edgeSoftness,
                    alphaThreshold + edgeSoftness,
                    texture0.a
                );
            
                half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);
                return half4(blendedColor.rgb, texture0.a * alphaMask);
            }""";
}
