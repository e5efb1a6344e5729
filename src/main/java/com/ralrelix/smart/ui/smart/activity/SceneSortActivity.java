/*
 * Shows one home's scenes of one kind in a draggable list and saves the order the user leaves them
 * in. initData reads the "type" and "home_id" extras, sets the title, then getSceneList loads the
 * home's scenes and keeps only the matching kind in sceneBeanList. The adapter is built over that
 * same list in initView, and it must exist before the load callback runs, since onSuccess
 * refreshes it. When the title bar's save action fires, more() sends the scene ids in the
 * adapter's current order to sortSceneList and posts SceneChangeEvent once that succeeds.
 */
package com.ralrelix.smart.ui.smart.activity;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：场景排序
 */
public class SceneSortActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_scene_sort)
    RecyclerView rv_scene_sort;

    /**
     * Chooses both the title and the filter: 1 keeps scenes whose conditions are null, 2 keeps
     * scenes that have conditions; initData replaces this default with the intent value.
     */
    private int type = 1;//默认手动场景
    /**
     * Replaced by the "home_id" extra in initData, then used for both loading and saving the
     * order.
     */
    private Long homeId = -1l;

    /**
     * 适配器
     */
    private SceneSortAdapter sceneSortAdapter;
    /**
     * 数据
     */
    private List<SceneBean> sceneBeanList = new ArrayList<SceneBean>();

    @Override
    protected void initView() {
        super.initView();
        rv_scene_sort.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps sceneBeanList itself, so getSceneList refills that list in place and
        // only needs notifyDataSetChanged.
        sceneSortAdapter = new SceneSortAdapter(this, R.layout.item_scene_sort, sceneBeanList);
        rv_scene_sort.setAdapter(sceneSortAdapter);


        //设置拖拽和长按
        sceneSortAdapter.getDraggableModule().setDragEnabled(true);
        // 设置是否支持滑动
        sceneSortAdapter.getDraggableModule().setSwipeEnabled(false);
        //滑动方向
        sceneSortAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() must not be null; a missing "type" key reads as 0, which matches neither
        // filter branch, so the list would stay empty.
        type = getIntent().getExtras().getInt("type");
        homeId = getIntent().getExtras().getLong("home_id");
        // Any value other than 1 gets the automation title.
        if (type == 1) {
            initTitleBar(title_bar, getString(R.string.ty_scene));
        } else {
            initTitleBar(title_bar, getString(R.string.ty_automatic));
        }
        title_bar.setTitleMore(getString(R.string.save));

        // Runs after type is set because the filter in onSuccess reads it.
        getSceneList(homeId);
    }

    /**
     * 获取场景列表
     */
    private void getSceneList(Long homeId) {
        showLoadingDialog();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                dismissLoadingDialog();
                // Cleared first so a repeated load does not duplicate rows.
                sceneBeanList.clear();
                for (SceneBean sceneBean : result) {
                    // Example: with type 1 and a result of three scenes, one of which has
                    // conditions, two rows are shown.
                    if (type == 1 && sceneBean.getConditions() == null) {
                        sceneBeanList.add(sceneBean);
                    } else if (type == 2 && sceneBean.getConditions() != null) {
                        sceneBeanList.add(sceneBean);
                    }
                }
                sceneSortAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the list keeps whatever it held before.
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    public void more() {
        super.more();
        //保存排序
        List<String> sortList = new ArrayList<>();
        // Ids are taken in the adapter's current data order, which is what dragging changes; an
        // empty list sends an empty order.
        for (int i = 0; i < sceneSortAdapter.getData().size(); i++) {
            sortList.add(sceneSortAdapter.getData().get(i).getId());
        }
        showLoadingDialog();
        TuyaHomeSdk.getSceneManagerInstance().sortSceneList(homeId, sortList, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.modify_success));
                // Posted only after the server accepts the order, so listeners refresh with saved
                // data.
                EventBus.getDefault().post(new Events.SceneChangeEvent());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_sort;
    }

    /**
     * 拖拽接口，在RecycleView adapter的drag状态改变的时候回调
     */
    public interface OnItemPositionListener {

        /**
         * 完成拖拽移动
         */
        void onItemSwap(int fromPosition, int toPosition);

        /**
         * 完成滑动
         */
        void onItemMoved(int layoutPosition);
    }

    /**
     * Forwards ItemTouchHelper moves and swipes to OnItemPositionListener as layout positions, and
     * highlights the row while it is active.
     */
    private class ItemTouchHelperCallbackImpl extends ItemTouchHelper.Callback {

        private OnItemPositionListener mItemPositionListener;

        public ItemTouchHelperCallbackImpl(OnItemPositionListener itemPositionListener) {
            mItemPositionListener = itemPositionListener;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            //是否支持长按进行拖动
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags; //拖拽的方向
            int swipeFlags; //滑动的方向

            final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // A grid may drag in all four directions and has no swipe; any other layout drags
            // vertically and swipes horizontally.
            if (lm instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
            // Layout positions of both rows go to the listener unchanged; returning true tells
            // ItemTouchHelper the move was accepted.
            int fromPosition = source.getLayoutPosition();
            int toPosition = target.getLayoutPosition();

            mItemPositionListener.onItemSwap(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int layoutPosition = viewHolder.getLayoutPosition();
            mItemPositionListener.onItemMoved(layoutPosition);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Grey is set only while the row is being dragged or swiped; clearView puts white back
            // when it is released.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The background is reset before super so the row does not stay grey after the gesture
            // ends.
            viewHolder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.color_white));
            super.clearView(recyclerView, viewHolder);
        }
    }

    /**
     * Implementing DraggableModule is what lets initView call getDraggableModule on this adapter.
     */
    public class SceneSortAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> implements DraggableModule {

        public SceneSortAdapter(Context context, int layoutResId, List<SceneBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, SceneBean item) {
            ImageView iv_sort = helper.getView(R.id.iv_sort);
            // Each row shows only the scene name.
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
