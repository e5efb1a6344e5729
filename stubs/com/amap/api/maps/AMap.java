// Stand-in for the AMap SDK (served, but it needs its own servers and a map renderer): called members only.
// Keeps the camera (centre and zoom) and tells the listener of every move, as a user's pan would, on the main
// looper after the call returns (the real map reports a move once it has drawn it).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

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
        CameraPosition moved = position;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onCameraChange(moved);
                listener.onCameraChangeFinish(moved);
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.listener = listener;
    }
}
