// Stand-in for the vendor's cloud SDK: one message-centre entry (time in seconds; msgSrcId = the
// device or home it came from).
package com.tuya.smart.sdk.bean.message;

public class MessageBean {
    private String id;
    private String icon;
    private String dateTime;
    private String msgTypeContent;
    private long time;
    private String msgContent;
    private String msgSrcId;
    private int msgType;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public String getMsgTypeContent() { return msgTypeContent; }
    public void setMsgTypeContent(String msgTypeContent) { this.msgTypeContent = msgTypeContent; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getMsgSrcId() { return msgSrcId; }
    public void setMsgSrcId(String msgSrcId) { this.msgSrcId = msgSrcId; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
}
