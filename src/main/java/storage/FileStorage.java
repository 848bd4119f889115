package storage;

import android.content.Context;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;

import prefs.PreferenceHolder;

/**
 * Where the files of file events wait for upload: one directory in the app's files, one file per
 * event, named after its module so that each module's files can be cleared on their own.
 */
public final class FileStorage {
    public static final String TAG = RuleUtil.genTag("FileStorage");
    /** Files older than this are dropped, as the rows of the file table are. */
    public static final long EXPIRE_MS = 15L * 24 * 60 * 60 * 1000;

    private FileStorage() {
    }

    public static String dirPath() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        return new File(context.getFilesDir(), "vcode_files").getAbsolutePath();
    }

    /** The stored name of a module's file. */
    public static String filePath(String moduleId, String fileName) {
        // Only a name, not a path: "m1" and "a.log" give "m1_a.log". Resolve it against dirPath.
        return moduleId + "_" + fileName;
    }

    /** Deletes the module's files older than EXPIRE_MS and notes when it did. */
    public static void clearExpiredFiles(String moduleId) {
        // listFiles gives null when the directory is missing or unreadable. Then nothing is
        // deleted, but the time is still noted.
        File[] files = new File(dirPath()).listFiles();
        long now = System.currentTimeMillis();
        if (files != null) {
            String prefix = moduleId + "_";
            for (File file : files) {
                // Age counts from the last write, so rewriting a file restarts its 15 days.
                if (file.getName().startsWith(prefix) && now - file.lastModified() > EXPIRE_MS) {
                    LogUtil.d(TAG, "delete expired file " + file.getName());
                    FileUtil.deleteFile(file);
                }
            }
        }
        // apply writes in the background.
        PreferenceHolder.preferences.edit().putLong("file_clear_time", now).apply();
    }
}
