/*
 * Converts between objects and JSON through one shared Gson instance, which can be reused across
 * calls and threads because Gson is thread-safe.
 */
package com.ralrelix.smart.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String beanToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Parses a JSON array into a mutable list (callers clear and refill it later).
     */
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        // TypeToken.getParameterized builds the ArrayList<cls> type at runtime, because a bare
        // generic T is erased and Gson would otherwise produce maps instead of cls objects.
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        // Gson returns null for null or empty JSON, so such input yields an empty ArrayList
        // instead.
        return list == null ? new ArrayList<T>() : list;
    }
}
