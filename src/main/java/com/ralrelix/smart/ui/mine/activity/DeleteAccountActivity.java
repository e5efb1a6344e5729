/*
 * Shows an account-deletion screen with a time eight days ahead of now, plus a delete button. The
 * delete button opens a confirmation dialog, and confirming asks the Tuya user API to cancel the
 * account. On success the user is sent to LoginActivity and the other activities are finished; on
 * failure the SDK's error message is shown as a toast. A loading dialog covers the call until
 * either callback arrives.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.AppManager;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DeleteAccountActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.cancel_time)
    TextView cancel_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar(title_bar, getString(R.string.delete_account));
    }

    @Override
    protected void initData() {
        super.initData();

        // Shows the current local time moved forward 8 days, keeping the same hour, minute and
        // second, in the given pattern.
        cancel_time.setText(getNextDay(8, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Returns the current date-time shifted by num days and formatted with format, or null when an
     * exception is caught, such as SimpleDateFormat rejecting the pattern. Calendar.add rolls over
     * month and year, so adding 8 to the 28th of a 30-day month gives the 6th of the next month.
     */
    public static String getNextDay(int num, String format) {
        String nextDay = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar calendar = new GregorianCalendar();
            //把日期往后增加num天.正数往后推,负数往前移动
            calendar.add(calendar.DATE, num);
            Date date = calendar.getTime();
            nextDay = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextDay;
    }

    @OnClick({R.id.delete_account_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.delete_account_btn) {
            // Only confirm leads to deleteAccount; cancel does nothing here.
            ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.sure_to_stop_account))
                    .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                        @Override
                        public void confirm() {
                            deleteAccount();
                        }

                        @Override
                        public void cancel() {

                        }
                    }).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65))).show(getSupportFragmentManager());
        }
    }

    private void deleteAccount() {
        // The loading dialog is shown before the asynchronous call, and each callback dismisses it
        // first, so it does not stay up after either outcome.
        showLoadingDialog();
        TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.operation_succeeded));
                // Opens the login screen, then asks AppManager to finish the other activities,
                // exempting LoginActivity by class.
                startActivity(LoginActivity.class);
                AppManager.getInstance().finishAllActivityExcept(LoginActivity.class);
            }
        });
    }
}
