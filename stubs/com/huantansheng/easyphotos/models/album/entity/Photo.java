/* Small stand-in for EasyPhotos (HuanTanSheng), which no Maven registry serves:
 * only the members this app uses. */
package com.huantansheng.easyphotos.models.album.entity;

/** One picture of the album. */
public class Photo {
    /** Absolute path of the image file. */
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
