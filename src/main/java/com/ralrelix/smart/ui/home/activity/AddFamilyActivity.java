/*
 * Collects a new home's name, location and room names, then creates the home through the home SDK.
 * initData seeds six preset rooms, all checked, and tapping a row toggles its check. Rooms typed
 * on AddFamilyAddRoomActivity arrive as AddFamilyAddRoom events and are appended already checked
 * unless that name is already in the list. A SelectLocation event overwrites the coordinate and
 * address fields that saving reads. Saving needs a non-empty trimmed name and at least one checked
 * room; on success a HomeChangeEvent is posted and the screen closes.
 */
package com.ralrelix.smart.ui.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.AddFamilyRoomAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.Room;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFamilyActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_family_name)
    EditText et_family_name;
    @BindView(R.id.tv_family_place)
    TextView tv_family_place;
    @BindView(R.id.rv_room)
    RecyclerView rv_room;

    /**
     * The adapter is given this same list instance, so edits here only show after
     * notifyDataSetChanged.
     */
    private List<Room> roomList;
    private AddFamilyRoomAdapter addFamilyRoomAdapter;
    /**
     * These stay at 0.0 and the address stays empty until a SelectLocation event arrives, so a
     * home saved without picking a place is sent with these defaults.
     */
    private Double mLng = 0.0, mLat = 0.0;//经纬度
    private String address = "";//位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.add_family));
    }

    @Override
    protected void initData() {
        super.initData();
        // Presets start checked, so saving right away sends all six names; every preset gets id
        // 0L.
        roomList = new ArrayList<>();
        roomList.add(new Room(0L, getString(R.string.drawing_room), true));
        roomList.add(new Room(0L, getString(R.string.master_bedroom), true));
        roomList.add(new Room(0L, getString(R.string.second_bedroom), true));
        roomList.add(new Room(0L, getString(R.string.dining_room), true));
        roomList.add(new Room(0L, getString(R.string.kitchen), true));
        roomList.add(new Room(0L, getString(R.string.study_room), true));
        rv_room.setLayoutManager(new LinearLayoutManager(mContext));
        addFamilyRoomAdapter = new AddFamilyRoomAdapter(AddFamilyActivity.this, R.layout.item_add_family_room, roomList);
        addFamilyRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Flips the flag on the tapped Room in place, then redraws the whole list because
                // only that flag changed.
                roomList.get(position).setCheck(!roomList.get(position).isCheck());
                addFamilyRoomAdapter.notifyDataSetChanged();
            }
        });
        rv_room.setAdapter(addFamilyRoomAdapter);
    }

    @OnClick({R.id.tv_family_place, R.id.tv_add_room, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_family_place:
                startActivity(MapActivity.class);
                break;
            case R.id.tv_add_room:
                startActivity(AddFamilyAddRoomActivity.class);
                break;
            case R.id.tv_save:
                // Trimming makes a name of only spaces count as empty, so it is rejected.
                String familyName = et_family_name.getText().toString().trim();
                if (TextUtils.isEmpty(familyName)) {
                    ToastUtil.showToast(R.string.name_can_not_be_null);
                    return;
                }
                // Names are gathered in list order; for example, unchecking two of the six presets
                // sends the other four.
                List<String> roomNames = new ArrayList<>();
                for (int i = 0; i < roomList.size(); i++) {
                    if (roomList.get(i).isCheck()) {
                        roomNames.add(roomList.get(i).getName());
                    }
                }
                if (roomNames.size() == 0) {
                    ToastUtil.showToast(getString(R.string.select_room_tip));
                    return;
                }
                // Location comes from the fields, so it is whatever the last SelectLocation event
                // set, or the defaults.
                createHome(familyName, mLng, mLat, address, roomNames);
                break;
        }
    }

    private void createHome(String homeName, Double mLng, Double mLat, String address, List<String> rooms) {
        // Both callbacks dismiss this dialog, so it closes whether creation succeeds or fails.
        showLoadingDialog();
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName, mLng, mLat, address, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.add_success));
                // Other screens are told the home list changed before this one finishes.
                EventBus.getDefault().post(new Events.HomeChangeEvent());
                finish();
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to event bus registration, which the two subscribers below depend on to receive
        // events.
        return true;
    }

    /**
     * Runs on the main thread so it can change roomList and the adapter; TextUtils.equals is
     * case-sensitive, so names differing only in case are both kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.AddFamilyAddRoom myEvent) {
        // skip rooms whose name is already in the list
        for (Room room : roomList) {
            if (TextUtils.equals(room.getName(), myEvent.getName())) {
                return;
            }
        }
        // New rooms are added checked, so they are included on save without another tap.
        roomList.add(new Room(0L, myEvent.getName(), true));
        addFamilyRoomAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SelectLocation myEvent) {
        // All three location fields are replaced together; the place label shows only the address.
        mLng = myEvent.getmLng();
        mLat = myEvent.getmLat();
        address = myEvent.getAddress();
        tv_family_place.setText(address);
    }
}
