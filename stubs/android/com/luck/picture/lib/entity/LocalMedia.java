/*
 * Plain stand-in for PictureSelector 2.x (com.luck.picture.lib), which no package registry serves.
 * One picked item, as PictureSelector.obtainMultipleResult hands it back.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    // file path for file: Uris, else the Uri as text
    private String path;
    // path of the compressed copy; the stand-in does not recompress, so it is the picked file itself
    private String compressPath;
    // PictureMimeType code of the gallery that picked it
    private int mimeType;
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, int mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
