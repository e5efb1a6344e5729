// Stand-in for the vendor's cloud SDK: the text of a failed firmware upgrade.
package com.tuya.smart.sdk.bean;

public class OTAErrorMessageBean {
    private String text;

    public OTAErrorMessageBean() {
    }

    public OTAErrorMessageBean(String text) {
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
