/*
 * Stand-in for the vendor ROM's android.os.FtBuild: the ROM version from the system property
 * "ro.vivo.rom.version" (as "rom_14.0"; 0 without it, as on a plain device) and whether the
 * build is the overseas one ("ro.vivo.product.overseas" is "yes").
 */
package android.os;

public final class FtBuild {
    private FtBuild() {
    }

    public static float getRomVersion() {
        String value = SystemProperties.get("ro.vivo.rom.version", "");
        String number = value.replaceAll("[^0-9.]", "");
        if (number.isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static boolean isOverSeas() {
        return "yes".equals(SystemProperties.get("ro.vivo.product.overseas", "no"));
    }
}
