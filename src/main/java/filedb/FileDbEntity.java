/*
 * Record for a file entry. It reports the type "file" and adds a file id, a URL, a retry count and
 * a string parameter map to the base entity fields.
 */
package filedb;

import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodeimpl.db.interf.BaseEntity;

import java.util.Map;

/**
 * 文件实体
 */
public final class FileDbEntity extends BaseEntity {
    /**
     * The setter stores the given map itself, so later changes made by the caller show up here.
     */
    public Map<String, String> params;
    public int retryTimes; // 重试次数
    public String fileId; // 文件id
    public String url;

    @Override
    public String getType() {
        return "file";
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FileDbEntity() {
    }


    /**
     * Sets only the inherited rid; every other field keeps its default value.
     */
    public FileDbEntity(String rid) {
        this.rid = rid;
    }

    @Override
    public String toString() {
        // Prints the inherited eventTime under the label startTime.
        return StringUtil.concat("FileDbEntity{", "id=", id, ", moduleId='", moduleId, ", eventId='", eventId,
                ", startTime='", eventTime, ", fileId=", fileId, ", retryTimes=", retryTimes, ", url=", url,
                ", mParams =", params, '}');
    }


}
