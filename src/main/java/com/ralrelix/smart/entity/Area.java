/*
 * One entry of the country or region list. It is Serializable, so an Area can travel in an Intent
 * extra or Bundle. code has a getter but no setter.
 */
package com.ralrelix.smart.entity;

import java.io.Serializable;

/**
 * 国家/地区，从 raw/area 读入；type 1 为字母标题行，其余为地区，code 为电话区号
 */
public class Area implements Serializable {
    private String zh;
    private String en;
    private int type;
    private int code;

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }
}
