/*
 * Lets the user create, change or delete a per-user scene password stored on the app's server.
 * initData loads any existing record into sceneLock and the input field. Whether sceneLock is null
 * then decides if confirm creates the record (savePassword) or changes it. Changing and deleting
 * both first ask for the old password in a dialog and send its MD5 to checkLock, whose type
 * argument routes a match to updatePassword (1) or deletePassword (0). Each successful write also
 * copies the password into shared preferences under "scene_password", and a delete empties that
 * entry.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.SceneLock;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.http.response.BaseResponse;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.Md5Util;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScenePasswordSetActivity extends BaseActivity {

    /**
     * Holds both the loaded password and the user's new input. The view binding sets it to null on
     * unbind, and the network callbacks test for that to detect a destroyed screen.
     */
    @BindView(R.id.et_password)
    EditText editText;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    /**
     * Server record for the current user, or null when none exists. It alone separates create from
     * change and gates reset. getPassword and savePassword set it, and deletePassword clears it.
     */
    private SceneLock sceneLock;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_password_set;
    }

    @Override
    protected void initData() {
        super.initData();
        // The load is asynchronous, so sceneLock stays null until the reply arrives and a confirm
        // tapped before then goes down the create path.
        getPassword();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,getString(R.string.scene_password_set));
    }

    @OnClick({R.id.tv_confirm,R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With no loaded record, confirm creates one; savePassword does its own
                // empty-field check.
                if (sceneLock == null) { //新增
                    savePassword();
                } else { //修改
                    // A changed password must be non-empty and differ from the stored one. For
                    // example, a stored "1234" with "1234" in the field stops here with a prompt.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtil.showToast(getString(R.string.scene_password_not_empty));
                        return;
                    }
                    if (TextUtils.equals(editText.getText().toString(), sceneLock.getSafetyLock())) {
                        ToastUtil.showToast(getString(R.string.please_input_new_password));
                        return;
                    }

                    // The new value stays in editText while a dialog asks for the old password;
                    // nothing is sent until the old one is verified.
                    CommonDialog.newInstance().setLayoutId(R.layout.dialog_change_family_name)
                            .setConvertListener((holder, dialog) -> {
                                EditText oldPasswordEdit = holder.getView(R.id.et_content);
                                oldPasswordEdit.setHint(R.string.please_input_old_password);
                                holder.setOnClickListener(R.id.tv_cancel, v -> {
                                    dialog.dismiss();
                                });
                                holder.setOnClickListener(R.id.tv_confirm, v -> {
                                    String oldPassword = oldPasswordEdit.getText().toString().trim();
                                    if (StringUtil.isEmpty(oldPassword)) {
                                        ToastUtil.showToast(getString(R.string.scene_password_not_empty));
                                        return;
                                    }
                                    dialog.dismiss();
                                    // Type 1 makes checkLock call updatePassword once the old
                                    // password matches.
                                    checkLock(oldPassword, 1);
                                });
                            })
                            .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                            .setShowBottom(false)
                            .show(getSupportFragmentManager());
                }
                break;
            case R.id.tv_reset:
                // Reset needs an existing record because deletion uses its id.
                if (sceneLock == null) {
                    ToastUtil.showToast(getString(R.string.not_save_scene_password_tip));
                    return;
                }
                CommonDialog.newInstance().setLayoutId(R.layout.dialog_change_family_name)
                        .setConvertListener((holder, dialog) -> {
                            EditText oldPasswordEdit = holder.getView(R.id.et_content);
                            oldPasswordEdit.setHint(R.string.please_input_old_password);
                            holder.setOnClickListener(R.id.tv_cancel, v -> {
                                dialog.dismiss();
                            });
                            holder.setOnClickListener(R.id.tv_confirm, v -> {
                                String oldPassword = oldPasswordEdit.getText().toString().trim();
                                if (StringUtil.isEmpty(oldPassword)) {
                                    ToastUtil.showToast(getString(R.string.scene_password_not_empty));
                                    return;
                                }
                                dialog.dismiss();
                                // Type 0 routes a verified old password to deletePassword.
                                checkLock(oldPassword, 0);
                            });
                        })
                        .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                        .setShowBottom(false)
                        .show(getSupportFragmentManager());


                break;
        }
    }

    /**
     * Verifies inPwd by sending its MD5 hash with the user id. The reply must carry a code equal
     * to Constant.OK and a boolean data of true; only then does the follow-up write start. A wrong
     * password, a missing field or a body that fails to parse all produce the same error toast.
     */
    private void checkLock(String inPwd, int type) { //=1:修改密码，=0:删除密码
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());
        map.put("safetyLock", Md5Util.md5(inPwd));
        RetrofitFactory.getInstance().retrofitApi().checkLock(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before branching because updatePassword and deletePassword each show
                // their own loading dialog.
                dismissLoadingDialog();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // ResponseBody.string() consumes the body, so it is read once here and
                        // parsed from the resulting string.
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        // getBoolean throws if data is not a boolean, which lands in the catch
                        // below.
                        if (jsonObject.has("code") && jsonObject.getString("code").equals(Constant.OK)
                                && jsonObject.has("data") && jsonObject.getBoolean("data")) {
                            //密碼檢驗成功
                            if (type == 0) {
                                //删除密码
                                deletePassword();
                            } else {
                                updatePassword();
                            }
                        } else {
                            ToastUtil.showToast(R.string.sence_password_error);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                        ToastUtil.showToast(R.string.sence_password_error);
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.errcode_unknown);
            }
        });
    }

    /**
     * Sends the new password as typed, together with the record id and user id. Success requires
     * an HTTP success and a JSON code equal to Constant.OK. On success the local record and the
     * preference copy are updated, so the next confirm compares against the new value.
     */
    private void updatePassword() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("safetyLock", editText.getText().toString());
        map.put("id", sceneLock.getId());
        map.put("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());

        RetrofitFactory.getInstance().retrofitApi().updateSafetyLock(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The field is null once the bindings are cleared, meaning the activity is gone,
                // so the reply is dropped.
                if (editText == null) {
                    return;
                }
                boolean ok = false;
                try {
                    // Any failure while reading or parsing leaves ok false, which leads to the
                    // error toast.
                    ok = response.isSuccessful() && response.body() != null
                            && Constant.OK.equals(new JSONObject(response.body().string()).optString("code"));
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                if (ok) {
                    LogUtil.e(response.body().toString());
                    ToastUtil.showToast(R.string.submit_success_msg);
                    editText.setText(editText.getText().toString());
                    SpUtil.putString(ScenePasswordSetActivity.this, "scene_password", editText.getText().toString());
                    // Keeping sceneLock in step makes the equality check on the next confirm
                    // reject re-entering this same value.
                    sceneLock.setSafetyLock(editText.getText().toString());
                } else {
                    ToastUtil.showToast(R.string.errcode_unknown);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.errcode_unknown);
            }
        });
    }

    /**
     * Creates the first record. The SceneLock in the reply becomes sceneLock, which switches later
     * confirms to the change path.
     */
    private void savePassword() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtil.showToast(getString(R.string.scene_password_not_empty));
            return;
        }

        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("safetyLock", editText.getText().toString());
        map.put("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());
        RetrofitFactory.getInstance().retrofitApi().safetyLock(map).enqueue(new Callback<BaseResponse<SceneLock>>() {
            @Override
            public void onResponse(Call<BaseResponse<SceneLock>> call, Response<BaseResponse<SceneLock>> response) {
                if (editText == null) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && Constant.OK.equals(response.body().getCode())) {
                    LogUtil.e(response.body().toString());
                    ToastUtil.showToast(R.string.submit_success_msg);
                    // The field and the preference are filled from the value the server returns,
                    // not from the typed text.
                    editText.setText(response.body().getData().getSafetyLock());
                    sceneLock = response.body().getData();
                    SpUtil.putString(ScenePasswordSetActivity.this, "scene_password", response.body().getData().getSafetyLock());
                } else {
                    ToastUtil.showToast(R.string.errcode_unknown);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<BaseResponse<SceneLock>> call, Throwable t) {
                LogUtil.e(t.getMessage());
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.errcode_unknown);
            }
        });
    }

    /**
     * Fetches the user's record without a loading dialog. A failure is only logged and leaves
     * sceneLock null, so the screen behaves as if no password exists.
     */
    private void getPassword() {
        RetrofitFactory.getInstance().retrofitApi().getSafetyLock(TuyaHomeSdk.getUserInstance().getUser().getUid()).enqueue(new Callback<BaseResponse<SceneLock>>() {
            @Override
            public void onResponse(Call<BaseResponse<SceneLock>> call, Response<BaseResponse<SceneLock>> response) {
                if (editText == null) {
                    return;
                }
                // All four conditions must hold; a success reply with null data also counts as no
                // record.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && Constant.OK.equals(response.body().getCode())) {
                    LogUtil.e(response.body().toString());
                    editText.setText(response.body().getData().getSafetyLock());
                    sceneLock = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SceneLock>> call, Throwable t) {
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Deletes by record id after checkLock has verified the old password. On a Constant.OK code it
     * clears the field, sets sceneLock to null so confirm creates again, and empties the stored
     * preference.
     */
    private void deletePassword() {
        if (sceneLock == null) {
            return;
        }
        showLoadingDialog();
        RetrofitFactory.getInstance().retrofitApi().deleteSafetyLock(String.valueOf(sceneLock.getId())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                if (editText == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("code") && Constant.OK.equals(jsonObject.getString("code"))) {
                            editText.setText("");
                            sceneLock = null;
                            SpUtil.putString(mContext, "scene_password", "");
                        }
                    } catch (Exception e) {
                        // Any read or parse failure shows the generic error and leaves the local
                        // state untouched.
                        e.printStackTrace();
                        ToastUtil.showToast(R.string.errcode_unknown);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.errcode_unknown);
            }
        });
    }
}
