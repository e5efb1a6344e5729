/*
 * Singleton holding at most one PermissionListener, the receiver of the current request's result;
 * getPermissionListener returns null while none is stored.
 */
package com.ralrelix.smart.manager;

/**
 * 保存当前权限请求的结果回调，HomeActivity 的 EasyPermissions 回调转给它
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();
    private PermissionListener mPermissionListener;

    public interface PermissionListener {
        void onSuccess();

        void onFailed();
    }

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public PermissionListener getPermissionListener() {
        return mPermissionListener;
    }
}
