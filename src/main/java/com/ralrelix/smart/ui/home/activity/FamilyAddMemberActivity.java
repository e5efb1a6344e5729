/*
 * Collects a nickname, account, country code and role for a new member of one home, then submits
 * them through the home SDK's member API. initData takes the home id from the launching intent and
 * shows the default dial code. The country-code row opens an area picker, and onActivityResult
 * writes its reply into countryCode and the label. The role row opens a dialog that writes the
 * chosen label into tv_family_role. Save checks the inputs and builds a MemberWrapperBean, and
 * addMember submits it, posts MemberChangeEvent and closes the screen on success, or shows the
 * SDK's message on error.
 */
package com.ralrelix.smart.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.Area;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.ui.account.activity.AreaSelectActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class FamilyAddMemberActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.tv_family_role)
    TextView tv_family_role;

    /**
     * Starts at -1 so the save branch can refuse to submit while no id has been stored; initData
     * overwrites it from the "home_id" extra.
     */
    private Long homeId = -1L;
    /**
     * Dial code sent with the account; it starts as "86", matching the login_China label set in
     * initData, and onActivityResult replaces it.
     */
    private String countryCode = "86";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_add_member;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,getString(R.string.add_member));
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() is dereferenced directly, so the activity must be started with a bundle
        // holding "home_id".
        homeId = getIntent().getExtras().getLong("home_id");
        tv_country_code.setText(getString(R.string.login_China)+"+"+countryCode);
    }

    @OnClick({R.id.tv_country_code,R.id.tv_family_role,R.id.tv_save})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_country_code:
                Intent intent = new Intent(this, AreaSelectActivity.class);
                // Request code 1 is the value onActivityResult checks to recognise the area
                // picker's reply.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_family_role:
                selectFamilyRole();
                break;
            case R.id.tv_save:
                if(-1L == homeId){
                    ToastUtil.showToast(getString(R.string.get_family_info_failed));
                    return;
                }
                String name = et_name.getText().toString().trim();
                String account = et_account.getText().toString().trim();
                // Both inputs are trimmed first, so a field holding only spaces counts as empty
                // and blocks the save.
                if(StringUtil.isEmpty(name) || StringUtil.isEmpty(account)){
                    ToastUtil.showToast(getString(R.string.designation_and_account_can_not_be_null));
                    return;
                }
                //添加家庭成员
                MemberWrapperBean.Builder builder = new MemberWrapperBean.Builder();
                builder.setHomeId(homeId);
                builder.setNickName(name);
                builder.setAccount(account);
                builder.setAutoAccept(true);
                builder.setCountryCode(countryCode);
                // The role comes from the displayed label text, not from stored state: a label
                // equal to normal_member gives 0, and any other text, including whatever the row
                // shows before a choice is made, gives 1.
                if(getString(R.string.normal_member).equals(tv_family_role.getText().toString().trim())){
                    builder.setRole(0);
                }else{
                    builder.setRole(1);
                }
                addMember(builder.build());
                break;
        }
    }

    /**
     * Shows a bottom-anchored dialog whose width is the window width passed through px2dp. Each of
     * its two rows dismisses the dialog and writes its label into tv_family_role, which the save
     * branch later compares to pick the role value.
     */
    private void selectFamilyRole(){
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_select_family_role)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        //管理员
                        holder.setOnClickListener(R.id.id_ll_admin, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                tv_family_role.setText(R.string.manager_member);
                            }
                        });
                        //普通成员
                        holder.setOnClickListener(R.id.id_ll_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                tv_family_role.setText(getString(R.string.normal_member));
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * The loading dialog is shown before the asynchronous call and dismissed in both callbacks, so
     * it closes whichever way the SDK replies.
     */
    private void addMember(MemberWrapperBean bean){
        showLoadingDialog();
        TuyaHomeSdk.getMemberInstance().addMember(bean, new ITuyaDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                dismissLoadingDialog();
                // Notifies EventBus subscribers that membership changed before this screen
                // finishes.
                EventBus.getDefault().post(new Events.MemberChangeEvent());
                ToastUtil.showToast(getString(R.string.add_success));
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                // The SDK's message is shown as is, and the activity stays open so the user can
                // edit the inputs and save again.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 1 with result code 1 is handled; any other result leaves the
        // previous code and label unchanged.
        if (requestCode == 1 && resultCode == 1) {
            Area item = (Area) data.getSerializableExtra("area");
            if (item != null) {
                // Appending "" turns the code into a String: a code of 44 gives countryCode "44"
                // and a label of the getZh() text followed by "+44".
                countryCode = item.getCode() + "";
                tv_country_code.setText(item.getZh() + "+" + item.getCode());
            }
        }
    }
}
