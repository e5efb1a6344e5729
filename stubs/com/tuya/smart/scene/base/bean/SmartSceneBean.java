// Stands in for the vendor's SDK scene bundle: the scene being edited (a copy of a core SceneBean
// that goes back to the core cloud on save).
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartSceneBean implements Serializable {
    /** entityType of the placeholder condition that marks a tap-to-run scene while it is edited. */
    public static final int ENTITY_TYPE_MANUAL = 99;
    private String id;
    private String name;
    private List<SceneCondition> conditions = new ArrayList<>();
    private List<SceneTask> actions = new ArrayList<>();
    private boolean enabled = true;
    private boolean stickyOnTop;
    private String displayColor;
    private String coverIcon;

    public SmartSceneBean() {
    }

    public SmartSceneBean(SceneBean sceneBean) {
        id = sceneBean.getId();
        name = sceneBean.getName();
        if (sceneBean.getConditions() != null) conditions = new ArrayList<>(sceneBean.getConditions());
        if (sceneBean.getActions() != null) actions = new ArrayList<>(sceneBean.getActions());
        enabled = sceneBean.isEnabled();
        stickyOnTop = sceneBean.isStickyOnTop();
        displayColor = sceneBean.getDisplayColor();
        coverIcon = sceneBean.getCoverIcon();
    }

    /** The core bean to save; a scene whose only conditions are placeholders gets none (tap-to-run). */
    public SceneBean toSceneBean() {
        SceneBean bean = new SceneBean();
        bean.setId(id);
        bean.setName(name);
        List<SceneCondition> real = new ArrayList<>();
        for (SceneCondition condition : conditions) {
            if (condition.getEntityType() != ENTITY_TYPE_MANUAL) real.add(condition);
        }
        bean.setConditions(real.isEmpty() ? null : real);
        bean.setActions(new ArrayList<>(actions));
        bean.setEnabled(enabled);
        bean.setStickyOnTop(stickyOnTop);
        bean.setDisplayColor(displayColor);
        bean.setCoverIcon(coverIcon);
        return bean;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions == null ? new ArrayList<>() : conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    /** Hex colour without '#', or a background image URL. */
    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }
}
