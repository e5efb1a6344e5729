/*
 * An immutable pair of display name and zone id. It shares its simple name with
 * java.util.TimeZone, so the import decides which one is meant.
 */
package com.ralrelix.smart.entity;

/**
 * 时区：显示名称和 IANA 时区 id（如 Asia/Shanghai）
 */
public class TimeZone {
    private String name;
    private String id;

    public TimeZone(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
