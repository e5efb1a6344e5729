// Stands in for the vendor's SDK UI kit: a tab's options and its current choice.
package com.tuya.smart.uispecs.component.dialog.bean;

public abstract class ContentTypeChooseBean {
    protected String[] options = new String[0];
    private Object currentObject;

    public String[] getOptions() {
        return options;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
