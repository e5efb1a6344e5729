/*
 * Holds userId and token as private fields with no accessors, so only reflection-based code such
 * as a JSON mapper reads or writes them.
 */
package com.ralrelix.smart.entity;

/**
 * 自有后台登录返回
 */
public class LoginResponse {
    private String userId;
    private String token;
}
