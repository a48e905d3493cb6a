// Stand-in for PictureSelector 2.x (no registry serves it): selection mode and request code values.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
