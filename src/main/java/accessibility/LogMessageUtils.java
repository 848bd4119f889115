/*
 * Small string-building and logging helpers used across the other classes; HighTextManager uses
 * logBool to report setting changes. The builder helpers either append into a caller's
 * StringBuilder or start a new one seeded with the first string. The log helpers finish a message
 * and hand it to VLogUtils, LogUtils2 or SpringLog under the given tag.
 */
package accessibility;

import androidx.recyclerview.widget.RecyclerView;

import app.spring.log.SpringLog;

import com.torviria.core.utils.VLogUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;

public final class LogMessageUtils {

    /**
     * Computes (end - start) * fraction + offset; callers pass start as offset, which makes it the
     * linear interpolation from start to end. For example, (5 - 1) * 2 + 3 = 11.
     */
    public static float lerp(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    /**
     * Appends in argument order with no separators of its own, e.g. (3, "x", 4, "]") leaves "3x4]"
     * on the end of sb.
     */
    public static void appendIntQuad(StringBuilder sb, int intVal1, String middle, int intVal2, String suffix) {
        sb.append(intVal1);
        sb.append(middle);
        sb.append(intVal2);
        sb.append(suffix);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // RecyclerView's own exceptionLabel() is package-private; this builds the same label.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concat2(String str1, String str2) {
        return str1 + str2;
    }

    public static String concat3(String str1, String str2, String str3) {
        // new StringBuilder(String) throws NullPointerException on a null str1, whereas concat2's
        // + would render it as "null"; null str2 or str3 are appended as "null".
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    public static String appendAndJoin(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder appendInt(String str1, int intVal, String str2) {
        return new StringBuilder(str1).append(intVal).append(str2);
    }

    public static StringBuilder appendIntsAndStrings(String str1, int intVal1, String str2, int intVal2, String str3) {
        return new StringBuilder(str1).append(intVal1).append(str2).append(intVal2).append(str3);
    }

    public static StringBuilder appendStrings(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3);
    }

    public static StringBuilder appendBool(String str1, boolean boolVal, String str2) {
        return new StringBuilder(str1).append(boolVal).append(str2);
    }

    /**
     * Finishes the current segment (float, then middle), copies it into the shared StringBuffer
     * and returns a fresh builder starting with newPrefix for the next segment; sb keeps its text.
     */
    public static StringBuilder logFloatToBuffer(StringBuilder sb, float floatVal, String middle, StringBuffer strBuf, String newPrefix) {
        sb.append(floatVal);
        sb.append(middle);
        strBuf.append(sb.toString());
        return new StringBuilder(newPrefix);
    }

    /**
     * Same segment hand-off as logFloatToBuffer, but with a boolean value.
     */
    public static StringBuilder logBoolToBuffer(StringBuilder sb, boolean boolVal, String middle, StringBuffer strBuf, String newPrefix) {
        sb.append(boolVal);
        sb.append(middle);
        strBuf.append(sb.toString());
        return new StringBuilder(newPrefix);
    }

    public static void logError(Exception e, StringBuilder sb, String tag) {
        // getMessage() may be null, in which case the text "null" is appended.
        sb.append(e.getMessage());
        VLogUtils.e(tag, sb.toString());
    }

    public static void logExceptionInfo(String str, Exception e, String tag) {
        // Appends the exception itself, so the message carries its toString(), class name
        // included, rather than only getMessage().
        LogUtils2.error(tag, new StringBuilder(str).append(e).toString());
    }

    public static void logStringInfo(String str1, String str2, String tag) {
        LogUtils2.info(tag, new StringBuilder(str1).append(str2).toString());
    }

    public static void logBool(String str, boolean boolVal, String tag) {
        VLogUtils.d(tag, new StringBuilder(str).append(boolVal).toString());
    }

    public static void logFloat(StringBuilder sb, float floatVal, String tag) {
        // Mutates the caller's sb before logging, so a reused builder keeps the float on its end.
        sb.append(floatVal);
        SpringLog.verbose(tag, sb.toString());
    }

    public static void logBoolQuad(StringBuilder sb, boolean boolVal1, String middle, boolean boolVal2, String tag) {
        sb.append(boolVal1);
        sb.append(middle);
        sb.append(boolVal2);
        VLogUtils.d(tag, sb.toString());
    }
}
