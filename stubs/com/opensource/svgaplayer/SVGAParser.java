/*
 * Small stand-in for SVGAPlayer-Android (yyued), which no Maven registry serves: only the members
 * this app uses, written from its callers. It reads and unpacks an .svga file but plays nothing.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class SVGAParser {
    private final Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * Reads the asset and reports on the main thread: onComplete when it is an .svga file (a zip
     * archive, or a zlib stream that inflates), onError when it is missing or neither.
     */
    public void parse(String assetsName, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        try (InputStream in = context.getAssets().open(assetsName)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) data.write(buffer, 0, n);
            entity = new SVGAVideoEntity(unpack(data.toByteArray()));
        } catch (IOException | DataFormatException e) {
            entity = null;
        }
        final SVGAVideoEntity result = entity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) callback.onComplete(result);
            else callback.onError();
        });
    }

    private static byte[] unpack(byte[] file) throws DataFormatException {
        if (file.length > 3 && file[0] == 'P' && file[1] == 'K' && file[2] == 3 && file[3] == 4) return file;
        Inflater inflater = new Inflater();
        inflater.setInput(file);
        ByteArrayOutputStream movie = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) throw new DataFormatException("truncated");
            movie.write(buffer, 0, n);
        }
        inflater.end();
        return movie.toByteArray();
    }
}
