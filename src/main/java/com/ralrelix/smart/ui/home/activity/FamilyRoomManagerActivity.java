/*
 * Shows the rooms of one home as a list, backed by home-detail requests through the home SDK and a
 * scene-list HTTP request that supplies per-room scene counts. Started with "isSelect", a tap
 * returns the chosen room's id and name to the caller; otherwise a tap opens that room's device
 * screen, and the title action toggles an edit mode where rows show remove and sort icons. Leaving
 * edit mode sends the rows' current order as the new room order. roomBeanList is the same list
 * instance the adapter displays, so every refresh clears and refills it in place and then notifies
 * the adapter. Adding, removing or sorting posts a room change event, and this activity also
 * subscribes to that event, so each change is followed by another home-detail refresh.
 */
package com.ralrelix.smart.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyRoomManagerActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_family_room_manager)
    RecyclerView rv_family_room_manager;

    private FamilyRoomManagerAdapter familyRoomManagerAdapter;
    /**
     * Stays -1 until initData reads the "home_id" extra; every SDK call below builds its home
     * instance from this value.
     */
    private Long homeId = -1L;
    /**
     * Flipped only by more(); convert reads it to swap the remove/sort icons for the device area,
     * and the item click listener ignores taps while it is true.
     */
    private boolean isEdit;
    /**
     * Passed to the adapter constructor as its data, so clear, addAll and remove here change what
     * is displayed and must be followed by a notify call.
     */
    private List<RoomBean> roomBeanList = new ArrayList<>();
    private boolean isSelect = false;

    /**
     * Keyed by room id as a string, because scene records carry a string room id and convert looks
     * it up with String.valueOf; a missing key means zero scenes.
     */
    private Map<String, Integer> sceneCountMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_room_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.room_manage));
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        // The edit label is set on the title bar only outside select mode.
        if (!isSelect) {
            title_bar.setTitleMore(getString(R.string.edit));
        }

        rv_family_room_manager.setLayoutManager(new LinearLayoutManager(mContext));
        familyRoomManagerAdapter = new FamilyRoomManagerAdapter(this, R.layout.item_family_room_manager, roomBeanList);
        familyRoomManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isSelect) {
                Intent intent = new Intent();
                // The caller reads "room_id" as a long and "roomName" as a string from the result
                // intent.
                intent.putExtra("room_id", roomBeanList.get(position).getRoomId());
                intent.putExtra("roomName", roomBeanList.get(position).getName());

                setResult(RESULT_OK, intent);
                finish();
            } else {
                // In edit mode a tap does nothing; rows react only to their remove icon.
                if (!isEdit) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("home_id", homeId);
                    bundle.putLong("room_id", roomBeanList.get(position).getRoomId());
                    startActivity(RoomDeviceSortActivity.class, bundle);
                }
            }
        });
        rv_family_room_manager.setAdapter(familyRoomManagerAdapter);
        // Swipe is turned off and drag on, so dragging reorders the adapter's data; more() reads
        // that order when saving.
        familyRoomManagerAdapter.getDraggableModule().setSwipeEnabled(false);
        familyRoomManagerAdapter.getDraggableModule().setDragEnabled(true);
        familyRoomManagerAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
    }

    /**
     * Asks for confirmation with the room's name, then removes the room by its index in
     * roomBeanList and, on success, drops the row locally before refreshing. The dialog width is
     * 65% of the window width in pixels converted to dp, e.g. 1080 px gives 702 px before px2dp.
     */
    private void showRemoveRoomDialog(int adapterPosition) {
        ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.sure_remove_room_content) + ":" + familyRoomManagerAdapter.getItem(adapterPosition).getName())
                .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        showLoadingDialog();
                        TuyaHomeSdk.newHomeInstance(homeId).removeRoom(roomBeanList.get(adapterPosition).getRoomId(),
                                new IResultCallback() {
                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(errorMessage);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // The row disappears at once; the getHomeDetail call
                                        // below, and the one triggered by the posted
                                        // RoomChangeEvent, then replace the whole list with server
                                        // data.
                                        roomBeanList.remove(adapterPosition);
                                        familyRoomManagerAdapter.notifyItemRemoved(adapterPosition);
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(FamilyRoomManagerActivity.this.getString(R.string.delete_success));
                                        EventBus.getDefault().post(new Events.RoomChangeEvent());
                                        getHomeDetail(homeId);
                                    }
                                });
                    }
                })
                .setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65)))
                .show(getSupportFragmentManager());
    }

    /**
     * Counts scenes per room for the home: sends familyId as a string, the user id only when a
     * user is signed in, and a page size of 1000, then fills sceneCountMap from the returned
     * records and redraws the rows.
     */
    private void getHttpScene(long id) {
        showLoadingDialog();
        Map<String, Object> data = new HashMap<>();
        data.put("familyId", String.valueOf(id));
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            data.put("userId", user.getUid());
        }
        data.put("size", 1000);//默认展示1000条


        RetrofitFactory.getInstance()
                .retrofitApi()
                .getSceneList(data)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (sceneCountMap != null
                                && familyRoomManagerAdapter != null
                        ) {
                            // Cleared on every response so counts from an earlier request never
                            // add up; this happens before the status code is checked.
                            sceneCountMap.clear();
                            dismissLoadingDialog();
                            try {
                                if (response.code() == 200
                                        && response.body() != null) {
                                    String body = response.body().string();
                                    JSONObject jsonObject = new JSONObject(body);
                                    if (jsonObject.has("data")) {
                                        // Expects a body shaped as {"data":{"data":[...]}}, with
                                        // one scene record per array element.
                                        JSONArray allCustomSceneJson = jsonObject.getJSONObject("data").getJSONArray("data");
                                        for (int i = 0; i < allCustomSceneJson.length(); i++) {
                                            CustomSceneBean customSceneBean = JSON.parseObject(allCustomSceneJson.getString(i), CustomSceneBean.class);

                                            // Records with no scene bean or no room id are
                                            // skipped. Example: records with room ids "12", "12"
                                            // and "15" give {"12":2, "15":1}.
                                            if (customSceneBean.getSceneBean() != null && customSceneBean.getRoomId() != null) {
                                                Integer roomCount = sceneCountMap.get(customSceneBean.getRoomId());
                                                if (roomCount != null) {
                                                    roomCount++;
                                                    sceneCountMap.put(customSceneBean.getRoomId(), roomCount);
                                                } else {
                                                    sceneCountMap.put(customSceneBean.getRoomId(), 1);
                                                }
                                            }
                                        }
                                        familyRoomManagerAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the previous counts are left as they were.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; getLong returns 0 when "home_id" is absent.
        homeId = bundle.getLong("home_id");

        // The two requests run in parallel, each showing and dismissing the loading dialog on its
        // own.
        getHttpScene(homeId);

        getHomeDetail(homeId);
    }

    @OnClick({R.id.tv_add_room})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_room) {
            //add room
            startActivity(new Intent(this, AddFamilyAddRoomActivity.class).putExtra("isHomeAdd", getIntent().getBooleanExtra("isHomeAdd", false)));
        }
    }

    /**
     * Fetches the home and replaces roomBeanList with its rooms; sceneCountMap is not touched, so
     * the scene counts stay those of the last getHttpScene.
     */
    private void getHomeDetail(Long id) {
        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(id).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                dismissLoadingDialog();
                roomBeanList.clear();
                // addAll after clear keeps the same list object that the adapter holds.
                roomBeanList.addAll(bean.getRooms());
                familyRoomManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The @Subscribe handlers below rely on this returning true.
        return true;
    }

    @Override
    public void more() {
        super.more();
        if (!isEdit) {
            title_bar.setTitleMore(getString(R.string.done));
        } else {
            title_bar.setTitleMore(getString(R.string.edit));
            final List<Long> roomIds = new ArrayList<>();
            for (int i = 0; i < familyRoomManagerAdapter.getData().size(); i++) {
                roomIds.add(familyRoomManagerAdapter.getData().get(i).getRoomId());
            }
            showLoadingDialog();
            TuyaHomeSdk.newHomeInstance(homeId).sortRoom(roomIds, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(errorMessage);
                }

                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    EventBus.getDefault().post(new Events.RoomChangeEvent());
                    ToastUtil.showToast(getString(R.string.modify_success));
                    finish();
                }
            });
        }
        // Flipped after the branch so the branch above tests the mode the user is leaving; the
        // redraw then shows or hides the remove and sort icons.
        isEdit = !isEdit;
        familyRoomManagerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.AddFamilyAddRoom event) {
        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(homeId).addRoom(event.getName(), new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                dismissLoadingDialog();
                EventBus.getDefault().post(new Events.RoomChangeEvent());
                getHomeDetail(homeId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.DeviceChangeEvent event) {
        getHomeDetail(homeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.RoomChangeEvent event) {
        getHomeDetail(homeId);
    }

    /**
     * Receives positions from ItemTouchHelperCallbackImpl: a swap of two positions during drag,
     * and a single position after a swipe.
     */
    public interface OnItemPositionListener {
        void onItemSwap(int fromPosition, int toPosition);

        void onItemMoved(int position);
    }

    /**
     * Inner class, so convert reads the activity's isEdit and sceneCountMap directly; the context
     * argument is not stored.
     */
    public class FamilyRoomManagerAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> implements DraggableModule {
        public FamilyRoomManagerAdapter(Context context, int layoutResId, List<RoomBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, RoomBean bean) {
            ImageView iv_remove = holder.getView(R.id.iv_remove);
            ImageView iv_sort = holder.getView(R.id.iv_sort);

            TextView tv_scene_num = holder.getView(R.id.tv_scene_num);
            LinearLayout ll_device = holder.getView(R.id.ll_device);
            if (!isEdit) {
                iv_remove.setVisibility(View.GONE);
                iv_sort.setVisibility(View.GONE);
                ll_device.setVisibility(View.VISIBLE);
            } else {
                iv_remove.setVisibility(View.VISIBLE);
                iv_sort.setVisibility(View.VISIBLE);
                ll_device.setVisibility(View.GONE);
            }
            iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects rows moved or removed
                    // since this row was bound.
                    showRemoveRoomDialog(holder.getAdapterPosition());
                }
            });
            holder.setText(R.id.tv_name, bean.getName());
            // Device count is the size of the room's device list followed by a localized suffix,
            // e.g. 4 devices gives "4" plus the a_device string.
            holder.setText(R.id.tv_device_num, bean.getDeviceList().size() + mContext.getString(R.string.a_device));
            tv_scene_num.setVisibility(View.VISIBLE);

            // Rooms with no scene record show 0.
            Integer sceneCount = sceneCountMap.get(String.valueOf(bean.getRoomId()));
            if (null == sceneCount) {
                sceneCount = 0;
            }
            tv_scene_num.setText(sceneCount + mContext.getString(R.string.a_scene));
        }
    }


    /**
     * Movement flags depend on the layout manager: a grid allows drag in all four directions and
     * no swipe, while a linear list allows vertical drag and horizontal swipe. Moves and swipes
     * are forwarded to the listener as layout positions.
     */
    private class ItemTouchHelperCallbackImpl extends ItemTouchHelper.Callback {
        private OnItemPositionListener mItemPositionListener;

        public ItemTouchHelperCallbackImpl(OnItemPositionListener listener) {
            this.mItemPositionListener = listener;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags;
            final int swipeFlags;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPosition = source.getLayoutPosition();
            int toPosition = target.getLayoutPosition();
            mItemPositionListener.onItemSwap(fromPosition, toPosition);
            // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
            // dragged row at its new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int fromPosition = viewHolder.getLayoutPosition();
            mItemPositionListener.onItemMoved(fromPosition);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Any drag or swipe state greys the row; clearView restores white when the interaction
            // ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.color_white));
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // With long-press drag off, a drag starts only when ItemTouchHelper.startDrag is
            // called for a row.
            return false;
        }
    }
}
