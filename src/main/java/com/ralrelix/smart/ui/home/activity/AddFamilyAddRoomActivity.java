/*
 * Lets the user type or pick a room name and sends it back by event. Ten preset names are shown
 * unchecked in a flow layout; tapping one copies its name into the text box and makes it the only
 * checked preset. The title bar's confirm action runs more, which posts the trimmed name as
 * AddFamilyAddRoom, or as HomeAddFamilyAddRoom when the isHomeAdd extra is true, then finishes. An
 * empty name shows a toast and keeps the screen open.
 */
package com.ralrelix.smart.ui.home.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.flowlayout.FlowLayoutManager;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.AddFamilyAddRoomAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.Room;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddFamilyAddRoomActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_room_name)
    EditText et_room_name;
    @BindView(R.id.rv_recommend_room)
    RecyclerView rv_recommend_room;

    /**
     * Chooses which event type more posts; it is false when the intent has no isHomeAdd extra.
     */
    private boolean isHomeAdd;
    private List<Room> roomList;
    private AddFamilyAddRoomAdapter addFamilyAddRoomAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family_add_room;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.add_room));
        title_bar.setTitleMore(getString(R.string.confirm));
    }

    @Override
    protected void initData() {
        super.initData();
        isHomeAdd = getIntent().getBooleanExtra("isHomeAdd", false);
        roomList = new ArrayList<>();
        // Presets start unchecked here, so nothing is highlighted until one is tapped.
        roomList.add(new Room(0L, getString(R.string.drawing_room), false));
        roomList.add(new Room(0L, getString(R.string.master_bedroom), false));
        roomList.add(new Room(0L, getString(R.string.second_bedroom), false));
        roomList.add(new Room(0L, getString(R.string.dining_room), false));
        roomList.add(new Room(0L, getString(R.string.kitchen), false));
        roomList.add(new Room(0L, getString(R.string.study_room), false));
        roomList.add(new Room(0L, getString(R.string.entryway), false));
        roomList.add(new Room(0L, getString(R.string.balcony), false));
        roomList.add(new Room(0L, getString(R.string.children_room), false));
        roomList.add(new Room(0L, getString(R.string.cloak_room), false));
        rv_recommend_room.setLayoutManager(new FlowLayoutManager());
        addFamilyAddRoomAdapter = new AddFamilyAddRoomAdapter(AddFamilyAddRoomActivity.this, R.layout.item_add_family_add_room, roomList);
        addFamilyAddRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Confirm reads the text box, not the checked flag, so the copied name can still
                // be edited before confirming.
                et_room_name.setText(roomList.get(position).getName());
                // Clearing every flag first keeps at most one preset checked; tapping kitchen
                // after balcony leaves only kitchen marked.
                for (int i = 0; i < roomList.size(); i++) {
                    roomList.get(i).setCheck(false);
                }
                roomList.get(position).setCheck(true);
                addFamilyAddRoomAdapter.notifyDataSetChanged();
            }
        });
        rv_recommend_room.setAdapter(addFamilyAddRoomAdapter);
    }

    @Override
    public void more() {
        super.more();
        String name = et_room_name.getText().toString().trim();
        // A name of only spaces trims to empty and takes the toast branch.
        if (!StringUtil.isEmpty(name)) {
            if (!isHomeAdd) {
                // AddFamilyActivity subscribes to this event and appends the name as a checked
                // room if it is new.
                EventBus.getDefault().post(new Events.AddFamilyAddRoom(name));
            } else {
                EventBus.getDefault().post(new Events.HomeAddFamilyAddRoom(name));
            }
            // The screen closes only after a name was posted; on empty input it stays open.
            finish();
        } else {
            ToastUtil.showToast(getString(R.string.name_can_not_be_null));
        }
    }
}
