// Stands in for the vendor's SDK UI kit: an image tab (image URI options).
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeChooseImageBean extends ContentTypeChooseBean {
    public void setImageUris(String[] imageUris) {
        options = imageUris;
    }
}
