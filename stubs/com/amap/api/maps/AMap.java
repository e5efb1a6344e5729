// Stand-in for the AMap SDK (served, but it needs its own servers and a map renderer): called members only.
// Keeps the camera (centre and zoom) and tells the listener of every move, as a user's pan would.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class AMap {
    private CameraPosition position = new CameraPosition(new LatLng(39.909187, 116.397451), 10);
    private OnCameraChangeListener listener;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public void moveCamera(CameraUpdate update) {
        position = new CameraPosition(update.target != null ? update.target : position.target,
                Float.isNaN(update.zoom) ? position.zoom : update.zoom);
        if (listener != null) {
            listener.onCameraChange(position);
            listener.onCameraChangeFinish(position);
        }
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.listener = listener;
    }
}
