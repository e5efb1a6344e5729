/*
 * Shows family-type messages in a pull-to-refresh list that pages through the Tuya message service
 * ten at a time. initView attaches the refresh listener. initData builds the shared
 * messageBeanList and its adapter, then requests the first page. Initial load, pull-down and
 * load-more all go through getMessageListByMsgType, whose success callback clears or extends that
 * same list and then notifies the adapter. Tapping the delete icon switches an edit mode, held in
 * mIsEdit, that swaps the icon for a delete bar.
 */
package com.ralrelix.smart.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.NewsCenterFamilyAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsCenterFamilyFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_center)
    RecyclerView rv_news_center;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Backing list passed to the adapter; each successful fetch clears or appends to it and then
     * notifies the adapter, which is how the screen updates.
     */
    private List<MessageBean> messageBeanList;
    private NewsCenterFamilyAdapter newsCenterFamilyAdapter;
    /**
     * Edit-mode flag, false by default; only the delete icon flips it, and updateStatusView reads
     * it.
     */
    private boolean mIsEdit;

    private static NewsCenterFamilyFragment instance;

    public static NewsCenterFamilyFragment newInstance() {
        instance = new NewsCenterFamilyFragment();
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_center;
    }

    @Override
    protected void initView() {
        super.initView();

        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();

        messageBeanList = new ArrayList<>();
        rv_news_center.setLayoutManager(new LinearLayoutManager(mContext));
        newsCenterFamilyAdapter = new NewsCenterFamilyAdapter(mContext, R.layout.item_news_center_family, messageBeanList);
        newsCenterFamilyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rv_news_center.setAdapter(newsCenterFamilyAdapter);

        // The first load uses messageBeanList.size() as the offset, which is 0 for the new list,
        // so it also takes the clear-on-zero branch.
        getMessageListByMsgType(messageBeanList.size(), 10, MessageType.MSG_FAMILY);
    }

    @OnClick({R.id.iv_delete, R.id.tv_cancel, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Flip, then redraw the bar; two taps return to normal mode.
                mIsEdit = !this.mIsEdit;
                updateStatusView();
                break;
            case R.id.tv_cancel:

                break;
            case R.id.tv_delete:

                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the delete icon and the delete bar is visible: in edit mode the icon is GONE
     * and the bar VISIBLE, otherwise the reverse.
     */
    private void updateStatusView() {
        if (mIsEdit) {
            iv_delete.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer animation ends after a fixed 1500 ms, whether or not the request has
                // returned by then.
                refresh_layout.finishLoadMore(1500);
                // The offset is the count already held, so with 20 items loaded the next request
                // starts at item 20.
                getMessageListByMsgType(messageBeanList.size(), 10, MessageType.MSG_FAMILY);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh_layout.finishRefresh(1000);
                // Offset 0 makes the success callback clear the list first, so a refresh replaces
                // the items instead of appending to them.
                getMessageListByMsgType(0, 10, MessageType.MSG_FAMILY);
            }
        });
    }

    /**
     * 分页获取对应类型的消息，offset 为 0 时清空原有列表
     *
     * @param offset 获取消息的偏移量
     * @param limit  获取消息条数
     * @param type   获取对应类型消息
     */
    private void getMessageListByMsgType(int offset, int limit, MessageType type) {
        // Every request shows the loading dialog, and both callbacks dismiss it.
        showLoadingDialog();
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, limit, type, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                dismissLoadingDialog();
                // offset is the value captured when the call was made, so the clear decision
                // follows the request that is answering, not the list's current size.
                if (offset == 0) {
                    messageBeanList.clear();
                }
                // A page shorter than 10 counts as the last one and turns load-more off. For
                // example, 7 results disable it, while exactly 10 keep it on even if the next page
                // comes back empty.
                if (result.getDatas().size() < 10) {
                    refresh_layout.setEnableLoadMore(false);
                } else {
                    refresh_layout.setEnableLoadMore(true);
                }

                // The clear above runs before this add, so refreshed results are not appended
                // after stale items.
                messageBeanList.addAll(result.getDatas());
                newsCenterFamilyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the list and load-more state stay as they were; only the returned
                // message is shown.
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }
}
