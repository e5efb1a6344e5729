// Stands in for the vendor's SDK UI kit: one tab of the colourful tab dialog.
package com.tuya.smart.uispecs.component.dialog.bean;

import android.net.Uri;

/**
 * Plain holder for one tab's kind, title, icon URI and content bean, with no checks in any setter.
 */
public class ContentViewPagerBean {
    private ContentTypeEnum contentType;
    private String title;
    private Uri iconUri;
    private Object contentTypeViewBean;

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUri(Uri iconUri) {
        this.iconUri = iconUri;
    }

    public Object getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public void setContentTypeViewBean(Object contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }
}
