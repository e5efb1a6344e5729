/*
 * Base screen for creating or editing a scene on top of the SDK scene editor, adding a room
 * picker, a password switch and a style picker for color, icon and background. On start it fetches
 * the user's safety lock and extra icon paths over HTTP and looks up the name of the incoming
 * room. The room id comes from intent extras or from the room picker and is pushed into the create
 * or edit presenter. A router hook watching panel actions and the activity's result Intent
 * together decide the change type and scene id, which onDestroy reports to the SceneManager
 * listener along with the password switch state and room id. Subclasses choose the presenter and
 * the value returned by getType.
 */
package com.ralrelix.smart.ui.smart.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.activity.BaseSceneActivity;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypePaletteBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.callback.SceneChangeListener;
import com.ralrelix.smart.entity.SceneLock;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.http.response.BaseResponse;
import com.ralrelix.smart.manager.SceneManager;
import com.ralrelix.smart.ui.home.activity.FamilyRoomManagerActivity;
import com.ralrelix.smart.ui.mine.activity.ScenePasswordSetActivity;
import com.ralrelix.smart.ui.smart.presenter.CustomSceneCreatePresenter;
import com.ralrelix.smart.ui.smart.presenter.CustomSceneEditPresenter;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ReflectUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCustomSceneActivity extends BaseSceneActivity {


    /**
     * Change kind reported in getResultIntent: -1 none, 1 add, 2 delete, 3 edit. The router hook
     * sets it to 1, and a result Intent's "type" extra overwrites it.
     */
    private int type = -1;
    /**
     * Scene id captured by the router hook; used whenever the result Intent carries no
     * SmartSceneBean.
     */
    private String sceneId;
    /**
     * Room the scene belongs to. It stays 0 unless the launching extras or the room picker set it;
     * -1 comes from a missing room_id in the picker answer, and getHomeList skips its lookup for
     * -1.
     */
    protected long roomId;
    private TextView tv_scene_area;
    private SwitchButton switchButton;
    private View mShowHome;
    private View mEffectivePeriod;
    /**
     * Safety lock fetched by getScenePassword; null until a successful response arrives, and the
     * password row treats null like having no server-side password.
     */
    private SceneLock sceneLock;

    @Override
    protected void initView() {
        super.initView();
        getScenePassword();
        // Every route is passed on unchanged through onContinue, but a panelAction whose action is
        // ty_panel_scene_create records its sceneId and marks the change as an add. The hook is
        // cleared with null in onDestroy.
        TuyaWrapper.registerRouter((builder, callback) -> {
            Log.e("TuyaWrapper", builder.target + builder.params.toString());
            if ("panelAction".equals(builder.target)) {
                String action = builder.params.getString("action");
                if ("ty_panel_scene_create".equals(action)) {
                    sceneId = builder.params.getString("sceneId");
                    type = 1;
                }
            }
            callback.onContinue(builder);
        });
        switchButton = findViewById(R.id.password_switch);
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only broadcasts the new state; getResultIntent reads the switch again at teardown.
            EventBus.getDefault().post(new Events.ScenePasswordSelectEvent(isChecked));
        });
        findViewById(R.id.rl_scene_area).setOnClickListener(view -> {
            Intent intent = new Intent(this, FamilyRoomManagerActivity.class);
            intent.putExtra("isSelect", true);
            intent.putExtra("home_id", FamilyManager.getInstance().getCurrentHomeId());
            // Request code 3000 is matched in onActivityResult, which reads the chosen room back.
            startActivityForResult(intent, 3000);
        });

        tv_scene_area = findViewById(R.id.tv_scene_area);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("roomId")) {
                roomId = extras.getLong("roomId", -1L);
                // The presenter is one of two types depending on the subclass; the room id is
                // pushed into it so saving uses this room.
                if (mPresenter instanceof CustomSceneCreatePresenter) {
                    ((CustomSceneCreatePresenter) mPresenter).setRoomId(roomId);
                } else if (mPresenter instanceof CustomSceneEditPresenter) {
                    ((CustomSceneEditPresenter) mPresenter).setRoomId(roomId);
                }
            }
            if (extras.containsKey("passwordEnable")) {
                switchButton.setChecked(extras.getBoolean("passwordEnable", false));
            }
        }
        findViewById(R.id.rl_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the switch off needs no confirmation. Turning it on needs a password,
                // either a local one under the scene_password preference or a fetched sceneLock;
                // with neither, the user is sent to set one and the switch stays off. Because
                // sceneLock arrives asynchronously, a tap before the response counts as having no
                // server lock.
                if (switchButton.isChecked()) {
                    switchButton.setChecked(false);
                } else {
                    if (TextUtils.isEmpty(SpUtil.getString(BaseCustomSceneActivity.this, "scene_password", ""))
                            && sceneLock == null) {
                        ToastUtil.showToast(getString(R.string.please_set_scene_password));
                        startActivity(new Intent(BaseCustomSceneActivity.this, ScenePasswordSetActivity.class));
                    } else {
                        showSetPasswordTip();
                    }
                }
            }
        });

        // Both calls are asynchronous. tv_scene_area is looked up above, before getHomeList's
        // callback can use it. mShowHome and mEffectivePeriod are looked up last, so
        // showBottomSave must not run before this method finishes.
        getSceneList();
        getHomeList();
        mShowHome = findViewById(R.id.show_home);
        mEffectivePeriod = findViewById(R.id.effective_period);
    }

    private void getScenePassword() {
        // Fetches the scene safety lock for the SDK user id. sceneLock is set only when the HTTP
        // call succeeds, the body and its data are non-null, and the code equals Constant.OK; any
        // other outcome leaves the previous value, and failures are only logged.
        RetrofitFactory.getInstance().retrofitApi()
                .getSafetyLock(TuyaHomeSdk.getUserInstance().getUser().getUid())
                .enqueue(new Callback<BaseResponse<SceneLock>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<SceneLock>> call, Response<BaseResponse<SceneLock>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().getData() != null
                                    && Constant.OK.equals(response.body().getCode())) {
                                LogUtil.e(response.body().toString());
                                sceneLock = response.body().getData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<SceneLock>> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                    }
                });
    }

    private void showSetPasswordTip() {
        // Width is 65% of the window, e.g. 1080 px gives 702 px passed to px2dp. Only confirm
        // turns the switch on; cancel leaves it off.
        ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.sure_setting_password))
                .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void confirm() {
                        switchButton.setChecked(true);
                    }

                    @Override
                    public void cancel() {
                    }
                }).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65)))
                .show(getSupportFragmentManager());
    }

    @Override
    public void showBottomSave() {
        super.showBottomSave();
        // Both views sit in a LinearLayout, as the casts require. Their bottom margins are zeroed
        // once the save bar is shown.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mShowHome.getLayoutParams();
        params.bottomMargin = 0;
        mShowHome.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mEffectivePeriod.getLayoutParams();
        params1.bottomMargin = 0;
        mEffectivePeriod.setLayoutParams(params1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds up to three tabs (color, icon, background), adding each one only if its
        // SceneDataModelManager list is non-empty; when all three are empty, a toast is shown
        // instead of the dialog.
        findViewById(R.id.rl_scene_recover_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContentViewPagerBean> viewPagerBeans = new ArrayList<>();
                ContentViewPagerBean colorViewPagerBean = new ContentViewPagerBean();
                colorViewPagerBean.setContentType(ContentTypeEnum.TYPE_PALETTE);
                colorViewPagerBean.setTitle(getString(R.string.scene_color));
                colorViewPagerBean.setIconUri(Uri.parse("res:///" + R.drawable.scene_style_color));
                ContentTypePaletteBean paletteBean = new ContentTypePaletteBean();
                List<String> colors = SceneDataModelManager.getInstance().getSceneColors();
                if (colors != null && !colors.isEmpty()) {
                    // Colors are stored without the hash, so "FF0000" becomes "#FF0000" for the
                    // palette.
                    String[] data = new String[colors.size()];
                    for (int i = 0; i < colors.size(); i++) {
                        data[i] = "#" + colors.get(i);
                    }
                    paletteBean.setColors(data);
                    colorViewPagerBean.setContentTypeViewBean(paletteBean);
                    // The current color is read by name from the superclass field mColorString. If
                    // it is empty, a random entry is preselected; with three colors, nextInt(3)
                    // picks index 0, 1 or 2.
                    Object color = ReflectUtil.getSuperField(BaseCustomSceneActivity.this, "mColorString");
                    if (color != null && !TextUtils.isEmpty(String.valueOf(color))) {
                        paletteBean.setCurrentObject(color);
                    } else {
                        String randomColor = colors.get(new Random().nextInt(colors.size()));
                        paletteBean.setCurrentObject("#" + randomColor);
                    }
                    viewPagerBeans.add(colorViewPagerBean);
                }

                ContentViewPagerBean iconViewPagerBean = new ContentViewPagerBean();
                iconViewPagerBean.setContentType(ContentTypeEnum.TYPE_CHOOSE_ICON);
                iconViewPagerBean.setTitle(getString(R.string.scene_icon));
                iconViewPagerBean.setIconUri(Uri.parse("res:///" + R.drawable.scene_style_icon));
                ContentTypeChooseImageBean iconBean = new ContentTypeChooseImageBean();
                List<String> icons = SceneDataModelManager.getInstance().getSceneIcons();
                if (icons != null && !icons.isEmpty()) {
                    String[] data = new String[icons.size()];
                    icons.toArray(data);
                    iconBean.setImageUris(data);
                    iconViewPagerBean.setContentTypeViewBean(iconBean);
                    // Same preselection rule as the color tab, using the superclass field
                    // mIconUrl.
                    Object icon = ReflectUtil.getSuperField(BaseCustomSceneActivity.this, "mIconUrl");
                    if (icon != null && !TextUtils.isEmpty(String.valueOf(icon))) {
                        iconBean.setCurrentObject(icon);
                    } else {
                        String randomIcon = icons.get(new Random().nextInt(icons.size()));
                        iconBean.setCurrentObject(randomIcon);
                    }
                    viewPagerBeans.add(iconViewPagerBean);
                }

                ContentViewPagerBean bgViewPagerBean = new ContentViewPagerBean();
                bgViewPagerBean.setContentType(ContentTypeEnum.TYPE_CHOOSE_PIC);
                bgViewPagerBean.setTitle(getString(R.string.scene_image));
                bgViewPagerBean.setIconUri(Uri.parse("res:///" + R.drawable.scene_style_image));

                ContentTypeChooseImageBean bgBean = new ContentTypeChooseImageBean();
                List<String> imgs = SceneDataModelManager.getInstance().getSceneBgs();
                if (imgs != null && !imgs.isEmpty()) {
                    String[] data = new String[imgs.size()];
                    imgs.toArray(data);
                    bgBean.setImageUris(data);
                    bgViewPagerBean.setContentTypeViewBean(bgBean);
                    Object bg = ReflectUtil.getSuperField(BaseCustomSceneActivity.this, "mBgUrl");
                    // Unlike color and icon, no random background is picked when mBgUrl is empty;
                    // the tab opens with nothing selected.
                    if (bg != null && !TextUtils.isEmpty(String.valueOf(bg))) {
                        bgBean.setCurrentObject(bg);
                    }
                    viewPagerBeans.add(bgViewPagerBean);
                }
                if (!viewPagerBeans.isEmpty()) {
                    FamilyDialogUtils.showBottomColorfulTabDialog(BaseCustomSceneActivity.this, viewPagerBeans, new FamilyDialogUtils.SimpleChooseReturnListener() {
                        @Override
                        public void onChange(Map<Integer, String> selectData) {
                            // Selections keyed 0, 1 and 2 are written to the color, icon and
                            // background fields in that order, and showStyle then redraws the
                            // scene style from those fields.
                            ReflectUtil.setSuperField(BaseCustomSceneActivity.this, "mColorString", selectData.get(0));
                            ReflectUtil.setSuperField(BaseCustomSceneActivity.this, "mIconUrl", selectData.get(1));
                            ReflectUtil.setSuperField(BaseCustomSceneActivity.this, "mBgUrl", selectData.get(2));
                            showStyle();
                        }
                    });
                } else {
                    com.tuya.smart.utils.ToastUtil.shortToast(getApplicationContext(), "background is empty");
                }
            }
        });
        ImageView style = findViewById(R.id.iv_style_icon);
        style.setVisibility(View.VISIBLE);
    }

    private void getHomeList() {
        // Finds the current home in the home list, loads its details, then matches roomId to show
        // that room's name. Both searches stop at the first match, and SDK errors are ignored, so
        // the label keeps its text.
        if (roomId == -1)
            return;
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                for (HomeBean homeBean : homeBeans) {
                    if (FamilyManager.getInstance().getCurrentHomeId() == (homeBean.getHomeId())) {
                        TuyaHomeSdk.newHomeInstance(homeBean.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                            @Override
                            public void onSuccess(HomeBean bean) {

                                List<RoomBean> rooms = bean.getRooms();
                                // A home without rooms leaves the label untouched.
                                if (rooms == null)
                                    return;
                                for (RoomBean roomBean : rooms) {
                                    if (roomBean.getRoomId() == roomId) {
                                        tv_scene_area.setText(roomBean.getName());
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onError(String code, String error) {

                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }


    private void getSceneList() {
        // Fetches icon paths. Each "path" in the response's data array is appended to the cached
        // scene icon list unless it is empty or already present. Codes other than 200 are ignored,
        // and a read or parse error is logged, keeping any paths added before it.
        RetrofitFactory.getInstance().retrofitApi().getIcons()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    String json = response.body().string();
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        List<String> icons = SceneCacheDataManager.getInstance().getSceneIcons();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            String path = jsonArray.getJSONObject(i).getString("path");
                                            if (!TextUtils.isEmpty(path) && !icons.contains(path)) {
                                                SceneCacheDataManager.getInstance().getSceneIcons().add(path);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answer from the room picker launched with 3000. The picker uses the keys roomName and
        // room_id, not the roomId key read from the launch extras, and a missing room_id gives -1.
        // A null data Intent keeps the current room.
        if (requestCode == 3000) {//room
            if (null != data) {
                tv_scene_area.setText(data.getStringExtra("roomName"));
                roomId = data.getLongExtra("room_id", -1L);
                if (mPresenter instanceof CustomSceneCreatePresenter) {
                    ((CustomSceneCreatePresenter) mPresenter).setRoomId(roomId);
                }
                if (mPresenter instanceof CustomSceneEditPresenter) {
                    ((CustomSceneEditPresenter) mPresenter).setRoomId(roomId);
                }
            }
        }
    }

    private void getResultIntent() {
        try {
            // Walks nine superclasses up from the runtime class to reach the class declaring
            // mResultData. Each shown subclass extends this class directly, so the count depends
            // on that depth. Any other depth throws, and the catch below swallows it, so no
            // listener is called.
            Field resultField = getClass().getSuperclass().getSuperclass().getSuperclass()
                    .getSuperclass().getSuperclass().getSuperclass().getSuperclass()
                    .getSuperclass().getSuperclass().getDeclaredField("mResultData");
            resultField.setAccessible(true);
            Object resultData = resultField.get(this);
            SceneChangeListener sceneChangeListener = SceneManager.getInstance().getSceneChangeListener();
            // With a result Intent, its "type" extra replaces the router's value, and the id comes
            // from its SmartSceneBean, falling back to sceneId. Without one, only a
            // router-detected change that has a sceneId is reported. Example: the router saw
            // ty_panel_scene_create for scene s1 and no result was set, so type is 1 and onAdd(s1,
            // switch state, roomId) is called.
            if (resultData != null) {
                Intent result = (Intent) resultData;
                type = result.getIntExtra("type", -1);
                SmartSceneBean smartSceneBean = (SmartSceneBean) result.getSerializableExtra("SmartSceneBean");
                if (sceneChangeListener != null) {
                    if (type == 1) {
                        sceneChangeListener.onAdd(smartSceneBean == null ? sceneId : smartSceneBean.getId(), switchButton.isChecked(), roomId);
                    } else if (type == 2) {
                        sceneChangeListener.onDelete(smartSceneBean == null ? sceneId : smartSceneBean.getId(), switchButton.isChecked(), roomId);

                    } else if (type == 3) {
                        sceneChangeListener.onEdit(smartSceneBean == null ? sceneId : smartSceneBean.getId(), switchButton.isChecked(), roomId);
                    }
                }
            } else {
                if (type != -1 && sceneId != null) {
                    if (sceneChangeListener != null) {
                        if (type == 1)
                            sceneChangeListener.onAdd(sceneId, switchButton.isChecked(), roomId);
                        else if (type == 2)
                            sceneChangeListener.onDelete(sceneId, switchButton.isChecked(), roomId);
                        else if (type == 3)
                            sceneChangeListener.onEdit(sceneId, switchButton.isChecked(), roomId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first. The change is then reported while switchButton and roomId
        // still hold their values, and only after that is the router hook cleared.
        super.onDestroy();
        getResultIntent();
        TuyaWrapper.registerRouter(null);
    }
}
