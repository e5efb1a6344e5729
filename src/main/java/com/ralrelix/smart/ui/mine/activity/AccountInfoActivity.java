/*
 * Shows the user's profile (avatar, nickname, temperature unit, time zone) and lets each item be
 * edited. initData parses a User cached as JSON in shared preferences into mUser. Each edit calls
 * the Tuya user API, and only on success does it change mUser, write the whole object back under
 * the same cache key and refresh the matching view. Avatar, nickname and unit changes also post a
 * UserInfoChangeEvent. Time-zone changes arrive from TimeZoneActivity as an EventBus
 * TimeZoneEvent, and avatar picking is gated by storage permissions through the EasyPermissions
 * callbacks.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GlideEngine;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.image.ShapeImageView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class AccountInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.iv_avatar)
    ShapeImageView iv_avatar;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_temperature_unit)
    TextView tv_temperature_unit;
    @BindView(R.id.tv_time_zone)
    TextView tv_time_zone;
    /**
     * Parsed once in initData and then kept in step with the cache. The three dialog entry points
     * refuse to open while it is null, and the SDK success callbacks mutate it before
     * re-serializing it.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in to EventBus is what lets onCodeEvent receive the time zone picked on
        // TimeZoneActivity.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.info_center));
    }

    @Override
    protected void initData() {
        super.initData();
        // The default is the JSON of a new User, so with nothing cached the parse still yields an
        // object and the views are filled from its empty fields.
        String userInfo = SpUtil.getString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(new User()));
        mUser = GsonUtil.gsonToBean(userInfo, User.class);
        GlideUtil.loadImage(mContext, mUser.getHeadPic(), iv_avatar);
        tv_nick_name.setText(mUser.getNickName());
        // Only a stored unit of 1 is labelled Celsius; every other value is shown as °F.
        tv_temperature_unit.setText(mUser.getTempUnit() == 1 ? "°C" : "°F");
        tv_time_zone.setText(mUser.getTimezoneId());

    }


    /**
     * The five profile rows share this one handler. Avatar, nickname and unit open dialogs here,
     * while account/safety and time zone move to other screens.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_nick_name, R.id.ll_account_and_safe, R.id.ll_temperature_unit, R.id.ll_time_zone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                // The album needs both storage permissions. If either is missing they are
                // requested with code 10000, and onPermissionsGranted reopens this dialog once
                // they are granted.
                if (EasyPermissions.hasPermissions(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showTakePhotoDialog();
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_apply_fail), 10000,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.ll_nick_name:
                changeNickName();
                break;
            case R.id.ll_account_and_safe:
                startActivity(AccountAndSafeActivity.class);
                break;
            case R.id.ll_temperature_unit:
                showTemperatureUnitDialog();
                break;
            case R.id.ll_time_zone:
                startActivity(TimeZoneActivity.class);
                break;

        }
    }


    /**
     * Bottom-aligned sheet as wide as the window, offering album selection or cancel. The chosen
     * photo's path goes to uploadUserAvatar.
     */
    private void showTakePhotoDialog() {
        if (mUser == null) {
            ToastUtil.showToast(getString(R.string.get_user_info_failed));
            return;
        }
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_take_photo).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                holder.setOnClickListener(R.id.tv_chose_from_album, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet is dismissed before the album opens, so the album result comes
                        // back with no dialog on screen.
                        dialog.dismiss();
                        AlbumBuilder builder = EasyPhotos.createAlbum(AccountInfoActivity.this, true, false, GlideEngine.getInstance());
                        // The authority string has to match a FileProvider declared by the app so
                        // the album can share file URIs.
                        builder.setFileProviderAuthority("com.ralrelix.smart.helper.CustomFileProvider");
                        builder.start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                // Only the first returned photo is used. An empty result and
                                // onCancel both leave the avatar unchanged.
                                if (photos.size() > 0) {
                                    Photo photo = photos.get(0);
                                    uploadUserAvatar(photo.path);

                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth())).setShowBottom(true).show(getSupportFragmentManager());


    }


    /**
     * Centered dialog (window width minus 100) with an edit box prefilled with the current
     * nickname. Confirm sends the trimmed text to the SDK.
     */
    private void changeNickName() {
        if (mUser == null) {
            ToastUtil.showToast(getString(R.string.get_user_info_failed));
            return;
        }
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_change_family_name).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                EditText et_content = holder.getView(R.id.et_content);
                et_content.setText(mUser.getNickName());
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = et_content.getText().toString().trim();
                        // Input that is blank after trimming is rejected with a toast and the
                        // dialog stays open. For example, "  " becomes "" and is refused.
                        if (StringUtil.isEmpty(name)) {
                            ToastUtil.showToast(getString(R.string.name_can_not_be_null));
                        } else {
                            showLoadingDialog();
                            TuyaHomeSdk.getUserInstance().reRickName(name, new IReNickNameCallback() {
                                @Override
                                public void onSuccess() {
                                    dismissLoadingDialog();
                                    tv_nick_name.setText(name);
                                    mUser.setNickName(name);
                                    SpUtil.putString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(mUser));
                                    EventBus.getDefault().post(new Events.UserInfoChangeEvent());
                                    ToastUtil.showToast(getString(R.string.modify_success));
                                    // The dialog closes only on success. On error the toast shows
                                    // and the typed name stays in place for another try.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(String code, String error) {
                                    dismissLoadingDialog();
                                    ToastUtil.showToast(error);
                                }
                            });

                        }
                    }
                });


            }
        }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100).setShowBottom(false).show(getSupportFragmentManager());
    }

    /**
     * Bottom sheet with Celsius, Fahrenheit and cancel. Picking a unit closes the sheet first and
     * then starts the request.
     */
    private void showTemperatureUnitDialog() {
        if (mUser == null) {
            ToastUtil.showToast(getString(R.string.get_user_info_failed));
            return;
        }
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_temperature_unit).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                holder.setOnClickListener(R.id.tv_celsius_unit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        setTempUnit(TempUnitEnum.Celsius);
                    }
                });
                holder.setOnClickListener(R.id.tv_fahrenheit_unit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        setTempUnit(TempUnitEnum.Fahrenheit);

                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }

        }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth())).setShowBottom(true).show(getSupportFragmentManager());

    }


    /**
     * On success mUser stores unit.getType(), but the label is chosen from the enum itself rather
     * than from that stored number.
     */
    private void setTempUnit(TempUnitEnum unit) {
        showLoadingDialog();
        TuyaHomeSdk.getUserInstance().setTempUnit(unit, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                mUser.setTempUnit(unit.getType());
                SpUtil.putString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(mUser));
                ToastUtil.showToast(getString(R.string.modify_success));
                if (unit == TempUnitEnum.Celsius) {
                    tv_temperature_unit.setText("°C");
                } else {
                    tv_temperature_unit.setText("°F");
                }
                EventBus.getDefault().post(new Events.UserInfoChangeEvent());

            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * After a successful upload the cached headPic becomes the local file path, not anything
     * returned by the server, and Glide reloads the avatar from that same file.
     */
    private void uploadUserAvatar(final String photoPath) {
        showLoadingDialog();
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(new File(photoPath), new IBooleanCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                mUser.setHeadPic(photoPath);
                SpUtil.putString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(mUser));
                EventBus.getDefault().post(new Events.UserInfoChangeEvent());
                ToastUtil.showToast(getString(R.string.modify_success));
                GlideUtil.loadImage(mContext, photoPath, iv_avatar);
            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs on the main thread so the callbacks can touch views. The zone's id string is both sent
     * to the SDK and, on success, stored in mUser and shown as the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(final Events.TimeZoneEvent timeZoneEvent) {
        showLoadingDialog();
        TuyaHomeSdk.getUserInstance().updateTimeZone(timeZoneEvent.getTimeZone().getId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                mUser.setTimezoneId(timeZoneEvent.getTimeZone().getId());
                SpUtil.putString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(mUser));
                ToastUtil.showToast(getString(R.string.modify_success));
                tv_time_zone.setText(timeZoneEvent.getTimeZone().getId());

            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 10000 is the request code used in onClick, so only the avatar flow reopens the photo
        // dialog here.
        if (requestCode == 10000) {
            showTakePhotoDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial on the avatar request only shows a toast. The dialog is not opened.
        if (requestCode == 10000) {
            ToastUtil.showToast(R.string.permission_denied);
        }
    }
}
