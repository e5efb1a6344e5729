/*
 * Feedback form: the user types content and a contact, picks a question category and submits
 * through the Tuya feedback manager. Categories are fetched lazily on the first tap of the
 * category row, flattened into feedbackTypeBeanList and shown in a bottom-sheet list. Picking a
 * category stores that bean, whose hdId and hdType go with the submission. A successful submit
 * posts AddFeedBackEvent and closes the screen.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeRespBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.FeedBackTypeAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddFeedBackActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_contact_way)
    EditText et_contact_way;
    @BindView(R.id.tv_happen_time)
    TextView tv_happen_time;
    @BindView(R.id.tv_question_sort)
    TextView tv_question_sort;
    /**
     * Flattened categories from every response group. It is filled only by getFeedbackType and
     * never cleared, and it is the data shown by the category dialog.
     */
    private List<FeedbackTypeBean> feedbackTypeBeanList = new ArrayList<>();
    /**
     * Null until a category is picked in the dialog. Submitting is refused while it is null.
     */
    private FeedbackTypeBean feedbackTypeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_feed_back;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.feed_back));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void getFeedbackType() {
        showLoadingDialog();
        TuyaHomeSdk.getTuyaFeekback().getFeedbackManager().getFeedbackType(new ITuyaDataCallback<List<FeedbackTypeRespBean>>() {
            @Override
            public void onSuccess(List<FeedbackTypeRespBean> result) {
                dismissLoadingDialog();
                // Each group's entries are appended in response order. For example, groups of 3
                // and 2 types give 5 rows, the first group's three first.
                for (int i = 0; i < result.size(); i++) {
                    feedbackTypeBeanList.addAll(result.get(i).getList());
                }
                // The dialog opens only after the data arrives. On error just a toast is shown and
                // the list stays empty.
                showFeedbackTypeDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }

        });
    }

    /**
     * On success the event is posted before finish so listeners can refresh. On error the screen
     * stays open with the input intact.
     */
    private void addFeedback(String content, String contact, String hdId, int hdType) {
        showLoadingDialog();
        TuyaHomeSdk.getTuyaFeekback().getFeedbackManager().addFeedback(content, contact, hdId, hdType, new ITuyaDataCallback<FeedbackMsgBean>() {
            @Override
            public void onSuccess(FeedbackMsgBean result) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.commit_success));
                EventBus.getDefault().post(new Events.AddFeedBackEvent());
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }

        });
    }

    @OnClick({R.id.ll_question_sort, R.id.tv_commit, R.id.rl_happen_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_question_sort:
                // An empty list triggers a fetch, which opens the dialog itself when done. If the
                // server returns no types, the next tap fetches again.
                if (feedbackTypeBeanList.size() == 0) {
                    getFeedbackType();
                } else {
                    showFeedbackTypeDialog();
                }
                break;
            case R.id.tv_commit:
                String content = et_content.getText().toString().trim();
                String contact = et_contact_way.getText().toString().trim();
                String happenTime = tv_happen_time.getText().toString().trim();
                // Checks run in order (content, then contact, then category), and only the first
                // missing item is reported.
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.please_input_content));
                } else if (StringUtil.isEmpty(contact)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.please_input_phone_number_or_email));
                } else if (feedbackTypeBean == null) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.please_select_question_sort));
                } else {
                    addFeedback(content, contact, feedbackTypeBean.getHdId(), feedbackTypeBean.getHdType());
                }
                break;

        }
    }

    private void showFeedbackTypeDialog() {
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_feedback_type).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                RecyclerView rv_feedback_sort = holder.getView(R.id.rv_feedback_sort);
                rv_feedback_sort.setLayoutManager(new LinearLayoutManager(mContext));
                // Built fresh each time the dialog opens, over the cached list.
                FeedBackTypeAdapter feedBackTypeAdapter = new FeedBackTypeAdapter(mContext, R.layout.item_feedback_type, feedbackTypeBeanList);
                feedBackTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked position is used directly as an index into
                        // feedbackTypeBeanList to pick the category.
                        feedbackTypeBean = feedbackTypeBeanList.get(position);
                        tv_question_sort.setText(feedbackTypeBean.getTitle());
                        dialog.dismiss();

                    }
                });
                rv_feedback_sort.setAdapter(feedBackTypeAdapter);
            }
        }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth())).setShowBottom(true).show(getSupportFragmentManager());
    }

}
