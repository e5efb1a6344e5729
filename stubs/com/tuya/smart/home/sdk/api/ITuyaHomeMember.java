// Stand-in for the vendor's cloud SDK: home members and invitations.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

public interface ITuyaHomeMember {
    void queryMemberList(long homeId, ITuyaGetMemberListCallback callback);
    void addMember(MemberWrapperBean memberWrapperBean, ITuyaDataCallback<MemberBean> callback);
    void updateMember(MemberWrapperBean memberWrapperBean, IResultCallback callback);
    void removeMember(long memberId, IResultCallback callback);
    void processInvitation(long homeId, boolean action, IResultCallback callback);
}
