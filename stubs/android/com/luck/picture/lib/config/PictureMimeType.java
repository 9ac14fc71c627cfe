/*
 * Plain stand-in for PictureSelector 2.x (com.luck.picture.lib), which no package registry serves.
 * Only the members the app calls. The values are the library's media type codes.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }
}
