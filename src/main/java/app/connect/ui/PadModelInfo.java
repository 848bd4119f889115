package app.connect.ui;

/**
 * A pad model name and the lowest system version it needs, listed in the low-version notice.
 */
public final class PadModelInfo {
    public final String model;
    public final String version;

    /**
     * Both values are kept as given; version stays text and is never compared as a number here.
     */
    public PadModelInfo(String model, String version) {
        this.model = model;
        this.version = version;
    }
}
