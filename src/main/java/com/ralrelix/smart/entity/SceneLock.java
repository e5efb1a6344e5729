/*
 * One user's scene password record; toString prints only id and userId, leaving safetyLock out of
 * the text.
 */
package com.ralrelix.smart.entity;

/**
 * 场景密码（安全锁），每个用户一条
 */
public class SceneLock {
    private int id;
    private String userId;
    private String safetyLock;

    public int getId() {
        return id;
    }

    public String getSafetyLock() {
        return safetyLock;
    }

    public void setSafetyLock(String safetyLock) {
        this.safetyLock = safetyLock;
    }

    @Override
    public String toString() {
        return "SceneLock{id=" + id + ", userId='" + userId + "'}";
    }
}
