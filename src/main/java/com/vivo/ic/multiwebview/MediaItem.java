/*
 * A plain holder for one image's name, description and file path.
 */
package com.vivo.ic.multiwebview;

/**
 * One image of the media store, as CommonJsBridge.savePictureData lists them.
 */
public final class MediaItem {
    public String name;
    public String description;
    public String path;
}
