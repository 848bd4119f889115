package ixrirex;

import java.util.Objects;

/**
 * Key of a card's last appearance state: the device id and the screen the card was loaded from.
 */
public final class CardStateKey {
    public final String deviceId;
    public final String loadType;

    public CardStateKey(String deviceId, String loadType) {
        this.deviceId = deviceId;
        this.loadType = loadType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardStateKey)) {
            return false;
        }
        CardStateKey other = (CardStateKey) o;
        // Objects.equals lets either part be null; two null ids with the same load type match.
        return Objects.equals(deviceId, other.deviceId) && Objects.equals(loadType, other.loadType);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, as hash map keys require.
        return Objects.hash(deviceId, loadType);
    }
}
