/*
 * Queries the print spooler's authorization content provider and reports whether any row's
 * column_is_permission_auth value is 1. When a callback is set, the code is 200 whatever the
 * outcome. A missing application context, a null or empty cursor, or a failed query all give
 * false.
 */
package app.devicecontrol;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.connect.center.secondwindow.PrintAuthCallback;
import com.vivo.connectcenter.common.utils.LogUtils2;
import app.connect.AppContext;
import app.connect.CallbackResult;
import widget.callback.ResultCallback;

/**
 * 查询打印授权状态
 */
public final class PrintAuthQueryTask implements Runnable {
    public final ResultCallback callback;

    public PrintAuthQueryTask(PrintAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final Context context = AppContext.app;
        boolean z = false;
        LogUtils2.info("AuthUtils", "[queryPrintAuthState]");
        Uri parse = Uri.parse("content://com.android.printspooler.authorization/query_is_permission_auth");
        // Without an application context the query is skipped and the result stays false.
        if (context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(parse, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Rows are scanned until one has the column and value 1. A row whose read
                    // throws is logged and skipped rather than ending the scan.
                    while (true) {
                        int columnIndex;
                        int i;
                        try {
                            columnIndex = cursor.getColumnIndex("column_is_permission_auth");
                            i = cursor.getInt(columnIndex);
                        } catch (Exception e) {
                            LogUtils2.error("AuthUtils", "[queryPrintAuthState] getColumnIndexOrGetInt, ex: " + e);
                            if (!cursor.moveToNext()) {
                                break;
                            }
                            continue;
                        }
                        LogUtils2.info("AuthUtils", "[queryPrintAuthState] index = " + columnIndex + ", val = " + i);
                        // getColumnIndex returns -1 when the column is absent, so a row only
                        // counts if the column exists and its value is 1.
                        if (columnIndex >= 0 && i == 1) {
                            z = true;
                            break;
                        } else if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                    LogUtils2.error("AuthUtils", "[queryPrintAuthState] is authored? " + z);
                } else {
                    LogUtils2.error("AuthUtils", "[queryPrintAuthState] cursor is null");
                }
            } catch (Exception e2) {
                LogUtils2.error("AuthUtils", "[queryPrintAuthState] query, ex: " + e2);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        LogUtils2.info("DeviceControlManager", "getPrintAuthorStatus,isPrintAuth:" + z);
        if (this.callback != null) {
            CallbackResult callbackResult2 = new CallbackResult();
            callbackResult2.data = z;
            callbackResult2.code = 200;
            this.callback.onResult(callbackResult2);
        }
    }
}
