// Stands in for the vendor's SDK scene bundle: the scene editor screen (name, conditions, actions,
// style, save/delete) that inflates the app's layout "activity_scene_edit" into its page.
package com.tuya.smart.scene.edit.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.presenter.SceneEditPresenter;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSceneActivity extends BaseActivity implements ISceneEditView {
    /** The app's layout of extra options, inflated by name into the editor's page. */
    public static final String OPTIONS_LAYOUT = "activity_scene_edit";
    private static final String[] TITLES = {"New tap-to-run scene", "Tap-to-run scene", "New automation", "Automation"};
    // Colour "#rrggbb", icon URL and background image URL of the scene's style.
    private String mColorString;
    private String mIconUrl;
    private String mBgUrl;
    protected SceneEditPresenter mPresenter;
    private EditText nameInput;
    private LinearLayout conditionList;
    private LinearLayout actionList;
    private TextView stylePreview;
    private Button saveButton;

    /** 0 new tap-to-run scene, 1 tap-to-run scene, 2 new automation, 3 automation. */
    protected abstract int getType();

    /** Sets mPresenter. */
    protected abstract void initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initView();
        showStyle();
        showBottomSave();
    }

    private boolean isAutomation() {
        return getType() >= 2;
    }

    protected void initView() {
        SmartSceneBean bean = mPresenter.getSceneBean();
        String display = bean.getDisplayColor();
        if (display != null && display.startsWith("http")) mBgUrl = display;
        else if (!TextUtils.isEmpty(display)) mColorString = "#" + display;
        mIconUrl = bean.getCoverIcon();

        LinearLayout page = setPage(TITLES[Math.max(0, Math.min(getType(), 3))]);
        nameInput = new EditText(this);
        nameInput.setHint("Scene name");
        nameInput.setText(bean.getName());
        page.addView(nameInput);
        if (isAutomation()) {
            addText(page, "When");
            conditionList = column(page);
            addButton(page, "Add condition", v -> chooseSwitch("When", (dev, dp, on) -> {
                SceneCondition condition = new SceneCondition();
                condition.setEntityId(dev.getDevId());
                condition.setEntityName(dev.getName());
                condition.setEntityType(1);
                condition.setExpr(Arrays.asList("$dp" + dp, "==", on));
                bean.getConditions().add(condition);
                showItems();
            }));
        }
        addText(page, "Do");
        actionList = column(page);
        addButton(page, "Add action", v -> chooseSwitch("Do", (dev, dp, on) -> {
            SceneTask task = new SceneTask();
            task.setEntityId(dev.getDevId());
            task.setEntityName(dev.getName());
            task.setActionExecutor("dpIssue");
            Map<String, Object> property = new HashMap<>();
            property.put(dp, on);
            task.setExecutorProperty(property);
            bean.getActions().add(task);
            showItems();
        }));
        stylePreview = addText(page, "");
        int options = getResources().getIdentifier(OPTIONS_LAYOUT, "layout", getPackageName());
        if (options != 0) getLayoutInflater().inflate(options, page, true);
        // The options' "show on home" row switches the scene's place on the home page.
        View showHome = page.findViewById(getResources().getIdentifier("show_home", "id", getPackageName()));
        if (showHome instanceof ViewGroup) {
            CheckBox sticky = new CheckBox(this);
            sticky.setChecked(bean.isStickyOnTop());
            sticky.setOnCheckedChangeListener((v, on) -> bean.setStickyOnTop(on));
            ((ViewGroup) showHome).addView(sticky);
            showHome.setOnClickListener(v -> sticky.toggle());
        }
        saveButton = addButton(page, "Save", v -> save());
        saveButton.setVisibility(View.GONE);
        if (bean.getId() != null) {
            addButton(page, "Delete scene", v -> new AlertDialog.Builder(this).setMessage("Delete this scene?")
                    .setPositiveButton(android.R.string.ok, (d, w) -> mPresenter.deleteScene())
                    .setNegativeButton(android.R.string.cancel, null).show());
        }
        showItems();
    }

    private LinearLayout column(LinearLayout page) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        page.addView(column);
        return column;
    }

    /** Lists the conditions and actions; tapping one removes it. */
    private void showItems() {
        SmartSceneBean bean = mPresenter.getSceneBean();
        if (conditionList != null) {
            conditionList.removeAllViews();
            for (SceneCondition condition : new ArrayList<>(bean.getConditions())) {
                if (condition.getEntityType() == SmartSceneBean.ENTITY_TYPE_MANUAL) continue;
                addButton(conditionList, condition.getEntityName() + " " + condition.getExpr(), v -> {
                    bean.getConditions().remove(condition);
                    showItems();
                });
            }
        }
        actionList.removeAllViews();
        for (SceneTask task : new ArrayList<>(bean.getActions())) {
            Object what = task.getExecutorProperty() != null ? task.getExecutorProperty() : task.getActionExecutor();
            addButton(actionList, task.getEntityName() + " " + what, v -> {
                bean.getActions().remove(task);
                showItems();
            });
        }
    }

    private interface SwitchChoice {
        void pick(DeviceBean device, String dpId, boolean on);
    }

    /** Offers "device: switch dp on/off" for each boolean dp of the home's devices. */
    private void chooseSwitch(String title, SwitchChoice choice) {
        List<String> labels = new ArrayList<>();
        List<Object[]> picks = new ArrayList<>();
        for (DeviceBean dev : TuyaHomeSdk.getDataInstance().getHomeDeviceList(mPresenter.homeId())) {
            for (Map.Entry<String, Object> dp : dev.getDps().entrySet()) {
                if (!(dp.getValue() instanceof Boolean)) continue;
                for (boolean on : new boolean[]{true, false}) {
                    labels.add(dev.getName() + ": switch " + dp.getKey() + (on ? " on" : " off"));
                    picks.add(new Object[]{dev, dp.getKey(), on});
                }
            }
        }
        if (labels.isEmpty()) {
            showError("No device with a switch in this home");
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(labels.toArray(new String[0]), (d, which) -> {
            Object[] pick = picks.get(which);
            choice.pick((DeviceBean) pick[0], (String) pick[1], (Boolean) pick[2]);
        }).show();
    }

    private void save() {
        SmartSceneBean bean = mPresenter.getSceneBean();
        String name = nameInput.getText().toString().trim();
        boolean hasCondition = bean.toSceneBean().getConditions() != null;
        if (name.isEmpty()) showError("Enter the scene's name");
        else if (bean.getActions().isEmpty()) showError("Add an action");
        else if (isAutomation() && !hasCondition) showError("Add a condition");
        else {
            bean.setName(name);
            bean.setCoverIcon(mIconUrl);
            bean.setDisplayColor(!TextUtils.isEmpty(mBgUrl) ? mBgUrl
                    : TextUtils.isEmpty(mColorString) ? null : mColorString.replace("#", ""));
            mPresenter.saveScene();
        }
    }

    public void showBottomSave() {
        saveButton.setVisibility(View.VISIBLE);
    }

    /** Shows the chosen colour, icon and background. */
    public void showStyle() {
        stylePreview.setText("Style: " + (mColorString == null ? "" : mColorString)
                + (TextUtils.isEmpty(mIconUrl) ? "" : ", icon " + mIconUrl)
                + (TextUtils.isEmpty(mBgUrl) ? "" : ", background " + mBgUrl));
        try {
            stylePreview.setBackgroundColor(TextUtils.isEmpty(mColorString) ? Color.TRANSPARENT : Color.parseColor(mColorString));
        } catch (IllegalArgumentException e) {
            stylePreview.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSceneSaved(int type, SmartSceneBean bean) {
        if (type == 1) {
            UrlBuilder notice = new UrlBuilder(this, "panelAction");
            notice.params.putString("action", "ty_panel_scene_create");
            notice.params.putString("sceneId", bean.getId());
            UrlRouter.execute(notice);
        }
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(null);
        setResult(RESULT_OK, new Intent().putExtra("type", type).putExtra("SmartSceneBean", bean));
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
