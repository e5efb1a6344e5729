/* Small stand-in for EasyPhotos (HuanTanSheng), which no Maven registry serves:
 * only the members this app uses. */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the album's pictures into views; the app supplies one (its GlideEngine). */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
