/*
 * Carries one message between devices or processes: device id, package, topic string what, request
 * id, payload bytes, type, receipt flag and a seq-of-seqNum position. Static factories make
 * requests with a fresh random id, cancels that reuse a request's id, and replies or receipts that
 * copy a request's addressing without its payload. Beans travel as a Bundle or as a Parcel, and
 * the Parcel writer and reader must keep the same field order. Only data, dataType and recv change
 * after construction.
 */
package com.vivo.vdfs.data.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.vdfs.util.VdfsLog;

import java.nio.ByteBuffer;
import java.util.UUID;

public class ImmDataBean implements Parcelable {
    private static final String TAG = "ImmDataBean";
    public final String deviceId;
    public final String pkg;
    public final String what;
    public final String id;
    public final int seq;
    /**
     * Position of this part and the total part count; single-part messages use 0 of 1, and
     * getReplyBean(req, seq, seqNum) keeps seqNum above seq.
     */
    public final int seqNum;
    private final int version;
    public byte[] data;

    /**
     * Values for dataType; they are static but not final, so they are not compile-time constants
     * and cannot serve as switch case labels.
     */
    public static class DATA_TYPE {
        public static int IMM_DATA = 0;
        public static int BLE_DATA = 1;
        public static int IMM_CANCEL_DATA = 100;
    }

    public static class RECV_MSG {
        public static int RECEIVED;
        public static int NOT_FOUND = 404;
    }

    /**
     * Values stored in recv; recv() reports true only for RECEIVED, and beans built without a
     * receipt flag keep the default 0.
     */
    private static final int NO_RECEIVE = 0;
    private static final int RECEIVED = 1;
    private final int MY_VERSION = 0;
    public static final int REQUEST = 100;
    public int dataType;
    private int recv;

    /**
     * Private, so beans come only from the static factories or a Parcel; version is fixed to
     * MY_VERSION here, while the Parcel constructor takes whatever version was written.
     */
    private ImmDataBean(String deviceId, String pkg, String what, String reqId, byte[] data,
                        int dataType, int seq, int seqNum) {
        this.deviceId = deviceId;
        this.pkg = pkg;
        this.what = what;
        this.id = reqId;
        this.dataType = dataType;
        this.seq = seq;
        this.seqNum = seqNum;
        this.data = data;
        this.version = MY_VERSION;
    }

    /**
     * Masks an id by keeping its first and last three characters, e.g. "abcdefgh" becomes
     * "abc**fgh"; null and strings of six characters or fewer come back unchanged.
     */
    public static String shorter(String reqId) {
        if (reqId != null && reqId.length() > 6) {
            int len = reqId.length();
            reqId = reqId.substring(0, 3) + "**" + reqId.substring(len - 3, len);
        }
        return reqId;
    }

    public String getId() {
        return id;
    }

    public void setRecv(int recv) {
        this.recv = recv;
    }

    public boolean recv() {
        return this.recv == RECEIVED;
    }

    public static ImmDataBean request(String deviceId, String what, byte[] data) {
        // A random UUID's 36-character text minus its four hyphens leaves a 32-character hex id.
        String reqId = UUID.randomUUID().toString().replaceAll("-", "");
        // pkg stays null so validForRequest accepts the bean; dataType 0 equals IMM_DATA, and 0 of
        // 1 marks a single-part message.
        return new ImmDataBean(deviceId, null, what, reqId, data,
                0, 0, 1);
    }

    public static ImmDataBean request(String deviceId, String what, int dataType, byte[] data) {
        String reqId = UUID.randomUUID().toString().replaceAll("-", "");
        return new ImmDataBean(deviceId, null, what, reqId, data,
                dataType, 0, 1);
    }

    public static ImmDataBean requestBleData(String pkg, String deviceId, String what, int dataType, byte[] data) {
        return new ImmDataBean(deviceId, pkg, what, null, data,
                DATA_TYPE.BLE_DATA, 0, 1);
    }

    /**
     * A cancel carries no payload and reuses the target request's id; its what is the fixed marker
     * _CANCEL_REQ_ and its dataType is IMM_CANCEL_DATA (100).
     */
    public static ImmDataBean cancelBean(String deviceId, String reqId) {
        return new ImmDataBean(deviceId, null, "_CANCEL_REQ_", reqId,
                null, DATA_TYPE.IMM_CANCEL_DATA, 0,1);
    }

    public static ImmDataBean cancelBean(ImmDataBean req) {
        return new ImmDataBean(req.deviceId, null,
                "_CANCEL_REQ_", req.id,
                null, DATA_TYPE.IMM_CANCEL_DATA,0,1);
    }

    /**
     * internal use to transport data between process
     */
    public static ImmDataBean internalImmBean(Bundle bundle, String deviceId, String pkg) {
        // deviceId and pkg come from the arguments, not the bundle; a missing what or id becomes
        // an empty string and a missing int becomes 0, so a bundle without seqNum yields 0 of 0,
        // and recv stays 0.
        return new ImmDataBean(deviceId, pkg,
                bundle.getString("what", ""),
                bundle.getString("id", ""),
                bundle.getByteArray("data"),
                bundle.getInt("dataType"),
                bundle.getInt("seq"),
                bundle.getInt("seqNum"));
    }

    public static ImmDataBean internalImmBean(ImmDataBean req, String deviceId, String pkg) {
        return new ImmDataBean(deviceId, pkg,
                req.what,
                req.id,
                req.data,
                req.dataType,
                req.seq,
                req.seqNum);
    }

    /**
     * A reply copies the request's addressing and id but no payload; recv stays 0.
     */
    public static ImmDataBean getReplyBean(ImmDataBean req) {
        return new ImmDataBean(req.deviceId, req.pkg, req.what, req.id,
                null, 0, 0, 1);
    }

    /**
     * @param req 请求的消息 ImmDataBean
     */
    public static ImmDataBean getRecvBean(ImmDataBean req, boolean recv) {
        ImmDataBean ret = new ImmDataBean(req.deviceId, req.pkg, req.what, req.id,
                null, 0, 0, 1);
        ret.recv = recv ? RECEIVED : NO_RECEIVE;
        return ret;
    }

    /**
     * 构造带序号的回复数据
     * @param req 请求的消息 ImmDataBean
     * @param seq 本条数据的序号
     * @param seqNum 数据总条数
     */
    public static ImmDataBean getReplyBean(ImmDataBean req, int seq, int seqNum) {
        // Keeps the count above the index, e.g. seq 3 with seqNum 2 becomes seq 3 of 4.
        if (seq >= seqNum) {
            VdfsLog.w(TAG, "seq large than seqNum, set seqNum=(seq+1)");
            seqNum = seq + 1;
        }
        return new ImmDataBean(req.deviceId, req.pkg, req.what, req.id,
                null, 0, seq, seqNum);
    }

    public static ImmDataBean getRecvBean(ImmDataBean req, boolean recv, int seq) {
        ImmDataBean ret = new ImmDataBean(req.deviceId, req.pkg, req.what, req.id,
                null, 0, 0, 1);
        // The receipt's payload is seq as four big-endian bytes, e.g. 5 becomes {0,0,0,5}; the
        // bean's own seq field stays 0.
        ret.setData(ByteBuffer.allocate(4).putInt(seq).array());
        ret.recv = recv ? RECEIVED : NO_RECEIVE;
        return ret;
    }

    public ImmDataBean setData(byte[] data) {
        this.data = data;
        return this;
    }

    /**
     * Requires pkg to be null, so beans from request() pass while those built by internalImmBean
     * with a package do not.
     */
    public boolean validForRequest() {
        return (this.what != null)
                && (this.deviceId != null)
                && (this.id != null)
                && (this.pkg == null);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("dev=").append(shorter(deviceId))
                .append(", pkg=").append(shorter(pkg))
                .append(", req=").append(shorter(id))
                .append(", what=").append(what)
                .append(", recv=").append(recv)
                .append(", (").append(seq).append("/").append(seqNum).append(")")
                .append(", len=").append(data != null ? data.length : 0)
                .append(", type=").append(dataType);
        return builder.toString();
    }

    /**
     * A null bean gives an empty Bundle; keys here include recv, pkgName and deviceId, which
     * internalImmBean(Bundle, ...) does not read.
     */
    public static Bundle toBundle(ImmDataBean bean) {
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putInt("recv", bean.recv);
            bundle.putInt("seq", bean.seq);
            bundle.putInt("seqNum", bean.seqNum);
            bundle.putInt("dataType", bean.dataType);
            bundle.putString("id", bean.id);
            bundle.putString("pkgName", bean.pkg);
            bundle.putString("what", bean.what);
            bundle.putString("deviceId", bean.deviceId);
            bundle.putByteArray("data", bean.data);
        }
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly, since a Parcel
        // carries no field names.
        dest.writeInt(version);
        dest.writeString(id);
        dest.writeString(deviceId);
        dest.writeString(pkg);
        dest.writeString(what);
        dest.writeInt(recv);
        dest.writeInt(dataType);
        dest.writeInt(seq);
        dest.writeInt(seqNum);
        // The explicit length lets the reader size its array before readByteArray fills it; null
        // data is written as length 0 and read back as null.
        if (data != null) {
            dest.writeInt(data.length);
            dest.writeByteArray(data);
        } else {
            dest.writeInt(0);
        }
    }

    public ImmDataBean(Parcel src) {
        this.version = src.readInt();
        this.id = src.readString();
        this.deviceId = src.readString();
        this.pkg = src.readString();
        this.what = src.readString();
        this.recv = src.readInt();
        this.dataType = src.readInt();
        this.seq = src.readInt();
        this.seqNum = src.readInt();
        // This local recv is the payload length, not the receipt flag read above; data stays null
        // when it is 0.
        int recv = src.readInt();
        if (recv > 0) {
            data = new byte[recv];
            src.readByteArray(data);
        }
    }

    public static final Parcelable.Creator<ImmDataBean> CREATOR =
            new Parcelable.Creator<ImmDataBean>() {

                @Override
                public ImmDataBean createFromParcel(Parcel source) {
                    return new ImmDataBean(source);
                }

                @Override
                public ImmDataBean[] newArray(int size) {
                    return new ImmDataBean[size];
                }
            };
}
