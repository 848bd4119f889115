/*
 * Keeps loosely typed fields that two code paths use in different ways. The stream constructor
 * stores strings in mimeType and encoding and the stream in data, like a resource response.
 * fillBuffers reads the same fields as Waypoint and float arrays and fills them with vertex
 * positions and normalized colors. rotatePoint is a separate static helper that rotates a point
 * about (0.5, 0.5).
 */
package com.vivo.ic.webkit;

import android.graphics.Color;

import app.motion.Waypoint;

import java.io.FileInputStream;
import java.io.Serializable;
import java.io.StringBufferInputStream;

/**
 * @class 状态反馈加载类
 * @methods WebResourceResponse
 */
public final class WebResourceResponse2 {
    /**
     * Declared as Serializable or Object so one field can hold either a String or an array; each
     * user casts to the type it expects.
     */
    public Serializable encoding;
    public Serializable colors;
    public int statusCode;
    public Serializable mimeType;
    public Object data;
    public Object zeroColors;
    /**
     * @anchor WebResourceResponse
     * @description 状态返回
     **/
    public WebResourceResponse2(FileInputStream inputStream){
        // A null stream throws NullPointerException at inputStream.getClass() below, after these
        // defaults are set.
        mimeType = "application/octet-stream";
        encoding = "UTF8";
        if(StringBufferInputStream.class.isAssignableFrom(inputStream.getClass())){
            throw new IllegalArgumentException("StringBufferInputStream is deprecated and must not be passed to a WebResourceResponse");
        }
        data = inputStream;
    }

    // Rotates the point (x, y) by the given degrees around (0.5, 0.5).
    public static float[] rotatePoint(float x, float y, float degrees) {
        // Example: x=1, y=0.5, degrees=90 gives dx=0.5 and dy=0, so newX is about 0 and the point
        // maps to about (0.5, 1.0).
        double dx = x - 0.5F;
        double angle = degrees;
        double rotatedX = Math.cos(Math.toRadians(angle)) * dx;
        double dy = y - 0.5F;
        double newX = rotatedX - Math.sin(Math.toRadians(angle)) * dy;
        double center = 0.5F;
        double sinPart = Math.sin(Math.toRadians(angle)) * dx;
        return new float[]{(float) (newX + center), (float) (Math.cos(Math.toRadians(angle)) * dy + sinPart + center)};
    }

    // Used as vertex buffers: mimeType holds the points, encoding the positions,
    // colors and zeroColors the per-point colors, data one more color.
    public final void fillBuffers() {
        // Loops exactly five times. It needs at least 5 Waypoints, 15 position floats, and 20
        // floats in each color array; any of these fields still holding a constructor String
        // causes a ClassCastException.
        for (int i = 0; i < 5; i++) {
            float[] positions = (float[]) this.encoding;
            int positionIndex = i * 3;
            Waypoint[] points = (Waypoint[]) this.mimeType;
            Waypoint point = points[i];
            // Point i writes positions 3i to 3i+2; for i=2 that is positions 6, 7 and 8.
            positions[positionIndex] = point.weight;
            positions[positionIndex + 1] = point.position;
            positions[positionIndex + 2] = point.spacing;
            float[] colors = (float[]) this.colors;
            int redIndex = i * 4;
            // point.index is read as an ARGB color, and each channel from 0 to 255 is scaled to
            // 0.0 to 1.0, so 255 gives 1.0.
            colors[redIndex] = Color.red(point.index) / 255.0F;
            int greenIndex = redIndex + 1;
            colors[greenIndex] = Color.green(points[i].index) / 255.0F;
            int blueIndex = redIndex + 2;
            colors[blueIndex] = Color.blue(points[i].index) / 255.0F;
            int alphaIndex = redIndex + 3;
            colors[alphaIndex] = Color.alpha(points[i].index) / 255.0F;
            float[] secondary = (float[]) this.zeroColors;
            // Every channel of color 0 is 0, so this array and the data array below are filled
            // with 0.0f.
            secondary[redIndex] = Color.red(0) / 255.0F;
            secondary[greenIndex] = Color.green(0) / 255.0F;
            secondary[blueIndex] = Color.blue(0) / 255.0F;
            secondary[alphaIndex] = Color.alpha(0) / 255.0F;
        }
        ((float[]) data)[0] = Color.red(0) / 255.0F;
        ((float[]) data)[1] = Color.green(0) / 255.0F;
        ((float[]) data)[2] = Color.blue(0) / 255.0F;
        ((float[]) data)[3] = Color.alpha(0) / 255.0F;
    }

    /**
     * Leaves every field null, so arrays must be assigned before fillBuffers is called.
     */
    public WebResourceResponse2() {}
}
