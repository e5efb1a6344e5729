/* Small stand-in for EasyPhotos (HuanTanSheng), which no Maven registry serves:
 * only the members this app uses. */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/** Told what the user picked from the album, or that the album was closed without a pick. */
public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
