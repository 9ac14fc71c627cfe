/*
 * Plain stand-in for PictureSelector 2.x (com.luck.picture.lib), which no package registry serves.
 * Only the constants the app and this stand-in use.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    // selectionMode values
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    // request code of the gallery
    public static final int CHOOSE_REQUEST = 188;
}
