/*
 * Shows the messages of one feedback thread. initData reads hd_id and hd_type from the launching
 * intent's extras, which FeedBackActivity supplies, then asks the Tuya feedback API for that
 * thread's message list. The adapter displays feedbackMsgBeanList, and each successful fetch
 * replaces its contents in place; errors are shown as a toast. Rows are not interactive, because
 * the item click listener does nothing.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.FeedBackDetailAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.helper.SpacesItemDecoration;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.rv_feed_back_detail)
    RecyclerView rv_feed_back_detail;

    /**
     * Shared with the adapter by reference, so updates must change this instance rather than
     * replace it.
     */
    private List<FeedbackMsgBean> feedbackMsgBeanList;
    private FeedBackDetailAdapter feedBackDetailAdapter;

    /**
     * Set in initData from the extras and used as the key for the message query, so both must be
     * set before getFeedbackMsg runs.
     */
    private String hd_id;
    private int hd_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar(title_bar, getString(R.string.question_feedback_detail));

        feedbackMsgBeanList = new ArrayList<>();
        rv_feed_back_detail.setLayoutManager(new LinearLayoutManager(mContext));
        feedBackDetailAdapter = new FeedBackDetailAdapter(this, R.layout.item_feed_back_detail, feedbackMsgBeanList);
        feedBackDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        rv_feed_back_detail.addItemDecoration(new SpacesItemDecoration(3));
        rv_feed_back_detail.setAdapter(feedBackDetailAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // Expects the launching intent's extras to carry both keys; getInt yields 0 if hd_type is
        // absent.
        Bundle bundle = getIntent().getExtras();
        hd_id = bundle.getString("hd_id");
        hd_type = bundle.getInt("hd_type");
        LogUtil.d("feedbackMsgBeanList:" + hd_id);
        LogUtil.d("feedbackMsgBeanList:" + hd_type);

        getFeedbackMsg();
    }

    private void getFeedbackMsg() {
        showLoadingDialog();
        // The two values select the thread, and the returned object is used only to request its
        // message list asynchronously.
        TuyaHomeSdk.getTuyaFeekback().getFeedbackMsg(hd_id, hd_type).getMsgList(new ITuyaDataCallback<List<FeedbackMsgBean>>() {
            @Override
            public void onSuccess(List<FeedbackMsgBean> result) {
                dismissLoadingDialog();

                // Clearing and then adding everything keeps the adapter's reference valid while
                // swapping in the whole result; an empty result leaves an empty list.
                feedbackMsgBeanList.clear();
                feedbackMsgBeanList.addAll(result);
                feedBackDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();

                ToastUtil.showToast(errorMessage);
            }
        });
    }
}
