// Stand-in for the vendor's cloud SDK: the account service over StandInCloud's account store (codes it
// issues itself, passwords, the one session, profile fields).
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import static com.tuya.smart.home.sdk.StandInCloud.accounts;
import static com.tuya.smart.home.sdk.StandInCloud.call;
import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.key;
import static com.tuya.smart.home.sdk.StandInCloud.me;
import static com.tuya.smart.home.sdk.StandInCloud.run;

class UserService implements ITuyaUser {
    private final Random random = new Random();

    @Override
    public User getUser() {
        return StandInCloud.session == null ? null : StandInCloud.session.user;
    }

    @Override
    public boolean isLogin() {
        return StandInCloud.session != null;
    }

    @Override
    public void saveUser(User user) {
        for (StandInCloud.Account a : accounts.values()) {
            if (user != null && a.user.getUid().equals(user.getUid())) StandInCloud.session = a;
        }
    }

    @Override
    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        // The country code is ignored here, because accounts are looked up by the email or phone
        // alone; the library's login sends the country code to the cloud together with them.
        call(() -> login(email, passwd), callback::onSuccess, callback::onError);
    }

    @Override
    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        call(() -> login(phone, passwd), callback::onSuccess, callback::onError);
    }

    /** The WeChat authorisation code names the WeChat identity; its first login creates the account. */
    @Override
    public void loginByWechat(String countryCode, String code, ILoginCallback callback) {
        call(() -> {
            if (code == null || code.isEmpty()) throw fail("WECHAT_CODE_INVALID", "WeChat authorisation failed");
            StandInCloud.Account a = accounts.get(key("wx_" + code));
            if (a == null) a = create(countryCode, "wx_" + code, null);
            StandInCloud.session = a;
            return a.user;
        }, callback::onSuccess, callback::onError);
    }

    private User login(String account, String passwd) {
        StandInCloud.Account a = accounts.get(key(account));
        if (a == null) throw fail("USER_NOT_EXIST", "Account does not exist");
        if (a.password == null || !a.password.equals(passwd)) throw fail("USER_PASSWD_WRONG", "Incorrect account or password");
        StandInCloud.session = a;
        return a.user;
    }

    @Override
    public void logout(ILogoutCallback callback) {
        run(() -> StandInCloud.session = null, callback::onSuccess, callback::onError);
    }

    /** Deletes the account: homes it owns are dismissed, its other memberships end. */
    @Override
    public void cancelAccount(IResultCallback callback) {
        run(() -> {
            String uid = me().getUid();
            for (MemberBean m : new ArrayList<>(StandInCloud.members.values())) {
                if (!uid.equals(m.getUid())) continue;
                if (m.getRole() == 2) HomeHandle.dismiss(m.getHomeId());
                else StandInCloud.members.remove(m.getMemberId());
            }
            accounts.values().remove(StandInCloud.session);
            StandInCloud.session = null;
        }, callback::onSuccess, callback::onError);
    }

    /** type 1: a code to register a new account; any other type: a code for an existing account. */
    @Override
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        run(() -> {
            if (userName == null || userName.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a phone number or email");
            boolean exists = accounts.containsKey(key(userName));
            if (type == 1 && exists) throw fail("USER_EXIST", "This account is already registered");
            if (type != 1 && !exists) throw fail("USER_NOT_EXIST", "Account does not exist");
            List<String> l = StandInCloud.codes.get(key(userName));
            if (l == null) StandInCloud.codes.put(key(userName), l = new ArrayList<>());
            // The six-digit code is only added to this account's list and is never sent by SMS or
            // email, unlike the library, which has the cloud deliver it to the phone or mailbox;
            // region and country code play no part.
            l.add(String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        run(() -> checkCode(userName, code), callback::onSuccess, callback::onError);
    }

    private void checkCode(String account, String code) {
        List<String> l = StandInCloud.codes.get(key(account));
        // Any code issued to the account passes, with no expiry, until register or reset removes
        // the account's list, unlike the library's codes, which lapse after a while.
        if (code == null || l == null || !l.contains(code.trim())) throw fail("CODE_INVALID", "Incorrect verification code");
    }

    @Override
    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback) {
        call(() -> register(countryCode, phone, passwd, code), callback::onSuccess, callback::onError);
    }

    @Override
    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback) {
        call(() -> register(countryCode, email, passwd, code), callback::onSuccess, callback::onError);
    }

    private User register(String countryCode, String account, String passwd, String code) {
        checkCode(account, code);
        if (accounts.containsKey(key(account))) throw fail("USER_EXIST", "This account is already registered");
        if (passwd == null || passwd.isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a password");
        StandInCloud.codes.remove(key(account));
        StandInCloud.Account a = create(countryCode, account, passwd);
        StandInCloud.session = a;
        return a.user;
    }

    private StandInCloud.Account create(String countryCode, String account, String passwd) {
        StandInCloud.Account a = new StandInCloud.Account();
        User u = new User();
        u.setUid("u" + StandInCloud.nextId());
        u.setUsername(account.trim());
        u.setPhoneCode(countryCode);
        if (account.contains("@")) u.setEmail(account.trim());
        else if (!account.startsWith("wx_")) u.setMobile(account.trim());
        u.setNickName(account.trim());
        u.setTimezoneId(TimeZone.getDefault().getID());
        u.setDomain(new Domain("86".equals(countryCode) ? "AY" : "1".equals(countryCode) ? "AZ" : "EU"));
        a.user = u;
        a.password = passwd;
        accounts.put(key(account), a);
        // invitations sent to this account before it existed now reach it
        for (MemberBean m : StandInCloud.members.values()) {
            if (m.getUid() == null && key(account).equals(key(m.getAccount()))) {
                m.setUid(u.getUid());
                HomeBean h = StandInCloud.homes.get(m.getHomeId());
                StandInCloud.message(u.getUid(), com.tuya.smart.sdk.bean.message.MessageType.MSG_FAMILY, h.getName(), "You are invited to join " + h.getName(), String.valueOf(h.getHomeId()), null);
            }
        }
        return a;
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback) {
        run(() -> reset(phone, code, newPasswd), callback::onSuccess, callback::onError);
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback) {
        run(() -> reset(email, code, newPasswd), callback::onSuccess, callback::onError);
    }

    private void reset(String account, String code, String passwd) {
        StandInCloud.Account a = accounts.get(key(account));
        if (a == null) throw fail("USER_NOT_EXIST", "Account does not exist");
        checkCode(account, code);
        if (passwd == null || passwd.isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a password");
        StandInCloud.codes.remove(key(account));
        a.password = passwd;
    }

    @Override
    public void reRickName(String nickName, IReNickNameCallback callback) {
        run(() -> {
            if (nickName == null || nickName.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a nickname");
            me().setNickName(nickName);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
        run(() -> me().setTempUnit(unit.getType()), callback::onSuccess, callback::onError);
    }

    @Override
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        run(() -> {
            User u = me();
            if (file == null || !file.isFile()) throw fail("FILE_NOT_FOUND", "Image not found");
            // Only the local file path is stored as the head picture, whereas the library uploads
            // the image so that the profile holds the cloud's URL for it.
            u.setHeadPic(file.getAbsolutePath());
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        run(() -> {
            User u = me();
            if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(timezoneId)) throw fail("PARAM_ILLEGAL", "Unknown time zone");
            u.setTimezoneId(timezoneId);
        }, callback::onSuccess, callback::onError);
    }

    /** Confirms a login shown as a QR code elsewhere; only tokens the cloud issued, once each. */
    @Override
    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        run(() -> {
            me();
            if (!StandInCloud.qrTokens.remove(token)) throw fail("QR_EXPIRED", "The QR code has expired");
        }, callback::onSuccess, callback::onError);
    }
}
