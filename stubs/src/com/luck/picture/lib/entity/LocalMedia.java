// Stand-in for PictureSelector 2.x (no registry serves it): one picked file, by a readable file path.
// No crop is done here, so the cut path is empty.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath = "";

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
