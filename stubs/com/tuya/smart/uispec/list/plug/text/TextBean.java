// Stands in for the vendor's SDK UI kit: a text item of a list (the device panel's menu rows).
package com.tuya.smart.uispec.list.plug.text;

public class TextBean {
    private final String title;
    private final String tag;

    public TextBean(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
