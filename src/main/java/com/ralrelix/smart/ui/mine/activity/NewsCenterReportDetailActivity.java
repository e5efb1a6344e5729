package com.ralrelix.smart.ui.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.NewsCenterReportDetailAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警消息详情：extra "msg_src_id" 给出的来源（设备）的全部告警，每页 10 条，下拉刷新、上拉加载
 */
public class NewsCenterReportDetailActivity extends BaseActivity {
    private SmartRefreshLayout refresh_layout;
    private NewsCenterReportDetailAdapter adapter;
    private final List<MessageBean> messageBeanList = new ArrayList<>();
    private String msgSrcId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_center_report_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(findViewById(R.id.title_bar), getString(R.string.label_push_alarm));
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh_layout.finishLoadMore(1500);
                getMessageList(messageBeanList.size());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh_layout.finishRefresh(1000);
                getMessageList(0);
            }
        });
        RecyclerView rv_news_center = findViewById(R.id.rv_news_center);
        rv_news_center.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewsCenterReportDetailAdapter(mContext, R.layout.item_news_center_report_detail, messageBeanList);
        rv_news_center.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        msgSrcId = getIntent().getStringExtra("msg_src_id");
        getMessageList(0);
    }

    /**
     * Offset 0 replaces the list; a page of fewer than 10 ends paging.
     */
    private void getMessageList(int offset) {
        showLoadingDialog();
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset, 10, MessageType.MSG_REPORT, msgSrcId, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                dismissLoadingDialog();
                if (offset == 0) {
                    messageBeanList.clear();
                }
                refresh_layout.setEnableLoadMore(result.getDatas().size() >= 10);
                messageBeanList.addAll(result.getDatas());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }
}
