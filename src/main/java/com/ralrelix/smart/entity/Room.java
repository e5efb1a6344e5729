/*
 * A room whose id and name are fixed at construction, plus a check flag that a selection list can
 * flip with setCheck.
 */
package com.ralrelix.smart.entity;

/**
 * 可勾选的房间
 */
public class Room {
    private long id;
    private String name;
    private boolean check;

    public Room(long id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
