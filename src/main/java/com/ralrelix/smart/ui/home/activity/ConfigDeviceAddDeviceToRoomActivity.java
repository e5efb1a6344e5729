/*
 * Shown after pairing: the user may rename the device and tick at most one room. Save renames
 * first (skipped when the name is empty or unchanged), then assigns the room, each an SDK call
 * behind a loading dialog. done() posts DeviceChangeEvent, toasts and finishes. An error at either
 * step only toasts and keeps the screen open, so Save can be pressed again.
 */
package com.ralrelix.smart.ui.home.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.AddFamilyRoomAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.Room;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网成功：显示新设备（extras device_id / device_name / device_icon），可改名并放入当前家庭的一个房间；
 * 返回即跳过，设备留在家庭中不属任何房间
 */
public class ConfigDeviceAddDeviceToRoomActivity extends BaseActivity {
    private EditText et_device_name;
    /**
     * Null when the activity was started without extras.
     */
    private String device_id;
    /**
     * The name the device has now; it starts as the extra and follows a successful rename.
     */
    private String device_name;
    /**
     * The adapter holds this same list, so it is filled in place and never replaced.
     */
    private final List<Room> roomList = new ArrayList<>();
    private AddFamilyRoomAdapter addFamilyRoomAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device_add_device_to_room;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar title_bar = findViewById(R.id.title_bar);
        initTitleBar(title_bar, getString(R.string.add_success));
        title_bar.setTitleMore(getString(R.string.save));
        et_device_name = findViewById(R.id.et_device_name);
        RecyclerView rv_room = findViewById(R.id.rv_room);
        rv_room.setLayoutManager(new LinearLayoutManager(mContext));
        addFamilyRoomAdapter = new AddFamilyRoomAdapter(this, R.layout.item_add_family_room, roomList);
        // Single choice; tapping the checked room unchecks it.
        addFamilyRoomAdapter.setOnItemClickListener(position -> {
            for (int i = 0; i < roomList.size(); i++) {
                // Example: with room 2 checked, tapping room 2 clears every flag; tapping room 0
                // checks 0 and clears the rest, including 2.
                roomList.get(i).setCheck(i == position && !roomList.get(i).isCheck());
            }
            addFamilyRoomAdapter.notifyDataSetChanged();
        });
        rv_room.setAdapter(addFamilyRoomAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            device_id = extras.getString("device_id");
            device_name = extras.getString("device_name");
            GlideUtil.loadImage(mContext, extras.getString("device_icon"), R.mipmap.ic_launcher, findViewById(R.id.iv_device_icon));
        }
        // With no extras device_name is null, and setText then shows an empty field.
        et_device_name.setText(device_name);
        List<RoomBean> roomBeanList = TuyaHomeSdk.getDataInstance().getHomeRoomList(FamilyManager.getInstance().getCurrentHomeId());
        // A null room list leaves the picker empty, and Save then only renames.
        if (roomBeanList != null) {
            for (RoomBean roomBean : roomBeanList) {
                roomList.add(new Room(roomBean.getRoomId(), roomBean.getName(), false));
            }
        }
        addFamilyRoomAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the name if it changed, then the room if one is checked.
     */
    @Override
    public void more() {
        super.more();
        String name = et_device_name.getText().toString().trim();
        // An empty name keeps the old name instead of clearing it; " Lamp " is trimmed to "Lamp",
        // and if that equals device_name no rename call is made.
        if (name.isEmpty() || name.equals(device_name)) {
            addToRoom();
            return;
        }
        showLoadingDialog();
        TuyaHomeSdk.newDeviceInstance(device_id).renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // Updated so that, if the room step fails and Save is pressed again, the name now
                // matches and the rename is not sent twice.
                device_name = name;
                addToRoom();
            }
        });
    }

    private void addToRoom() {
        Room room = null;
        // The loop takes the last checked room; the click handler allows at most one, so it is
        // that one.
        for (Room r : roomList) {
            if (r.isCheck()) {
                room = r;
            }
        }
        // No room checked is a valid skip, and done still runs.
        if (room == null) {
            done();
            return;
        }
        showLoadingDialog();
        // On failure the dialog closes and the screen stays open; the rename already done is kept.
        TuyaHomeSdk.newRoomInstance(room.getId()).addDevice(device_id, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                done();
            }
        });
    }

    private void done() {
        // Posted even when nothing changed, for example when Save is pressed with the same name
        // and no room.
        EventBus.getDefault().post(new Events.DeviceChangeEvent());
        ToastUtil.showToast(getString(R.string.save_success));
        finish();
    }
}
