/*
 * Process-wide holder for the data generator that DdsProxyManager calls to answer incoming
 * requests.
 */
package vdfs.proxy;

import com.vivo.vdfs.sdk.IImmDataGenerator;

public final class ImmDataGeneratorHolder {
    public static volatile ImmDataGeneratorHolder instance;
    /**
     * Null until assigned; while null, incoming requests produce no reply.
     */
    public IImmDataGenerator generator;

    public static ImmDataGeneratorHolder getInstance() {
        synchronized (ImmDataGeneratorHolder.class) {
            if (instance == null) {
                instance = new ImmDataGeneratorHolder();
            }
        }
        return instance;
    }
}
