/*
 * Handles the result of an upload started right away for a new event, not from the database. On
 * failure, or on a success whose uri is illegal, the event is saved through saveAndUpload with one
 * retry already counted, so a later reportFileData pass picks it up. On success a record is built
 * only to report the single event and is not stored.
 */
package file.upload;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import filedb.FileDbEntity;
import quality.QualityCallback;
import storage.FileStorage;

public final class ImmediateUploadCallback implements UploadCallback {
    public final FileManager manager;
    public final String moduleId;
    public final DataEvent event;

    public ImmediateUploadCallback(FileManager fileManager, String moduleId, DataEvent dataEvent) {
        manager = fileManager;
        this.moduleId = moduleId;
        event = dataEvent;
    }

    @Override
    public void onFailure(int code) {
        manager.markIdle(moduleId);
        LogUtil.e(FileManager.tag, "imme file upload fail. immediate -> delay");
        FileManager.getInstance().saveAndUpload(event, true);
        PCConnUtil.eventReport(event.getRid(), 1, "upload fail");
        QualityCallback.getInstance().reportStatus(1, moduleId);
    }

    @Override
    public void onSuccess(String uri) {
        LogUtil.i(FileManager.tag, "imme file upload success ");
        if (!RuleUtil.isLegalFileUri(uri)) {
            LogUtil.e(FileManager.tag, "onUpload response uri invalid " + uri);
            FileManager.getInstance().saveAndUpload(event, true);
            manager.markIdle(moduleId);
            return;
        }
        PCConnUtil.eventReport(event.getRid(), 2, null);
        // The record gets the uri and a retry count of 0, and is passed straight to reportSingle
        // without a database insert.
        FileDbEntity entity = FileManager.createRecord(event, uri, 0,
                FileStorage.filePath(event.getModuleId(), event.getFileName()));
        FileManager.reportSingle(entity);
        QualityCallback.getInstance().reportEvents(moduleId, 1, new String[] { event.getEventId() });
        manager.markIdle(moduleId);
    }
}
