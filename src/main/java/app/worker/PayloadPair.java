/*
 * Mutable holder of a key and value byte array plus an optional tag; arrays are stored as given
 * and tag stays null unless set.
 */
package app.worker;

public final class PayloadPair {
    public byte[] key;
    public String tag;
    public byte[] value;

    public PayloadPair(byte[] key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public PayloadPair() {
    }
}
