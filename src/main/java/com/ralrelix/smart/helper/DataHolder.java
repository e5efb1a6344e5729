/*
 * Process-wide singleton map that hands objects between screens by key; setData overwrites an
 * existing key, and getData returns null for a key never set.
 */
package com.ralrelix.smart.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 在页面间传递不能放进 Intent 的对象（强引用）
 */
public class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, Object> mData = new HashMap<>();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(String key, Object value) {
        mData.put(key, value);
    }

    public Object getData(String key) {
        return mData.get(key);
    }
}
