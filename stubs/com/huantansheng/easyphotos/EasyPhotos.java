/* Small stand-in for EasyPhotos (HuanTanSheng), which no Maven registry serves:
 * only the members this app uses. */
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /**
     * Opens the album of {@link AlbumBuilder}. isShowCamera and useWidth are accepted and unused:
     * the stand-in takes no camera pictures and reports no image sizes.
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean useWidth,
            ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }
}
