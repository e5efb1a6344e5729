// Stand-in for the UMeng push SDK (served, but its classes fail JVM verification here and it needs its own servers).
package com.umeng.message.entity;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String custom;
}
