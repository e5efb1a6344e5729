// Stand-in for the AMap SDK (served, but it needs its own servers and a map renderer): called members only.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;

    public PoiItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
