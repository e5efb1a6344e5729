/*
 * Shows a gateway device's icon, name and room and lets the user change each of them. initData
 * reads device_id from the launching extras, creates the device handle and fills the views from
 * the SDK's cached device and room data, so it must run before any click handler uses mDevice or
 * mNameHandler. A rename or icon upload is sent through the device handle, and on success a
 * DeviceChangeEvent is posted, which onCodeEvent here also receives to re-read the cache and
 * refresh the views. A successful rename is also written to deviceName and applied to tv_name
 * through NameHandler.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GlideEngine;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 灵智网关信息页面
 */
public class DeviceGatewayDetailInfoEditActivity extends BaseActivity {

  @BindView(R.id.title_bar)
  TitleBar title_bar;
  @BindView(R.id.iv_icon)
  ImageView iv_icon;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_room)
  TextView tv_room;

  /**
   * Created at the end of initData; the rename success callback posts to it to update the name
   * label.
   */
  private NameHandler mNameHandler;
  private ITuyaDevice mDevice;
  /**
   * Stays null if the activity was started without extras, and is then passed to the SDK as is.
   */
  private String device_id;
  /**
   * Written only by the rename success callback and read only by NameHandler, which shows it in
   * tv_name.
   */
  private String deviceName;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_device_gateway_detail_info_edit;
  }

  @Override
  protected boolean isRegisterEventBus() {
    // Returning true opts this activity in to event bus registration, which onCodeEvent needs in
    // order to receive device change events.
    return true;
  }

  @Override
  protected void initView() {
    super.initView();
    // The title text is empty.
    initTitleBar(title_bar, "");
  }

  @Override
  protected void initData() {
    super.initData();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      device_id = extras.getString("device_id");
    }
    // The device handle is used later for both renaming and uploading the icon.
    mDevice = TuyaHomeSdk.newDeviceInstance(device_id);
    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
    RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device_id);
    // With no cached device, the icon and name views keep their layout defaults.
    if (deviceBean != null) {
      GlideUtil.loadImage(mContext, deviceBean.getIconUrl(), iv_icon);
      tv_name.setText(deviceBean.getName());
    }
    if (deviceRoomBean == null) {
      // INVISIBLE rather than GONE, so the row keeps its space when the device has no room.
      tv_room.setVisibility(View.INVISIBLE);
    } else {
      tv_room.setVisibility(View.VISIBLE);
      tv_room.setText(deviceRoomBean.getName());
    }
    mNameHandler = new NameHandler(this);
  }

  @OnClick({R.id.ll_icon, R.id.ll_name, R.id.ll_room})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_icon://更换图标
        showTakePhotoDialog();
        break;
      case R.id.ll_name://名称
        changeDeviceName();
        break;
      case R.id.ll_room://房间
        Bundle bundle=new Bundle();
        bundle.putString("device_id",device_id);
        // Only device_id is passed; the room editor looks up the rest itself.
        startActivity(DeviceGatewayDetailRoomEditActivity.class,bundle);
        break;
    }
  }

  /**
   * 弹出底部选择头像列表弹窗
   */
  private void showTakePhotoDialog() {
    CommonDialog.newInstance()
        .setLayoutId(R.layout.dialog_take_photo)
        .setConvertListener(new ViewConvertListener() {
          @Override
          public void convertView(ViewHolder holder, final BaseDialog dialog) {
            holder.setOnClickListener(R.id.tv_chose_from_album, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialog.dismiss();
                AlbumBuilder albumBuilder =
                    EasyPhotos.createAlbum(DeviceGatewayDetailInfoEditActivity.this, true, false, GlideEngine.getInstance());
                albumBuilder.setFileProviderAuthority("com.ralrelix.smart.helper.CustomFileProvider");
                albumBuilder.start(new SelectCallback() {
                  @Override
                  public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                    // Only the first picked photo is uploaded, and an empty result does nothing.
                    if (photos.size() > 0) {
                      Photo photo = photos.get(0);
                      //上传头像
                      uploadDeviceAvatar(photo.path);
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
              public void onClick(View v) {
                dialog.dismiss();
              }
            });
          }
        })
        .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
        .setShowBottom(true)
        .show(getSupportFragmentManager());
  }

  /**
   * 弹出修改设备名称弹窗
   */
  private void changeDeviceName() {
    CommonDialog.newInstance()
        .setLayoutId(R.layout.dialog_change_family_name)
        .setConvertListener(new ViewConvertListener() {
          @Override
          public void convertView(final ViewHolder holder, final BaseDialog dialog) {
            EditText et_content = holder.getView(R.id.et_content);
            // Prefills the editor with the name currently shown, trimmed.
            et_content.setText(tv_name.getText().toString().trim());
            holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                //取消
                dialog.dismiss();
              }
            });
            holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                //保存
                EditText et_content = holder.getView(R.id.et_content);
                String name = et_content.getText().toString().trim();
                // Input is trimmed first, so a name of only spaces, such as "   ", becomes empty
                // and is rejected with a toast without calling the SDK.
                if (StringUtil.isEmpty(name)) {
                  ToastUtil.showToast(getString(R.string.name_can_not_be_null));
                } else {
                  showLoadingDialog();
                  mDevice.renameDevice(name, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                      dismissLoadingDialog();
                      ToastUtil.showToast(error);
                    }
                    @Override
                    public void onSuccess() {
                      dismissLoadingDialog();
                      // The name is stored before the message is sent because NameHandler reads
                      // deviceName rather than the message.
                      deviceName = name;
                      // The handler applies the label on the looper of the thread that created it
                      // in initData, not inside this callback.
                      mNameHandler.sendEmptyMessage(0);
                      // onCodeEvent here also receives this event and re-reads the cached name,
                      // icon and room.
                      EventBus.getDefault().post(new Events.DeviceChangeEvent());
                      ToastUtil.showToast(getString(R.string.modify_success));
                      // The dialog closes only on success; on error it stays open with the typed
                      // name.
                      dialog.dismiss();
                    }
                  });
                }
              }
            });
          }
        })
        .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
        .setShowBottom(false)
        .show(getSupportFragmentManager());
  }

  /**
   * 上传头像
   */
  private void uploadDeviceAvatar(String path) {
    showLoadingDialog();
    // Uploads the picked file by its path.
    mDevice.updateIcon(new File(path), new IResultCallback() {
      @Override
      public void onError(String code, String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
      }
      @Override
      public void onSuccess() {
        dismissLoadingDialog();
        //更新本地数据
        EventBus.getDefault().post(new Events.DeviceChangeEvent());
        ToastUtil.showToast(getString(R.string.modify_success));
        //使用本地图片来更新头像
        GlideUtil.loadImage(mContext,path,iv_icon);
      }
    });
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Repeats the display logic of initData and runs on the main thread, so it is safe to touch the
   * views whichever thread posted the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCodeEvent(Events.DeviceChangeEvent event) {
    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
    RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device_id);
    if (deviceBean != null) {
      GlideUtil.loadImage(mContext, deviceBean.getIconUrl(), iv_icon);
      tv_name.setText(deviceBean.getName());
    }
    if (deviceRoomBean == null) {
      tv_room.setVisibility(View.INVISIBLE);
    } else {
      tv_room.setVisibility(View.VISIBLE);
      tv_room.setText(deviceRoomBean.getName());
    }
  }

  /**
   * Holds the activity only weakly, so a pending message does not keep a finished activity
   * reachable.
   */
  private static class NameHandler extends Handler {
    private final WeakReference<DeviceGatewayDetailInfoEditActivity> mActivity;
    private NameHandler(DeviceGatewayDetailInfoEditActivity activity) {
      mActivity = new WeakReference<DeviceGatewayDetailInfoEditActivity>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
      DeviceGatewayDetailInfoEditActivity activity = mActivity.get();
      // If the activity has already been collected, the message is dropped without effect.
      if (activity != null) {
        activity.tv_name.setText(activity.deviceName);
      }
      super.handleMessage(msg);
    }
  }
}
