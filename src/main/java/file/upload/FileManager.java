/*
 * Keeps file events on disk with one database record each and uploads them later, one module at a
 * time. saveAndUpload copies an event's bytes into the storage directory and inserts a record from
 * createRecord. reportFileData reads a module's records back, filters them by config and device
 * state, and hands each file to UploadHelper. After each upload the calling thread waits on lock
 * until that file's DelayedUploadCallback updates or deletes its record and notifies. The static
 * dbBusy map stops a second pass over the same module from starting, and reportedModules lets a
 * non-forced pass skip once.
 */
package file.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.config.ConfigChecker;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.DeviceControlManager;

import filedb.FileDao;
import filedb.FileDbEntity;
import network.NetworkListener;
import network.NetworkMonitor;
import prefs.PreferenceHolder;
import quality.QualityCallback;
import storage.FileStorage;
import storage.MapUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 专门处理文件
 */
public final class FileManager implements NetworkListener {
    public static final String tag = RuleUtil.genTag("FileManager");

    ////moduleId 是否正在上报
    public static final ConcurrentHashMap dbBusy = new ConcurrentHashMap();

    ////保存上报过的moudleId，连上 wifi 时清空
    public static final ConcurrentHashMap reportedModules = new ConcurrentHashMap();

    /**
     * Monitor that reportFileData waits on after each upload. Both DelayedUploadCallback methods
     * call notifyAll on it in a finally block, so a failed database update still wakes the waiting
     * loop.
     */
    public final Object lock = new Object();

    public final Context context;

    public static FileManager instance;

    /**
     * Registers the new instance with NetworkMonitor, so onNetworkChange receives network bundles
     * as soon as the singleton exists.
     */
    public FileManager() {
        context = TrackerConfigImpl.getInstance().getContext();
        NetworkMonitor.addListener(this);
    }

    /**
     * Creates the instance lazily. The second null check inside the class lock stops two threads
     * that both saw null from each building an instance and registering two listeners.
     */
    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /////将moudleId标记为空闲
    public static void markIdle(String moduleId) {
        // Called on every exit of reportFileData after the busy flag is set, and by
        // ImmediateUploadCallback when an immediate upload ends, so the next pass for this module
        // is not refused.
        dbBusy.put(moduleId, false);
    }

    @Override
    public void onNetworkChange(Bundle bundle) {
        // Only network type 1 clears the skip flags; any other type leaves them unchanged.
        int netType = bundle.getInt("network_type");
        if (netType == 1) {
            synchronized (reportedModules) {
                reportedModules.clear();
            }
        }
    }

    ////上报数据库中该模块的文件事件
    public final void reportFileData(String moduleId, boolean forceTrack) {
        // Runs one pass over the module's stored records on the calling thread and can block for
        // up to 16 seconds per uploaded file. With forceTrack false the pass can return early on
        // the skip flag or when too few events are allowed; with it true both checks are bypassed.
        LogUtil.i(tag, "reportFileDataFromDB moduleId: " + moduleId);
        /////如果不是强制上报，那么moudleId需要有是否上报过的标识符
        if (!forceTrack) {
            Boolean value = MapUtil.getOrDefault(reportedModules, moduleId, false);
            // A true flag makes this call return without work and resets the flag to false, so
            // each flag skips only one non-forced call.
            if (value) {
                reportedModules.put(moduleId, false);
                return;
            }
        }

        /////dbBusy是moduleId是否忙碌的标志，处于忙碌状态的话，就是正在处理moduleId的上报
        Boolean isBusy = MapUtil.getOrDefault(dbBusy, moduleId, false);
        // A module already marked busy is left to the pass in progress, and this call returns
        // without queuing anything.
        if (isBusy) {
            LogUtil.i(tag, "reportFileDataFromDB db is busy");
            return;
        }
        ////获取moudleId的配置，如果该模块没启用则直接返回
        ModuleConfig moduleConfig = ConfigManager
                .getInstance().getModuleConfig(moduleId);
        if (!ConfigChecker.isModuleEnabled(moduleConfig)) {
            return;
        }

        // Set only after the module config passes, so every return below calls markIdle to clear
        // it.
        dbBusy.put(moduleId, true);

        ///从数据库查处该moudleId下的所有事件
        List<FileDbEntity> dbList = FileDao.Holder.INSTANCE.queryByModule(moduleId);

        if (dbList == null || dbList.isEmpty()) {
            LogUtil.d(tag, "doReportFileDataFromDB db is empty");
            /////数据库为空且不是强制上报时，已有标记的moudleId标记为true
            if (!forceTrack) {
                synchronized (reportedModules) {
                    if (reportedModules.get(moduleId) !=  null) {
                        // Sets the flag only for a module that already has an entry, so the next
                        // non-forced call for it returns at once.
                        reportedModules.put(moduleId, true);
                    }
                }
            }
            markIdle(moduleId);
            return;
        }

        LogUtil.d(tag, "doReportFileDataFromDB list size: " + dbList.size());

        String eventId;
        ModuleConfig.EventConfig eventConfig;
        ArrayList<FileDbEntity> permitList = new ArrayList<FileDbEntity>();
        /////将能够上报的事件捡出来
        for (FileDbEntity entity : dbList) {
            eventId = entity.getEventId();
            ////每一个事件都要拿出来看看它是否启用，没启用不上报
            eventConfig = ConfigManager.getInstance().getEventConfig(moduleId, eventId);
            // An event with no config is treated like a disabled one, and its record stays in the
            // database for a later pass.
            if (eventConfig == null || !eventConfig.isEnabled()) {
                LogUtil.i(tag, "event config is null or no enabled, eventId: " + eventId);
                continue;
            }
            if (!ConfigChecker.isEventAllowed(context, moduleId, eventId)) {
                // A disallowed event is reported with status 2 and skipped, and its record is
                // kept.
                QualityCallback.getInstance().reportStatus(2, moduleId);
                continue;
            }
            permitList.add(entity);
        }
        ///上报数为0则直接退出
        if (permitList.size() == 0) {
            markIdle(moduleId);
            return;
        }

        // The check below truncates trigger size times 0.3. With a trigger size of 20 the limit is
        // 6, so 5 allowed events wait for a later pass. With a trigger size of 3 or less the limit
        // is 0 and never blocks.
        LogUtil.d(tag, "forceUpload: " + forceTrack);
        /////非强制上报时，数量不足触发数量的 30% 则不上报
        if (!forceTrack && permitList.size() < (int) (moduleConfig.getReportConfig().getTriggerSize() * 0.3)) {
            LogUtil.i(tag, "get db list size smaller than 0.30 of trigger size!");
            markIdle(moduleId);
            return;
        }

        // Records whose retry count is above this value are dropped in the loop. With a value of
        // 3, a record at 3 retries is still uploaded and one at 4 is deleted.
        int retryTimeConfig = moduleConfig.getReportConfig().getMaxRetryTimes();

        // Each upload gets its own callback, so a result that comes after the wait below still
        // updates its own record.
        FileManager.DelayedUploadCallback callback = null;
        // Device state is checked again before each file, so a pass stops once the device enters
        // power saving, loses its connection or stops being idle. Records not reached yet keep
        // their state.
        for (FileDbEntity entity : permitList) {
            ////省电、未连接或非空闲时停止上报
            if (DeviceControlManager.getInstance().isPowerSaving() ||
                    !DeviceControlManager.getInstance().isConnected() ||
                    !DeviceControlManager.getInstance().isIdle()) {
                LogUtil.i(tag, "file report break by power saving");
                markIdle(moduleId);
                return;
            }

            /////获得每一个事件的信息
            String fileName = entity.fileId;
            // fileId is the name saveAndUpload used when copying into the storage directory, and
            // deleteFile rebuilds the same path.
            String filePath = FileStorage.dirPath() + "/" + fileName;
            LogUtil.d(tag, "upload filePath = " + filePath);
            File file = new File(filePath);
            ///已有 uri 说明之前上报过，直接删除文件
            if (!TextUtils.isEmpty(entity.url)) {
                // Only the file is removed in this branch; the record is left unchanged.
                LogUtil.d(tag, "has upload before, delete file! " + filePath);
                FileUtil.deleteFile(file);
                continue;
            }

            if (!file.exists()) {
                LogUtil.d(tag, "file no exists, filePath = " + filePath);
                // A missing or unreadable file cannot be uploaded later either, so its record is
                // deleted after error 51 or 52 and status 5 are reported.
                QualityCallback.getInstance().reportError(51, moduleId);
                QualityCallback.getInstance().report(moduleId, 5, entity.getEventId());
                FileDao.Holder.INSTANCE.delete(entity);
                continue;
            }
            if (!file.canRead()) {
                LogUtil.d(tag, "file can no read filePath = " + filePath);
                QualityCallback.getInstance().reportError(52, moduleId);
                QualityCallback.getInstance().report(moduleId, 5, entity.getEventId());
                FileDao.Holder.INSTANCE.delete(entity);
                continue;
            }
            ///大于最大重试次数还未上报成功的事件直接删除
            if (entity.retryTimes > retryTimeConfig) {
                LogUtil.i(tag, "file upload too many retries = " + entity.retryTimes);
                QualityCallback.getInstance().report(moduleId, 6, entity.getEventId());
                FileUtil.deleteFile(file);
                FileDao.Holder.INSTANCE.delete(entity);
                continue;
            }
            byte[] data = FileUtil.readFileData(file);
            if (data == null) {
                // The record is left as it is, so the file is read again on the next pass.
                LogUtil.i(tag, "readFileData null, skip!");
                continue;
            }

            callback = new DelayedUploadCallback(entity);
            eventId = entity.getEventId();
            String uploadName;
            String fileId = entity.fileId;
            char[] fileIdChars = fileId.toCharArray();
            // The loop below stops with index on the second '_'. For the fileId "a_b_report.log",
            // index ends at 3 and uploadName becomes "report.log". With fewer than two underscores
            // index ends at the array length, and with the second '_' as the last character index
            // + 1 equals the length. Both of these cases use the fallback name.
            int index = 0;
            int num = 0;
            // 取第二个 '_' 之后的部分作为文件名
            while (index < fileIdChars.length) {
                if (fileIdChars[index] == '_') {
                    num++;
                }
                if (num == 2) {
                    break;
                }
                index++;
            }

            if ((index + 1) < fileId.length()) {
                uploadName = fileId.substring(index + 1);
            } else {
                uploadName = "temp_get_name_error";
            }

            LogUtil.d(FileStorage.TAG, "getFileName = " + uploadName);
            // The callback may run on another thread. The wait below keeps the next upload from
            // starting before this one reports or times out.
            UploadHelper.upload(moduleId, eventId, data, uploadName, callback);

            // 等待上传回调唤醒，最多 16 秒
            try {
                // A timeout does not cancel the upload; a late callback updates its own file's
                // record.
                synchronized (lock) {
                    lock.wait(16000L);
                }
            } catch (Exception e) {
                // An interrupt or other error only ends this wait, and the loop carries on with
                // the next file.
                LogUtil.w(tag, "wait error " + e.getMessage());
            }
        }
        markIdle(moduleId);
    }

    /**
     * Copies the event's bytes into the storage directory and inserts a record for a later
     * reportFileData pass. immediateToDelay is true when an immediate upload has already failed,
     * and the record then starts at one retry. Space is checked before and again after the
     * expired-file cleanup.
     */
    public static void saveAndUpload(DataEvent event, boolean immediateToDelay) {
        if (!ConfigManager.getInstance().hasEnoughSpace()) {
            LogUtil.e(tag, "sdcard no enough space");
            QualityCallback.getInstance().report(event.getModuleId(),
                    1, event.getEventId());
            return;
        }

        FileDbEntity entity;
        String fileName = FileStorage.filePath(event.getModuleId(),
                event.getFileName());
        String moduleId = event.getModuleId();
        byte[] data = event.getData();
        String eventId = event.getEventId();
        String savePath = "";
        boolean noSpace = false;
        ByteArrayInputStream stream = null;
        try {
            // 距上次清理超过 8 小时则先清理文件
            if (Math.abs(PreferenceHolder.preferences.getLong("file_clear_time", 0L)
                    - System.currentTimeMillis()) > 28800000L) {
                // Runs when the stored clear time is more than 8 hours (28,800,000 ms) away in
                // either direction. With no stored time the default 0 makes the gap large, so the
                // first call clears.
                FileStorage.clearExpiredFiles(moduleId);
            }
            if (!ConfigManager.getInstance().hasEnoughSpace()) {
                noSpace = true;
                QualityCallback.getInstance().report(moduleId, 1, eventId);
                LogUtil.e(FileStorage.TAG, "copyFile error no left space < 300M");
            } else {
                stream = new ByteArrayInputStream(data);
                savePath = FileUtil.copyFile(stream, new File(FileStorage.dirPath()), fileName);
            }
        } catch (SecurityException e) {
            // Each failure kind reports its own code: status 5 for a security error, error 53 for
            // an I/O error and status 100 for anything else. savePath then stays empty.
            QualityCallback.getInstance().report(moduleId, 5, eventId);
            LogUtil.e(FileStorage.TAG, "copyFile error " + e.getMessage());
        } catch (IOException e) {
            QualityCallback.getInstance().reportError(53, moduleId);
            LogUtil.e(FileStorage.TAG, "copyFile error " + e.getMessage());
        } catch (Exception e) {
            QualityCallback.getInstance().report(moduleId, 100, eventId);
            LogUtil.e(FileStorage.TAG, "copyFile error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(stream);
        }
        if (!noSpace) {
            LogUtil.i(FileStorage.TAG, "copyFile saveResult = " + savePath);
        }

        // An empty path covers the no-space case and every caught exception, so a record is
        // inserted only when copyFile returned a path.
        if (TextUtils.isEmpty(savePath)) {
            LogUtil.e(tag, "onFileDelayEvent copy file fail.");
            return;
        }
        if (immediateToDelay) {
            entity = createRecord(event, null,
                    1, fileName);
        } else {
            entity = createRecord(event, null,
                    0, fileName);
        }
        FileDao.Holder.INSTANCE.insert(entity);
    }

    /**
     * Builds a record from an event without saving it, taking the id from the event's rid when it
     * has one. Delay hours come from the _vcode_regular_report param, and a positive config value
     * overrides them. The result is clamped to 0..12, and a non-zero value becomes a random delay
     * in milliseconds below that many hours.
     */
    public static FileDbEntity createRecord(DataEvent event,
                                            String uri, int retryTimes, String filepath) {
        FileDbEntity entity;
        String eventId;
        eventId = event.getRid();
        if (TextUtils.isEmpty(eventId)) {
            entity = new FileDbEntity();
        } else {
            entity = new FileDbEntity(eventId);
        }
        entity.setModuleId(event.getModuleId());
        entity.fileId = filepath;
        entity.setEventId(event.getEventId());
        entity.setEventTime(event.getStartTime());
        entity.url = uri;
        entity.retryTimes = retryTimes;
        Map<String, String> params = event.getParams();
        entity.params = params;

        ModuleConfig.EventConfig config = ConfigManager
                .getInstance().getEventConfig(event.getModuleId(), event.getEventId());
        int delayTime = 0;

        ///设置事件的延迟时间
        if (params != null && params.containsKey("_vcode_regular_report")) {
            // A value that is not a number is logged and leaves the delay at 0.
            try {
                String delayHour = params.get("_vcode_regular_report");
                if (delayHour != null) {
                    delayTime = Integer.parseInt(delayHour);
                }
            } catch (NumberFormatException e) {
                LogUtil.e(tag, "parse delay time error!");
            }
        }
        if (config != null && config.getDelayHours() > 0) {
            delayTime = config.getDelayHours();
        }
        if (delayTime < 0) {
            delayTime = 0;
        } else if (delayTime > 12) {
            delayTime = 12;
        }

        if (delayTime > 0) {
            // 12 hours is 43,200,000 ms, well inside int range. For 2 hours, nextInt draws from 0
            // to 7,199,999.
            int time = delayTime * 1000 * 60 * 60;
            delayTime = new Random().nextInt(time);
        }
        LogUtil.d(tag, "set " + event.getEventId() + " delay " + delayTime);
        entity.setDelayTime(delayTime);
        return entity;
    }

    /**
     * Sends a single tracking event carrying the record's id as __vcode_fid and its url as uriId,
     * with duration 0. When the record has a params map, these two keys are written into that same
     * map.
     */
    public static void reportSingle(FileDbEntity entity) {
        if (TestUtil.isDorsaVioTestMode()) {
            LogUtil.d(tag, "report single id = " + entity.getId() +
                    ", uri = " + entity.url);
        }
        Map<String, String> params = entity.params;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("__vcode_fid", String.valueOf(entity.getId()));
        params.put("uriId", entity.url);
        SingleEvent event = new SingleEvent(entity.getModuleId(),
                entity.getEventId(),
                entity.getEventTime(), 0L, params);
        event.setRid(entity.getRid());
        TrackerImpl.getInstance().onSingleEvent(event);
    }

    /**
     * Clears a record whose upload succeeded. It deletes the local file, counts one delivered
     * event and sends the single event with the url. The record is deleted last, after
     * reportSingle has read its id and url.
     */
    public static void deleteFile(FileManager manager,
                                  String moduleId, FileDbEntity entity) {
        String path = FileStorage.dirPath() + "/" + entity.fileId;
        LogUtil.d(tag, "deleteFile filePath = " + path);
        FileUtil.deleteFile(new File(path));
        QualityCallback.getInstance().reportEvents(
                moduleId, 1, new String[] { entity.getEventId() });
        reportSingle(entity);
        FileDao.Holder.INSTANCE.delete(entity);
    }

    /**
     * Handles the result of one upload started by reportFileData. Both methods touch only their
     * own record and notify lock, so the waiting loop moves on after success or failure.
     */
    public final class DelayedUploadCallback implements UploadCallback {
        public FileDbEntity entity;

        public DelayedUploadCallback(FileDbEntity dbEntity) {
            entity = dbEntity;
        }

        @Override
        public void onFailure(int code) {
            LogUtil.i(tag, "delay file upload fail error code = " + code);

            try {
                // The raised count is written back, so the record is tried again on later passes
                // until it exceeds the max retry config.
                entity.retryTimes++;
                PCConnUtil.eventReport(entity.getRid(),
                        1, "upload fail");
                FileDao.Holder.INSTANCE.update(entity);
                QualityCallback.getInstance().reportStatus(1,
                        entity.getModuleId());
            } finally {
                try {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(tag, "notify error " + e.getMessage());
                }
            }
        }

        @Override
        public void onSuccess(String uri) {
            LogUtil.i(tag, "delay file upload success ");
            try {
                // An illegal uri counts as a failed attempt, like onFailure, but without the PC
                // connection report.
                if (!RuleUtil.isLegalFileUri(uri)) {
                    LogUtil.e(tag, "onUpload response uri invalid " + uri);
                    ////uri不合法时增加重试次数
                    entity.retryTimes++;
                    FileDao.Holder.INSTANCE.update(entity);
                    QualityCallback.getInstance().reportStatus(1,
                            entity.getModuleId());
                    return;
                }
                // The url is set before deleteFile, so reportSingle sends it as uriId.
                entity.url = uri;
                PCConnUtil.eventReport(entity.getRid(),
                        2, null);
                deleteFile(FileManager.this,
                        entity.getModuleId(), entity);
            } finally {
                try {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                } catch (Exception e) {
                    LogUtil.w(tag, "notify error " + e.getMessage());
                }
            }
        }

    }
}
