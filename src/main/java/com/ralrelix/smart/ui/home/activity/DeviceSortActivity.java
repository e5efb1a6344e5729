/*
 * Lets the user reorder the current home's devices and groups and save the new order. initData
 * merges the home's groups and devices into deviceGroupBeanList, sorted by home display order, and
 * the adapter displays those rows. Pressing a row's sort icon starts a drag. The ItemTouchHelper
 * callback then reports moves to the adapter's onItemSwap, and reports side swipes, which drop a
 * row, to onItemMoved. more(), the save step, turns deviceGroupBeanList in its current order into
 * sortList and sends it for homeId. On success it posts a DeviceChangeEvent and closes the screen.
 */
package com.ralrelix.smart.ui.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 设备排序
 */
public class DeviceSortActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.rv_device_sort)
    RecyclerView rv_device_sort;
    /**
     * Holds -1 until initData reads home_id, and more() sends whatever value it holds; if the
     * extras exist but lack that key, getLong yields 0.
     */
    private Long  homeId = -1L;
    private DeviceSortAdapter deviceSortAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Rows in display order: type 2 wraps a GroupBean and type 1 a DeviceBean; initData fills this
     * list and more() reads it.
     */
    private ArrayList<DeviceGroupBean> deviceGroupBeanList = new ArrayList<>();
    private List<DeviceBean> deviceBeanList;
    private List<GroupBean>  groupBeanList;
    /**
     * The request payload for the sort call is rebuilt from scratch on each save.
     */
    private List<DeviceAndGroupInHomeBean>       sortList       = new ArrayList<>();

    /**
     * 显示的布局 - 设备排序
     * @return         布局资源id，使用xml布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_sort;
    }

    /**
     * 页面和控件初始化 - 设备排序
     */
    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.device_sort));
        rv_device_sort.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given deviceGroupBeanList as its data.
        deviceSortAdapter = new DeviceSortAdapter(DeviceSortActivity.this, R.layout.item_device_sort, deviceGroupBeanList);
        deviceSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rv_device_sort.setAdapter(deviceSortAdapter);

        // The adapter itself is the callback's OnItemPositionListener, so every drag and swipe
        // lands in its onItemSwap or onItemMoved.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallbackImpl(deviceSortAdapter));
        itemTouchHelper.attachToRecyclerView(rv_device_sort);
    }

    /**
     * 加载数据 - 设备排序
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            homeId = bundle.getLong("home_id");
        }
        // Labels the title bar's right-hand action with the save text.
        title_bar.setTitleMore(getString(R.string.save));
        deviceBeanList = new ArrayList<>();
        groupBeanList = new ArrayList<>();
        deviceGroupBeanList.clear();
        // Both lists are read for FamilyManager's current home.
        deviceBeanList.addAll(TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId()));
        groupBeanList.addAll(TuyaHomeSdk.getDataInstance().getHomeGroupList(FamilyManager.getInstance().getCurrentHomeId()));

        // Groups are added before devices, and Collections.sort is stable, so a group and a device
        // with equal display order keep the group first.
        for (GroupBean groupBean : groupBeanList) {
            DeviceGroupBean bean = new DeviceGroupBean();
            bean.setType(2);
            bean.setGroupBean(groupBean);
            bean.setRoomName("");
            bean.setHomeDisplayOrder(groupBean.getHomeDisplayOrder());
            deviceGroupBeanList.add(bean);
        }

        for (DeviceBean deviceBean : deviceBeanList) {
            DeviceGroupBean bean = new DeviceGroupBean();
            bean.setType(1);
            bean.setDeviceBean(deviceBean);
            bean.setRoomName("");
            bean.setHomeDisplayOrder(deviceBean.getHomeDisplayOrder());
            deviceGroupBeanList.add(bean);
        }

        Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
            @Override
            public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                // Sorts in descending order: with o1 at 3 and o2 at 5, 5 - 3 = 2 is positive, so
                // o2 goes first and larger display orders rise to the top.
                return o2.getHomeDisplayOrder() - o1.getHomeDisplayOrder();
            }
        });

        deviceSortAdapter.notifyDataSetChanged();
    }

    /**
     * 点击右侧更多 - 设备排序
     */
    @Override
    public void more() {
        super.more();
        // Clearing first keeps a repeated save, for example after an error, from appending a
        // second copy of every entry.
        sortList.clear();
        for (int i = 0; i < deviceGroupBeanList.size(); i++) {
            DeviceGroupBean bean = deviceGroupBeanList.get(i);
            // Only type 2 is treated as a group; every other type is sent as a device.
            if (bean.getType() == 2) {
                DeviceAndGroupInHomeBean deviceAndGroupInHomeBean = new DeviceAndGroupInHomeBean();
                // A group's numeric id is turned into a string for the bizId field.
                deviceAndGroupInHomeBean.setBizId(bean.getGroupBean().getId() + "");
                deviceAndGroupInHomeBean.setBizType(BizParentTypeEnum.GROUP.getType());
                sortList.add(deviceAndGroupInHomeBean);
            } else {
                DeviceAndGroupInHomeBean deviceAndGroupInHomeBean = new DeviceAndGroupInHomeBean();
                deviceAndGroupInHomeBean.setBizId(bean.getDeviceBean().getDevId());
                deviceAndGroupInHomeBean.setBizType(BizParentTypeEnum.DEVICE.getType());
                sortList.add(deviceAndGroupInHomeBean);
            }
        }

        // The dialog is dismissed in both callbacks; on error the screen stays open, so the user
        // can save again.
        showLoadingDialog();
        //tuya 设备排序
        TuyaHomeSdk.newHomeInstance(homeId).sortDevInHome(homeId.toString(), sortList, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.modify_success));
                // Listeners on EventBus learn that the device order changed before this screen
                // closes.
                EventBus.getDefault().post(new Events.DeviceChangeEvent());
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * 排序的ItemTouchHelper滑动监听
     */
    private class ItemTouchHelperCallbackImpl extends ItemTouchHelper.Callback {
        private OnItemPositionListener mItemPositionListener;

        public ItemTouchHelperCallbackImpl(OnItemPositionListener onItemPositionListener) {
            mItemPositionListener = onItemPositionListener;
        }

        /**
         * 滑动类型
         * @param recyclerView       滑动适配器控件
         * @param viewHolder         选中的控件Holder
         * @return
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // This RecyclerView uses a LinearLayoutManager, so the else branch applies: rows drag
            // up and down and swipe left or right.
            int dragFlags = 0;
            int swipeFlags = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // 拖拽的方向
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // 不支持侧滑
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        /**
         * 拖拽交换位置时调用
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Both layout positions go to the adapter, which swaps those rows; returning true
            // tells ItemTouchHelper that the move happened.
            int fromPosition = srcHolder.getLayoutPosition();
            int toPosition = targetHolder.getLayoutPosition();
            mItemPositionListener.onItemSwap(fromPosition, toPosition);
            return true;
        }

        /**
         * 侧滑删除时回调这个方法
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // A completed swipe in either direction removes the row at its layout position.
            mItemPositionListener.onItemMoved(viewHolder.getLayoutPosition());
        }

        /**
         * 不支持长按拖拽，拖拽由排序图标触发
         * @return          true - 支持，false - 不支持
         */
        @Override
        public boolean isLongPressDragEnabled() {
            // With long-press drag off, a drag begins only from startDrag on the sort icon's
            // touch-down.
            return false;
        }

        /**
         * 当Item被选中时调用
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Drag and swipe states both grey the row, and clearView resets it once the gesture
            // ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // 这里表示我们在这个回调回调方法中，手动加入自己的操作
                //表示手指触摸的状态，选中时的背景色
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        /**
         * 当状态为ItemTouchHelper.ACTION_STATE_IDLE时，也就是手指松开时调用
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 这里表示我们在这个回调回调方法中，手动加入自己的操作
            //触摸后恢复倒的背景色
            viewHolder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.color_white));
            super.clearView(recyclerView, viewHolder);
        }
    }


    /**
     * 排序的适配器
     */
    public class DeviceSortAdapter extends BaseQuickAdapter<DeviceGroupBean> implements OnItemPositionListener {

        public DeviceSortAdapter(Context context, int layoutResId, List<DeviceGroupBean> data) {
            super(context, layoutResId, data);
        }

        /**
         * 适配器绑定数据
         * @param holder       Holder类
         * @param item         Item数据
         */
        @Override
        public void convert(final BaseViewHolder holder, DeviceGroupBean item) {
            ImageView iv_sort = holder.getView(R.id.iv_sort);
            iv_sort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch-down on the sort icon starts a drag for this holder.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    // Returning false leaves the event unconsumed.
                    return false;
                }
            });
            TextView tv_room_name = holder.getView(R.id.tv_room_name);
            // Type 1 rows show a device and its room; every other type is drawn as a group with
            // the room label hidden.
            if (item.getType() == 1) {
                GlideUtil.loadImage(mContext, item.getDeviceBean().getIconUrl(), holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_device_name, item.getDeviceBean().getName());
                RoomBean roomBean = TuyaHomeSdk.
                        getDataInstance().
                        getDeviceRoomBean(item.getDeviceBean().getDevId());
                // INVISIBLE rather than GONE keeps the row's layout unchanged when the device has
                // no room.
                if (roomBean != null) {
                    tv_room_name.setVisibility(View.VISIBLE);
                    tv_room_name.setText(roomBean.getName());
                } else {
                    tv_room_name.setVisibility(View.INVISIBLE);
                }
            } else {
                GlideUtil.loadImage(mContext, item.getGroupBean().getIconUrl(), holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_device_name, item.getGroupBean().getName());
                tv_room_name.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onItemSwap(int draggedPosition, int targetPosition) {
            // Each onMove call swaps the two positions in mData and animates the change, so
            // dragging from row 1 to row 4 arrives as a series of such swaps.
            Collections.swap(mData, draggedPosition, targetPosition);
            //更新数据
            notifyItemMoved(draggedPosition, targetPosition);
        }

        /**
         * Drops the swiped row from mData and tells the RecyclerView that it is gone.
         */
        @Override
        public void onItemMoved(int position) {
            //删除当前数据
            mData.remove(position);
            //更新数据
            notifyItemRemoved(position);
        }
    }

    /**
     * ItemPosition改变监听
     */
    public interface OnItemPositionListener {

        /**
         * item交换位置
         * @param srcPosition
         * @param targetPosition
         */
        void onItemSwap(int srcPosition, int targetPosition);

        /**
         * item删除
         * @param position
         */
        void onItemMoved(int position);
    }
}
