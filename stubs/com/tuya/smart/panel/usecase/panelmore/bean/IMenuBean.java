// Stands in for the vendor's SDK device panel bundle: a row an app service adds to a panel's menu
// (target = the menu id given back on click); subtitle, type and order are not shown here.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class IMenuBean {
    private final String title;
    private final String target;
    private final String tag;

    public IMenuBean(String title, String subTitle, String type, String target, float order, String tag) {
        this.title = title;
        this.target = target;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }

    public String getTag() {
        return tag;
    }
}
