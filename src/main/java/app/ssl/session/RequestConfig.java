package app.ssl.session;

import java.util.Map;

/**
 * How one request is sent: address, content type, extra auth headers, and whether the body is
 * gzipped, encrypted or may be cached.
 */
public final class RequestConfig {
    public final String url;
    public final String contentType;
    public final Map<String, String> authParams;
    public final boolean gzipEnabled;
    public final boolean encryptEnabled;
    public final boolean needCache;

    /**
     * Package-private, so instances come from Builder.build. authParams is the builder's own map,
     * not a copy.
     */
    RequestConfig(Builder builder) {
        this.url = builder.url;
        this.contentType = builder.contentType;
        this.authParams = builder.authParams;
        this.gzipEnabled = builder.gzipEnabled;
        this.encryptEnabled = builder.encryptEnabled;
        this.needCache = builder.needCache;
    }

    /**
     * Unset fields stay null or false: no Content-Type header, no gzip, no caching. authParams and
     * gzipEnabled have no setter and are set through the public fields.
     */
    public static final class Builder {
        public String url;
        public String contentType;
        public Map<String, String> authParams;
        public boolean gzipEnabled;
        public boolean encryptEnabled;
        public boolean needCache;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setNeedEncrypt(boolean needEncrypt) {
            this.encryptEnabled = needEncrypt;
            return this;
        }

        public Builder setNeedCache(boolean needCache) {
            this.needCache = needCache;
            return this;
        }

        /**
         * Each call reads the builder as it is at that moment, so later setter calls do not affect
         * configs already built.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
