/*
 * Lets the user edit one room's membership and its display order. Membership covers the devices
 * and groups of a home. It loads two lists from the Tuya data cache: rows in the room, and home
 * rows outside it. Each list is shown in its own RecyclerView. Add and remove actions first call
 * the room API. Only on success is the row moved between the two lists, both lists re-sorted and a
 * DeviceChangeEvent posted. Drag handles reorder the room list, and the title bar's save action
 * sends that order to the home. Tapping the room name opens a rename dialog.
 */
package com.ralrelix.smart.ui.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.DeviceGroupBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间设备排序
 */
public class RoomDeviceSortActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.rv_device_sort)
    RecyclerView rv_device_sort;
    @BindView(R.id.rv_device_not_this_room)
    RecyclerView rv_device_not_this_room;

    /**
     * Cached room from the SDK data instance, looked up by roomId. It stays null when the id is
     * unknown, which makes the rename action refuse to open.
     */
    private RoomBean mRoomBean;
    private DeviceSortAdapter deviceSortAdapter;
    /**
     * Built in initView and used by DeviceSortAdapter's drag handle to start a drag, so the
     * adapter's rows depend on initView having run.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Both ids default to -1 until initData reads the intent extras. roomId drives every room API
     * call, and homeId is used only when saving the order.
     */
    private Long homeId=-1L,roomId=-1L;

    /**
     * Rows currently in the room, handed to DeviceSortAdapter, whose order is what more() saves.
     * Each row wraps a device (type 1) or a group (type 2), never both.
     */
    private ArrayList<DeviceGroupBean> deviceGroupBeanList = new ArrayList<>();
    private List<DeviceBean> roomDeviceBeanList = new ArrayList<>();
    private List<GroupBean> roomGroupBeanList = new ArrayList<>();

    /**
     * Home rows not in this room, handed to NotRoomDeviceAdapter. Add and remove move entries
     * between this list and deviceGroupBeanList.
     */
    private ArrayList<DeviceGroupBean> notRoomDeviceGroupBeanList = new ArrayList<>();
    private List<DeviceBean> notRoomDeviceBeanList = new ArrayList<>();
    private List<GroupBean> notRoomGroupBeanList = new ArrayList<>();

    private NotRoomDeviceAdapter notRoomDeviceAdapter;
    /**
     * Reused on each save: cleared and refilled from deviceGroupBeanList so repeated saves don't
     * append stale entries.
     */
    private  List<DeviceAndGroupInHomeBean> sortList = new ArrayList<>();




    /**
     * Wires both lists before any data exists. initData calls notifyDataSetChanged on both
     * adapters, so it must run after this method.
     */
    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.room_setting));

        rv_device_sort.setLayoutManager(new LinearLayoutManager(mContext));
        deviceSortAdapter = new DeviceSortAdapter(this, R.layout.item_room_device_sort, deviceGroupBeanList, new OnItemOperatorListener() {
            @Override
            public void onItemAdd(int position) {
                // 不做任何处理

            }

            @Override
            public void onItemRemove(int position) {
                // Type 1 is a device, so it is removed by devId. Any other type is treated as a
                // group and removed by its numeric id.
                if(deviceGroupBeanList.get(position).getType()==1){//设备
                    showLoadingDialog();
                    // The row is not touched until the server confirms. On error only a toast is
                    // shown and the row stays in the room list.
                    TuyaHomeSdk.newRoomInstance(roomId).removeDevice(deviceGroupBeanList.get(position).getDeviceBean().getDevId(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoadingDialog();
                            EventBus.getDefault().post(new Events.DeviceChangeEvent());

                            // The same row object moves across: it is added to the outside list
                            // before being removed here, so it is never held by neither list.
                            notRoomDeviceGroupBeanList.add(deviceGroupBeanList.get(position));
                            deviceGroupBeanList.remove(position);

                            // Descending by homeDisplayOrder: orders 5 and 2 give 2 - 5 = -3, so
                            // the 5 row comes first. Re-sorting here replaces any drag order that
                            // has not been saved yet.
                            Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });

                            deviceSortAdapter.notifyDataSetChanged();

                            Collections.sort(notRoomDeviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });

                            notRoomDeviceAdapter.notifyDataSetChanged();
                        }
                    });
                } else {//群组
                    showLoadingDialog();
                    // Group branch mirrors the device branch above but calls removeGroup with the
                    // group id.
                    TuyaHomeSdk.newRoomInstance(roomId).removeGroup(deviceGroupBeanList.get(position).getGroupBean().getId(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoadingDialog();
                            EventBus.getDefault().post(new Events.DeviceChangeEvent());

                            notRoomDeviceGroupBeanList.add(deviceGroupBeanList.get(position));
                            deviceGroupBeanList.remove(position);

                            Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });

                            deviceSortAdapter.notifyDataSetChanged();

                            Collections.sort(notRoomDeviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });

                            notRoomDeviceAdapter.notifyDataSetChanged();

                        }
                    });
                }
            }
        });
        rv_device_sort.setAdapter(deviceSortAdapter);
        // The callback only reorders and swipes the room list. The outside list gets no touch
        // helper, so its rows can only be added via their icon.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallbackImpl(deviceSortAdapter));
        itemTouchHelper.attachToRecyclerView(rv_device_sort);


        rv_device_not_this_room.setLayoutManager(new LinearLayoutManager(mContext));
        notRoomDeviceAdapter = new NotRoomDeviceAdapter(this, R.layout.item_not_room_device_sort, notRoomDeviceGroupBeanList, new OnItemOperatorListener() {
            @Override
            public void onItemAdd(int position) {
                // Adding follows the same pattern as removing: the addDevice or addGroup call must
                // succeed before the row changes lists and both lists are re-sorted.
                if(notRoomDeviceGroupBeanList.get(position).getType()==1){//设备
                    showLoadingDialog();
                    TuyaHomeSdk.newRoomInstance(roomId).addDevice(notRoomDeviceGroupBeanList.get(position).getDeviceBean().getDevId(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoadingDialog();
                            EventBus.getDefault().post(new Events.DeviceChangeEvent());

                            // The row keeps its homeDisplayOrder, so after the sort below it lands
                            // where that stored order places it, not at the end.
                            deviceGroupBeanList.add(notRoomDeviceGroupBeanList.get(position));
                            notRoomDeviceGroupBeanList.remove(position);

                            Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });
                            deviceSortAdapter.notifyDataSetChanged();

                            Collections.sort(notRoomDeviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });
                            notRoomDeviceAdapter.notifyDataSetChanged();

                        }
                    });
                } else {//群组
                    showLoadingDialog();
                    TuyaHomeSdk.newRoomInstance(roomId).addGroup(notRoomDeviceGroupBeanList.get(position).getGroupBean().getId(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoadingDialog();
                            EventBus.getDefault().post(new Events.DeviceChangeEvent());
                            deviceGroupBeanList.add(notRoomDeviceGroupBeanList.get(position));
                            notRoomDeviceGroupBeanList.remove(position);

                            Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });
                            deviceSortAdapter.notifyDataSetChanged();

                            Collections.sort(notRoomDeviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                                @Override
                                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                                    return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
                                }
                            });

                            notRoomDeviceAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onItemRemove(int position) {// 不做任何处理
            }
        });
        rv_device_not_this_room.setAdapter(notRoomDeviceAdapter);
    }

    /**
     * Builds both lists from the SDK's local data cache without a network call, then refreshes
     * both adapters.
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong yields 0 for a missing key, so an intent carrying a bundle without
            // these extras gives ids of 0 rather than -1.
            homeId = bundle.getLong("home_id");
            roomId = bundle.getLong("room_id");
        }

        title_bar.setTitleMore(getString(R.string.save));
        // Sets the save text on the title bar's right action, which is handled in more().
        mRoomBean = TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
        if (mRoomBean != null) {
            tv_room_name.setText(mRoomBean.getName());
        }

        roomDeviceBeanList.clear();
        roomGroupBeanList.clear();
        deviceGroupBeanList.clear();
        // The helper lists are cleared first so a second call rebuilds from scratch instead of
        // duplicating rows.
        roomDeviceBeanList.addAll(TuyaHomeSdk.getDataInstance().getRoomDeviceList(roomId));
        roomGroupBeanList.addAll(TuyaHomeSdk.getDataInstance().getRoomGroupList(roomId));

        DeviceGroupBean deviceGroupBean;
        for(DeviceBean item : roomDeviceBeanList){
            deviceGroupBean = new DeviceGroupBean();
            // Room name is left empty here. The row's room label is looked up from the SDK when
            // drawn, not from this field.
            deviceGroupBean.setType(1);
            deviceGroupBean.setDeviceBean(item);
            deviceGroupBean.setRoomName("");
            deviceGroupBean.setHomeDisplayOrder(item.getHomeDisplayOrder());
            deviceGroupBeanList.add(deviceGroupBean);
        }

        for(GroupBean item : roomGroupBeanList){
            deviceGroupBean = new DeviceGroupBean();
            deviceGroupBean.setType(2);
            deviceGroupBean.setGroupBean(item);
            deviceGroupBean.setRoomName("");
            deviceGroupBean.setHomeDisplayOrder(item.getHomeDisplayOrder());
            deviceGroupBeanList.add(deviceGroupBean);
        }

        // Initial room order: highest homeDisplayOrder first, the same comparator used after each
        // add or remove.
        Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
            @Override
            public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
            }
        });

        deviceSortAdapter.notifyDataSetChanged();


        notRoomDeviceBeanList.clear();
        notRoomGroupBeanList.clear();
        notRoomDeviceGroupBeanList.clear();

        // The outside list comes from FamilyManager's current home, not from the homeId extra. The
        // room lists come from roomId.
        List<DeviceBean> homeDevList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
        List<GroupBean> homeGroupBeanList = TuyaHomeSdk.getDataInstance().getHomeGroupList(FamilyManager.getInstance().getCurrentHomeId());

        // Linear scan per home device: a device is outside the room when no room device has the
        // same devId. For n home and m room devices, this costs n*m comparisons.
        for(DeviceBean item : homeDevList){
            boolean isExist = false;
            for(DeviceBean roomDevice : roomDeviceBeanList){
                if(item.getDevId().equals(roomDevice.getDevId())){
                    isExist = true;
                    break;
                }
            }
            if(!isExist) {
                notRoomDeviceBeanList.add(item);
            }
        }

        for(GroupBean item : homeGroupBeanList){
            boolean isExist = false;
            for(GroupBean roomGroup : roomGroupBeanList){
                // Groups are matched by id, while devices are matched by devId string.
                if(item.getId() == roomGroup.getId()){
                    isExist = true;
                    break;
                }
            }
            if(!isExist) {
                notRoomGroupBeanList.add(item);
            }
        }

        // Devices are wrapped before groups, but the sort below reorders the mixed list by
        // homeDisplayOrder, so that insertion order only matters for equal orders.
        for(DeviceBean item : notRoomDeviceBeanList){
            deviceGroupBean = new DeviceGroupBean();
            deviceGroupBean.setType(1);
            deviceGroupBean.setDeviceBean(item);
            deviceGroupBean.setRoomName("");
            deviceGroupBean.setHomeDisplayOrder(item.getHomeDisplayOrder());
            notRoomDeviceGroupBeanList.add(deviceGroupBean);
        }


        for(GroupBean item : notRoomGroupBeanList){
            deviceGroupBean = new DeviceGroupBean();
            deviceGroupBean.setType(2);
            deviceGroupBean.setGroupBean(item);
            deviceGroupBean.setRoomName("");
            deviceGroupBean.setHomeDisplayOrder(item.getHomeDisplayOrder());
            notRoomDeviceGroupBeanList.add(deviceGroupBean);
        }

        Collections.sort(notRoomDeviceGroupBeanList, new Comparator<DeviceGroupBean>() {
            @Override
            public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
            }
        });

        notRoomDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Only the room name label is bound, so the id check always matches.
     */
    @OnClick({R.id.tv_room_name})
    public void onClick(View v) {
        if (v.getId()== R.id.tv_room_name) {
            changeRoomName();
        }
    }

    /**
     * 修改房间名称
     */
    private void changeRoomName() {
        // Without the cached RoomBean the dialog cannot prefill or update the local name, so it
        // shows a failure toast instead.
        if (mRoomBean == null) {
            ToastUtil.showToast(getString(R.string.get_room_info_failed));
            return;
        }
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        final EditText et_content = holder.getView(R.id.et_content);
                        if (mRoomBean != null) {
                            et_content.setText(mRoomBean.getName());
                        }
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Trimmed before the check, so a name of only spaces is rejected
                                // as empty.
                                final String name = et_content.getText().toString().trim();
                                if (StringUtil.isEmpty(name)) {
                                    ToastUtil.showToast(getString(R.string.name_can_not_be_null));
                                    return;
                                }
                                showLoadingDialog();
                                // On success the cached bean and the label are updated locally. A
                                // RoomChangeEvent lets other screens refresh, and the dialog
                                // closes. On error the dialog stays open for another try.
                                TuyaHomeSdk.newRoomInstance(roomId).updateRoom(name, new IResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        dismissLoadingDialog();
                                        mRoomBean.setName(name);
                                        tv_room_name.setText(name);
                                        EventBus.getDefault().post(new Events.RoomChangeEvent());
                                        ToastUtil.showToast(getString(R.string.modify_success));
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(errorMessage);
                                    }
                                });
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 保存排序
     */
    @Override
    public void more() {
        // Converts the room list, in its on-screen order, into the SDK's sort entries and sends
        // them in one call.
        super.more();
        sortList.clear();

        // Index order is the saved order: row 0 becomes the first entry. Type 2 rows become GROUP
        // entries and every other type becomes a DEVICE entry.
        for(int i=0;i<deviceGroupBeanList.size();i++){
            DeviceGroupBean item = deviceGroupBeanList.get(i);
            if(item.getType() == 2){
                DeviceAndGroupInHomeBean deviceAndGroupInHomeBean = new DeviceAndGroupInHomeBean();
                // The group id is turned into a string because the sort entry's biz id is a
                // string. Devices already use their string devId.
                deviceAndGroupInHomeBean.setBizId(item.getGroupBean().getId() + "");
                deviceAndGroupInHomeBean.setBizType(BizParentTypeEnum.GROUP.getType());
                sortList.add(deviceAndGroupInHomeBean);
            } else {
                DeviceAndGroupInHomeBean deviceAndGroupInHomeBean = new DeviceAndGroupInHomeBean();
                deviceAndGroupInHomeBean.setBizId(item.getDeviceBean().getDevId());
                deviceAndGroupInHomeBean.setBizType(BizParentTypeEnum.DEVICE.getType());
                sortList.add(deviceAndGroupInHomeBean);
            }
        }

        showLoadingDialog();
        // The screen finishes only on success. On error the user stays here with the unsaved order
        // intact.
        TuyaHomeSdk.newHomeInstance(homeId).sortDevInHome(homeId + "", sortList, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.modify_success));
                EventBus.getDefault().post(new Events.DeviceChangeEvent());
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_device_sort;
    }


    public interface OnItemPositionListener { // 拖动排序
        void onItemMoved(int position); // 左右滑动是删除

        /**
         * Called once for each step a dragged row crosses, with adjacent layout positions.
         */
        void onItemSwap(int fromPosition, int toPosition);
    }

    /**
     * Bridges ItemTouchHelper gestures to an OnItemPositionListener: drags become swaps and swipes
     * become onItemMoved calls.
     */
    private class ItemTouchHelperCallbackImpl extends ItemTouchHelper.Callback {
        private OnItemPositionListener mItemPositionListener;

        public ItemTouchHelperCallbackImpl(OnItemPositionListener listener) {
            mItemPositionListener = listener;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            int swipeFlags;

            // The only RecyclerView this callback is attached to uses a LinearLayoutManager, so
            // the else branch applies: vertical drag plus left or right swipe.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        /**
         * Long press is turned off so a drag starts only from the sort handle's touch in
         * DeviceSortAdapter.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        /**
         * Returning true tells ItemTouchHelper the move happened, so it keeps tracking the dragged
         * row from its new position.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPosition = source.getLayoutPosition();
            int toPosition = target.getLayoutPosition();
            mItemPositionListener.onItemSwap(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Swiping removes the row from the room, as the remove icon does.
            mItemPositionListener.onItemMoved(viewHolder.getLayoutPosition());
        }

        /**
         * Any non-idle state, drag or swipe, tints the selected row gray. The tint is undone in
         * clearView.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // 改变背景色
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        /**
         * Runs when the gesture ends, resetting the row to white so recycled views don't keep the
         * drag tint.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.color_white));
            super.clearView(recyclerView, viewHolder);
        }
    }

    /**
     * Room list adapter: it binds rows with a remove icon and a drag handle, and also serves as
     * the drag and swipe listener for ItemTouchHelperCallbackImpl.
     */
    public class DeviceSortAdapter extends BaseQuickAdapter<DeviceGroupBean> implements OnItemPositionListener {

        private OnItemOperatorListener mOnItemOperatorListener;

        public DeviceSortAdapter(Context context, int layoutId, List<DeviceGroupBean> datas, OnItemOperatorListener onItemOperatorListener) {
            super(context, layoutId, datas);
            mOnItemOperatorListener = onItemOperatorListener;
        }

        /**
         * Listeners are set on each bind so they capture the current holder. Positions are read
         * from the holder at click time rather than captured here.
         */
        @Override
        public void convert(final BaseViewHolder holder, DeviceGroupBean item) {
            ImageView iv_remove = holder.getView(R.id.iv_remove);
            ImageView iv_sort = holder.getView(R.id.iv_sort);

            iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperatorListener != null) {
                        mOnItemOperatorListener.onItemRemove(holder.getAdapterPosition());
                    }
                }
            });

            // Pressing the handle starts the drag right away. Returning false leaves the touch
            // event unconsumed by this listener.
            iv_sort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });

            TextView tv_room_name = holder.getView(R.id.tv_room_name);

            // Devices show the name of the room the SDK reports for them. Groups never show a room
            // label.
            if(item.getType() == 1) {// 设备
                GlideUtil.loadImage(mContext, item.getDeviceBean().getIconUrl(), holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_device_name, item.getDeviceBean().getName());

                RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(item.getDeviceBean().getDevId());
                if (roomBean != null) {
                    tv_room_name.setVisibility(View.VISIBLE);
                    tv_room_name.setText(roomBean.getName());
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout the same whether or not a
                    // room name is shown.
                    tv_room_name.setVisibility(View.INVISIBLE);
                }
            } else {// 群组
                GlideUtil.loadImage(mContext, item.getGroupBean().getIconUrl(), holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_device_name, item.getGroupBean().getName());
                tv_room_name.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Swapping neighbours one step at a time turns a long drag into a series of adjacent
         * swaps. Dragging from 0 to 2 swaps 0-1 and then 1-2.
         */
        @Override
        public void onItemSwap(int fromPosition, int toPosition) {
            Collections.swap(mData, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemMoved(int position) {
            // The swiped row comes back into view and leaves the room as through its remove
            // icon, so it moves to the other list only once the room has dropped it.
            notifyItemChanged(position);
            // If the remove call fails, the row stays in place because notifyItemChanged has
            // already redrawn it.
            if (mOnItemOperatorListener != null) {
                mOnItemOperatorListener.onItemRemove(position);
            }
        }
    }

    /**
     * Outside-room adapter: each row has only an add icon, which reports the row's current adapter
     * position to onItemAdd.
     */
    public class NotRoomDeviceAdapter extends BaseQuickAdapter<DeviceGroupBean> {

        private OnItemOperatorListener mOnItemOperatorListener;

        public NotRoomDeviceAdapter(Context context, int layoutId, List<DeviceGroupBean> datas, OnItemOperatorListener onItemOperatorListener) {
            super(context, layoutId, datas);
            mOnItemOperatorListener = onItemOperatorListener;
        }

        /**
         * Row binding matches DeviceSortAdapter except for the add icon in place of the remove and
         * sort controls.
         */
        @Override
        public void convert(final BaseViewHolder holder, DeviceGroupBean item) {
            ImageView iv_add = holder.getView(R.id.iv_add);

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperatorListener != null) {
                        mOnItemOperatorListener.onItemAdd(holder.getAdapterPosition());
                    }
                }
            });
            TextView tv_room_name = holder.getView(R.id.tv_room_name);

            if(item.getType() == 1) {// 设备
                GlideUtil.loadImage(mContext, item.getDeviceBean().getIconUrl(), holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_device_name, item.getDeviceBean().getName());
                RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(item.getDeviceBean().getDevId());
                if (roomBean != null) {
                    tv_room_name.setVisibility(View.VISIBLE);
                    tv_room_name.setText(roomBean.getName());
                } else {
                    tv_room_name.setVisibility(View.INVISIBLE);
                }
            } else {// 群组
                GlideUtil.loadImage(mContext, item.getGroupBean().getIconUrl(), holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_device_name, item.getGroupBean().getName());
                tv_room_name.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The activity supplies one implementation per list, and each implementation acts on only one
     * of these callbacks.
     */
    public interface OnItemOperatorListener {
        void onItemAdd(int position);
        void onItemRemove(int position);
    }
}
