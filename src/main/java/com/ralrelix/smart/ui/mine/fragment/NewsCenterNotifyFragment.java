/*
 * Shows notification-type messages in a pull-to-refresh list that pages through the Tuya message
 * service ten at a time. initView attaches the refresh listener. initData builds messageBeanList
 * and the adapter, then loads the first page. Pull-down, load-more and the initial load all call
 * getMessageListByMsgType, whose success callback clears the list when the offset is 0, appends
 * the page and notifies the adapter.
 */
package com.ralrelix.smart.ui.mine.fragment;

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
import com.ralrelix.smart.adapter.NewsCenterNotifyAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsCenterNotifyFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_news_center)
    RecyclerView rv_news_center;

    /**
     * Backing list handed to the adapter; every successful fetch mutates it and then calls
     * notifyDataSetChanged.
     */
    private List<MessageBean> messageBeanList;
    private NewsCenterNotifyAdapter newsCenterNotifyAdapter;

    private static NewsCenterNotifyFragment instance;

    public static NewsCenterNotifyFragment newInstance() {
        instance = new NewsCenterNotifyFragment();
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
        newsCenterNotifyAdapter = new NewsCenterNotifyAdapter(mContext, R.layout.item_news_center_notify, messageBeanList);
        newsCenterNotifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rv_news_center.setAdapter(newsCenterNotifyAdapter);

        // The offset here is the size of the list just created, i.e. 0, so the first response
        // clears before adding.
        getMessageListByMsgType(messageBeanList.size(), 10, MessageType.MSG_NOTIFY);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer stops animating after 1500 ms regardless of the request's progress.
                refresh_layout.finishLoadMore(1500);
                // Continuing from the current count: with 10 items held, the request asks for
                // items 10 to 19.
                getMessageListByMsgType(messageBeanList.size(), 10, MessageType.MSG_NOTIFY);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh_layout.finishRefresh(1000);
                // Offset 0 makes the callback discard the old items, so a pull-down replaces the
                // list.
                getMessageListByMsgType(0, 10, MessageType.MSG_NOTIFY);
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
                // The offset captured from this call decides the clear, so a late reply to a
                // refresh still wipes the list before adding.
                if (offset == 0) {
                    messageBeanList.clear();
                }
                // Fewer than 10 results is read as the end of the data and disables load-more. A
                // full page of 10 keeps it enabled, so one further request can still return zero
                // items.
                if (result.getDatas().size() < 10) {
                    refresh_layout.setEnableLoadMore(false);
                } else {
                    refresh_layout.setEnableLoadMore(true);
                }

                // The adapter is told the whole data set changed, after both the clear and the
                // append.
                messageBeanList.addAll(result.getDatas());
                newsCenterNotifyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors leave the current items in place and only show the message text.
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }
}
