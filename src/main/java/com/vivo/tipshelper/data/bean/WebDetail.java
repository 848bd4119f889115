package com.vivo.tipshelper.data.bean;

/**
 * A tips content's web detail: the H5 page or rich text page it shows, and its share link, share
 * icon and video. The server gives paths relative to its base URL.
 */
public class WebDetail extends BaseBody {
    /**
     * Plain holder filled from the server response. Fields the response omits stay null, so each
     * getter may return null.
     */
    private String jumpH5Url;
    private String richTextUrl;
    /**
     * Like the other links, this is stored exactly as received. Nothing here resolves it against a
     * base URL.
     */
    private String shareLink;
    private String shareIconUri;
    private String videoUri;

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public String getRichTextUrl() {
        return richTextUrl;
    }

    public void setRichTextUrl(String richTextUrl) {
        this.richTextUrl = richTextUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareIconUri() {
        return shareIconUri;
    }

    public void setShareIconUri(String shareIconUri) {
        this.shareIconUri = shareIconUri;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }
}
