// Stands in for the vendor's SDK UI kit: a colour tab ("#rrggbb" options).
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypePaletteBean extends ContentTypeChooseBean {
    public void setColors(String[] colors) {
        options = colors;
    }
}
