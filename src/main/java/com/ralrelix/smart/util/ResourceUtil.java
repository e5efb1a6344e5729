/*
 * Looks up strings, arrays, drawables, colors, dimensions and layouts through AppUtil.getContext,
 * so that context's configuration decides the result. Also parses the raw area resource as a JSON
 * list of Area objects using Gson.
 */
package com.ralrelix.smart.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrelix.smart.R;
import com.ralrelix.smart.entity.Area;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ResourceUtil {

    public static String getString(int id) {
        return AppUtil.getContext().getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return AppUtil.getContext().getResources().getStringArray(id);
    }

    public static Drawable getDrawable(int id) {
        return AppUtil.getContext().getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return AppUtil.getContext().getResources().getColor(id);
    }

    public static int getDimen(int id) {
        // Converts the dimension to whole pixels for the current density, rounding and giving at
        // least 1 for a nonzero size.
        return AppUtil.getContext().getResources().getDimensionPixelSize(id);
    }

    public static View inflate(int id) {
        // With a null root, the layout's own root layout parameters are not applied.
        return View.inflate(AppUtil.getContext(), id, null);
    }

    /**
     * Reads line by line and appends "\n" after each line, so every line ends in "\n" whatever the
     * source line endings were. The reader uses the platform default charset.
     */
    private static String readTextFromInputStream(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Returns null when reading or parsing throws, and Gson also yields null for an empty
     * document. The stream is closed on every path, and failures while closing are ignored.
     */
    public static List<Area> loadAreaData(Context context) {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.area);
            String jsonData = readTextFromInputStream(is);
            Gson gson = new Gson();
            // The anonymous subclass keeps the generic List<Area> type at runtime, so Gson builds
            // Area objects rather than maps.
            TypeToken<List<Area>> typeToken = new TypeToken<List<Area>>() {};
            return gson.fromJson(jsonData, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is!=null){
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
