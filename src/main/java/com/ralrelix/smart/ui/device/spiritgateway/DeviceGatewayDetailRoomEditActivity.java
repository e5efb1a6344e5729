/*
 * Lets the user place a device in one room of the current home, or in none, and saves that choice
 * from the title bar's right-hand action. initData reads the device id and the device's current
 * room. It fills roomList from the home's rooms, with the current room pre-checked, and wires a
 * click rule that keeps at most one row checked. more() finds the checked row and either takes the
 * device out of its room when no row is checked or adds it to the chosen room. Each successful
 * save posts a DeviceChangeEvent, shows a toast and closes the screen. roomList is shared by the
 * adapter, the click rule and more(), so it must be filled before a save.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.AddFamilyRoomAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.Room;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceGatewayDetailRoomEditActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_room)
    RecyclerView rv_room;

    /**
     * Reset to -1 at the start of every save, so an id from an earlier failed attempt is never
     * reused; -1 stands for no checked row.
     */
    private Long mToRoomId;//要移入的房间
    /**
     * Stays null when the intent has no extras, and every lookup and room call below is then made
     * with null.
     */
    private String device_id;
    private AddFamilyRoomAdapter addFamilyRoomAdapter;
    /**
     * The same list is given to the adapter and then filled and updated in place, with each change
     * followed by notifyDataSetChanged.
     */
    private List<Room> roomList = new ArrayList();
    /**
     * Captured once in initData and not refreshed before a save; null when the device is in no
     * room, which leaves every row unchecked at start.
     */
    private RoomBean mDeviceRoomBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_gateway_detail_room_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, ResourceUtil.getString(R.string.device_position));
        title_bar.setTitleMore(ResourceUtil.getString(R.string.save));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            device_id = extras.getString("device_id");
        }
        // Looked up before the list is built, because it decides which row starts checked.
        mDeviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device_id);
        rv_room.setLayoutManager(new LinearLayoutManager(mContext));
        addFamilyRoomAdapter = new AddFamilyRoomAdapter(this, R.layout.item_add_family_room, roomList);
        addFamilyRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a row toggles it and clears all others. For example, with A checked,
                // tapping B gives A false and B true, and tapping B again leaves nothing checked.
                for (int i = 0; i < roomList.size(); i++) {
                    if (i == position) {
                        roomList.get(position).setCheck(!roomList.get(position).isCheck());
                    } else {
                        roomList.get(i).setCheck(false);
                    }
                }
                addFamilyRoomAdapter.notifyDataSetChanged();
            }
        });
        rv_room.setAdapter(addFamilyRoomAdapter);

        List<RoomBean> roomBeanList = TuyaHomeSdk.getDataInstance().getHomeRoomList(FamilyManager.getInstance().getCurrentHomeId());
        for (RoomBean roomBean : roomBeanList) {
            // The null check covers a device with no room; otherwise a row starts checked only
            // when its room id equals the device's room id.
            if (null != mDeviceRoomBean && roomBean.getRoomId() == mDeviceRoomBean.getRoomId()) {
                roomList.add(new Room(roomBean.getRoomId(), roomBean.getName(), true));
            } else {
                roomList.add(new Room(roomBean.getRoomId(), roomBean.getName(), false));
            }
        }
        // Needed because the adapter was attached while the list was still empty.
        addFamilyRoomAdapter.notifyDataSetChanged();
    }

    @Override
    public void more() {
        super.more();
        mToRoomId = -1L;
        // The loop does not stop at the first match; if several rows were checked the last one
        // would win, but the click rule allows at most one.
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).isCheck()) {
                mToRoomId = roomList.get(i).getId();
            }
        }

        if (-1L == mToRoomId) {//设置未选择
            // A save with nothing checked needs a server call only when the device is currently in
            // a room; the removal is sent to the room captured in initData.
            if (null != TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device_id)) {//有之前所在房间
                showLoadingDialog();
                TuyaHomeSdk.newRoomInstance(mDeviceRoomBean.getRoomId()).removeDevice(device_id, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        EventBus.getDefault().post(new Events.DeviceChangeEvent());
                        ToastUtil.showToast(getString(R.string.save_success));
                        finish();
                    }
                });
            } else {//之前无所在房间
                // There is no room to leave, so the screen closes as a success without any server
                // call.
                ToastUtil.showToast(getString(R.string.save_success));
                finish();
            }
            // Keeps the add branch below from running with the -1 id.
            return;
        }

        // Both branches make the same addDevice call on the chosen room and handle the callback
        // the same way. On error the loading dialog closes and the screen stays open, so the user
        // can retry.
        if (null != mDeviceRoomBean) {//有之前所在房间
            showLoadingDialog();
            TuyaHomeSdk.newRoomInstance(mToRoomId).addDevice(device_id, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    EventBus.getDefault().post(new Events.DeviceChangeEvent());
                    ToastUtil.showToast(getString(R.string.save_success));
                    finish();
                }
            });
        } else {//之前无所在房间
            showLoadingDialog();
            TuyaHomeSdk.newRoomInstance(mToRoomId).addDevice(device_id, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    EventBus.getDefault().post(new Events.DeviceChangeEvent());
                    ToastUtil.showToast(getString(R.string.save_success));
                    finish();
                }
            });
        }

    }
}
