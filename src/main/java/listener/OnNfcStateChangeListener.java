package listener;

/**
 * Told when the NFC adapter's state changes (android.nfc.NfcAdapter STATE_* values).
 */
public interface OnNfcStateChangeListener {
    void onNfcStateChange(int state);
}
