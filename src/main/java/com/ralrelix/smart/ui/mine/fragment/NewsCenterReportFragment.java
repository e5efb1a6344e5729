/*
 * Shows report-type messages in a pull-to-refresh list that pages through the Tuya message service
 * ten at a time, and opens a detail screen for a tapped message. initView attaches the refresh
 * listener, and initData builds messageBeanList, the adapter and the item click handler before
 * requesting the first page. Every load goes through getMessageListByMsgType, which clears the
 * list on offset 0, appends the page, sets whether load-more stays enabled and notifies the
 * adapter.
 */
package com.ralrelix.smart.ui.mine.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.NewsCenterReportAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.ui.mine.activity.NewsCenterReportDetailActivity;
import com.ralrelix.smart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsCenterReportFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_center)
    RecyclerView rv_news_center;

    /**
     * Backing list shared with the adapter; the item click handler also indexes into it, so it
     * must change only alongside a notifyDataSetChanged.
     */
    private List<MessageBean> messageBeanList;
    private NewsCenterReportAdapter newsCenterReportAdapter;

    public static NewsCenterReportFragment newInstance() {
        return new NewsCenterReportFragment();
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
        newsCenterReportAdapter = new NewsCenterReportAdapter(mContext, R.layout.item_news_center_report, messageBeanList);
        newsCenterReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes messageBeanList directly, which matches the adapter because
                // every change to the list is followed by notifyDataSetChanged.
                Bundle bundle = new Bundle();
                // Only the message's source id is passed on, under the key "msg_src_id", which the
                // detail screen must read with the same key.
                bundle.putString("msg_src_id", messageBeanList.get(position).getMsgSrcId());
                startActivity(NewsCenterReportDetailActivity.class, bundle);
            }
        });
        rv_news_center.setAdapter(newsCenterReportAdapter);

        // The offset equals the new list's size, 0, so this first request also goes through the
        // clear branch.
        getMessageListByMsgType(messageBeanList.size(), 10, MessageType.MSG_REPORT);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer animation is ended after a fixed 1500 ms, not when data arrives.
                refresh_layout.finishLoadMore(1500);
                // The current count is the next offset: with 30 loaded, the request starts at 30.
                getMessageListByMsgType(messageBeanList.size(), 10, MessageType.MSG_REPORT);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh_layout.finishRefresh(1000);
                // A request at offset 0 clears the list on success, so refreshing replaces the
                // contents.
                getMessageListByMsgType(0, 10, MessageType.MSG_REPORT);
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
        showLoadingDialog();
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, limit, type, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                dismissLoadingDialog();
                // offset is the value this request was made with, not the list size when the reply
                // arrives.
                if (offset == 0) {
                    messageBeanList.clear();
                }
                // A short page (e.g. 4 of 10) ends paging by disabling load-more; a full page
                // leaves it on.
                if (result.getDatas().size() < 10) {
                    refresh_layout.setEnableLoadMore(false);
                } else {
                    refresh_layout.setEnableLoadMore(true);
                }

                messageBeanList.addAll(result.getDatas());
                newsCenterReportAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                // On error, the loaded items and load-more state stay unchanged; only the message
                // is shown.
                ToastUtil.showToast(errorMessage);
            }
        });
    }
}
