// Stand-in for the vendor's cloud SDK: the fields of a member to add or update, built by its Builder.
package com.tuya.smart.home.sdk.bean;

public class MemberWrapperBean {
    private long homeId;
    private String nickName;
    private String account;
    private String countryCode;
    private long memberId;
    private String uid;
    private boolean admin;
    private int role;
    private boolean autoAccept;

    public long getHomeId() { return homeId; }
    public String getNickName() { return nickName; }
    public String getAccount() { return account; }
    public String getCountryCode() { return countryCode; }
    public long getMemberId() { return memberId; }
    public String getUid() { return uid; }
    public boolean isAdmin() { return admin; }
    public int getRole() { return role; }
    public boolean isAutoAccept() { return autoAccept; }

    public static class Builder {
        private final MemberWrapperBean b = new MemberWrapperBean();

        public Builder setHomeId(long homeId) { b.homeId = homeId; return this; }
        public Builder setNickName(String nickName) { b.nickName = nickName; return this; }
        public Builder setAccount(String account) { b.account = account; return this; }
        public Builder setCountryCode(String countryCode) { b.countryCode = countryCode; return this; }
        public Builder setMemberId(long memberId) { b.memberId = memberId; return this; }
        public Builder setUid(String uid) { b.uid = uid; return this; }
        public Builder setAdmin(boolean admin) { b.admin = admin; return this; }
        public Builder setRole(int role) { b.role = role; return this; }
        public Builder setAutoAccept(boolean autoAccept) { b.autoAccept = autoAccept; return this; }
        public MemberWrapperBean build() { return b; }
    }
}
