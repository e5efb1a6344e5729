/*
 * Small stand-in for EasyPhotos (HuanTanSheng), which no Maven registry serves: only the members
 * this app uses, written from its callers. The album stands in for the phone's gallery: a dialog
 * listing the image files of one folder, newest first, each with a thumbnail drawn by the app's
 * ImageEngine. The folder is the one the system property "easyphotos.album" names, else the app's
 * external Pictures folder (Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)).
 */
package com.huantansheng.easyphotos.Builder;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AlbumBuilder {
    public static final String ALBUM_DIR_PROPERTY = "easyphotos.album";
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private final FragmentActivity activity;
    private final ImageEngine engine;

    public AlbumBuilder(FragmentActivity activity, ImageEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    /** Accepted and unused: the authority only serves camera pictures, which this album does not take. */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    /** The folder the album shows. */
    public File albumDir() {
        String named = System.getProperty(ALBUM_DIR_PROPERTY);
        if (named != null && !named.isEmpty()) return new File(named);
        File external = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return external != null ? external : new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    /** The album's image files, newest first. */
    private List<Photo> photos() {
        File[] files = albumDir().listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && IMAGE_TYPES.contains(name.substring(name.lastIndexOf('.') + 1))) images.add(file);
        }
        images.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        List<Photo> photos = new ArrayList<>();
        for (File image : images) photos.add(new Photo(image.getAbsolutePath()));
        return photos;
    }

    /** Shows the album; a tapped photo goes to onResult, closing it without a pick to onCancel. */
    public void start(SelectCallback callback) {
        List<Photo> photos = photos();
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(albumDir().getName())
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel());
        if (photos.isEmpty()) {
            dialog.setMessage("No photos in " + albumDir().getPath());
        } else {
            dialog.setAdapter(new PhotoAdapter(photos), (d, which) -> {
                ArrayList<Photo> picked = new ArrayList<>();
                picked.add(photos.get(which));
                callback.onResult(picked, false);
            });
        }
        dialog.show();
    }

    private class PhotoAdapter extends ArrayAdapter<Photo> {
        private final int size;

        PhotoAdapter(List<Photo> photos) {
            super(activity, 0, photos);
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, activity.getResources().getDisplayMetrics());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(size / 4, size / 8, size / 4, size / 8);
            ImageView thumbnail = new ImageView(activity);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setPadding(size / 4, 0, 0, 0);
            File file = new File(getItem(position).path);
            name.setText(file.getName());
            row.addView(name);
            engine.loadPhoto(activity, Uri.fromFile(file), thumbnail);
            return row;
        }
    }
}
