// Stand-in for the UMeng push SDK (served, but its classes fail JVM verification here and it needs its own servers).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
