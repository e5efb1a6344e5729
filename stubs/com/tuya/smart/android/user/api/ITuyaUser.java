// Stand-in for the vendor's cloud SDK: the account service (session, login, register, codes, profile).
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;

public interface ITuyaUser {
    User getUser();
    boolean isLogin();
    void saveUser(User user);
    void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback);
    void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback);
    void loginByWechat(String countryCode, String code, ILoginCallback callback);
    void logout(ILogoutCallback callback);
    void cancelAccount(IResultCallback callback);
    void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback);
    void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback);
    void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback);
    void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback);
    void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback);
    void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback);
    void reRickName(String nickName, IReNickNameCallback callback);
    void setTempUnit(TempUnitEnum unit, IResultCallback callback);
    void uploadUserAvatar(File file, IBooleanCallback callback);
    void updateTimeZone(String timezoneId, IResultCallback callback);
    void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback);
}
