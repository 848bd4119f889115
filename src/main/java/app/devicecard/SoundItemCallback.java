package app.devicecard;

/**
 * Receives the index of the sound option that was tapped in a card's sound option row.
 */
public interface SoundItemCallback {

    /**
     * index is the position of the tapped option within its row.
     */
    void invokeSoundItem(int index);
}
