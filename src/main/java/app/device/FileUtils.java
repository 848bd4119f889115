/*
 * Loads a whole raw resource or asset into memory, sizing the buffer from the stream's available()
 * count and filling it with a single read call.
 */
package app.device;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import loader.CallbackResult;

public final class FileUtils {
    /**
     * Returns the content decoded as UTF-8, or an empty string after logging any exception thrown
     * while opening or reading.
     */
    public static String readRawResourceAsString(Context context, int resId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            HdrUtils.logError("FileUtils", e.toString());
            return "";
        }
    }
    /**
     * Opens the asset named by source.assetName through source.context. Returns null when opening
     * or reading throws IOException, and try-with-resources closes both streams either way.
     */
    public static byte[] readAsset(CallbackResult source) {
        byte[] bytes = null;
        AssetManager assetManager = source.context.getAssets();
        try (InputStream input = assetManager.open(source.assetName);
             DataInputStream in = new DataInputStream(input)) {
            // 从返回的输入流对象中获取可读取的字节大小
            int available = input.available();
            bytes = new byte[available];
            in.read(bytes); // 读取的内容保存到 byte 数组中
        } catch (IOException e) {
            HdrUtils.logError("FileUtils", e.getMessage());
        }
        return bytes;
    }
}
