package common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Package names of the companion apps that the connect center checks for (installed, version,
 * owner of resources). Also marks String parameters that carry such a package name.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PackageNames {
    /** The wireless earphone app. */
    String VIVO_WIRELESSS_EARPHONE = "com.example.wirelessearphone";
    /** The earphone app that owns the earphone settings pages; the same app as above. */
    String TWS_PACKAGE = VIVO_WIRELESSS_EARPHONE;
    /** The watch app. */
    String WATCH_PACKAGE = "com.example.watch";
    /** The phone manager app. */
    String VIVO_PHONE_MANGER = "com.example.phonemanager";
    /** Owner of the sound option icons of earphone devices. */
    String defaultPackage = VIVO_WIRELESSS_EARPHONE;
    /** The app the watch card checks and opens. */
    String targetPackage = WATCH_PACKAGE;
}
