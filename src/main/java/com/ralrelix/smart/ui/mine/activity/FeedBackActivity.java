/*
 * Lists the user's feedback threads in a RecyclerView, fetched from the Tuya feedback manager.
 * initView builds an empty list that the adapter shares, and each successful fetch replaces that
 * list's contents in place before notifying the adapter. Tapping a row opens
 * FeedBackDetailActivity with the row's hd_id and hd_type. The title bar's extra action opens
 * AddFeedBackActivity, and an AddFeedBackEvent on the event bus triggers a refetch.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.feedback.FeedbackBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.FeedBackAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.SpacesItemDecoration;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.rv_feed_back)
    RecyclerView rv_feed_back;

    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned,
     * or the rows shown and the data would diverge.
     */
    private List<FeedbackBean> feedbackBeanList;
    private FeedBackAdapter feedBackAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers the activity on the event bus, which onCodeEvent needs in order
        // to be called.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar(title_bar, getString(R.string.question_feedback));
        // The title bar's extra text action is handled by the more() override below.
        title_bar.setTitleMore(getString(R.string.feed_back));

        feedbackBeanList = new ArrayList<>();

        rv_feed_back.setLayoutManager(new LinearLayoutManager(mContext));
        feedBackAdapter = new FeedBackAdapter(this, R.layout.item_feed_back, feedbackBeanList);
        feedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes feedbackBeanList directly, which is valid because the
                // adapter displays that exact list.
                bundle.putString("hd_id", feedbackBeanList.get(position).getHdId());
                bundle.putInt("hd_type", feedbackBeanList.get(position).getHdType());
                startActivity(FeedBackDetailActivity.class, bundle);
            }
        });

        rv_feed_back.addItemDecoration(new SpacesItemDecoration(3));
        rv_feed_back.setAdapter(feedBackAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        getFeedbackList();
    }

    private void getFeedbackList() {
        showLoadingDialog();
        TuyaHomeSdk.getTuyaFeekback().getFeedbackManager().getFeedbackList(new ITuyaDataCallback<List<FeedbackBean>>() {
            @Override
            public void onSuccess(List<FeedbackBean> result) {
                dismissLoadingDialog();

                // Clearing and then adding everything makes each fetch a full replace, so a
                // refetch shows no duplicates, and an empty result empties the list.
                feedbackBeanList.clear();
                feedbackBeanList.addAll(result);
                feedBackAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();

                ToastUtil.showToast(errorMessage);
            }
        });
    }

    @Override
    public void more() {
        super.more();

        startActivity(AddFeedBackActivity.class);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the loading dialog and adapter work
     * in getFeedbackList run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.AddFeedBackEvent event) {
        getFeedbackList();
    }
}
