// Stand-in for the UMeng push SDK (served, but its classes fail JVM verification here and it needs its own servers).
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
