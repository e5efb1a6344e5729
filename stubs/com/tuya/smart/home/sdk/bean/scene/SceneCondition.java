// Stand-in for the vendor's cloud SDK: an automation's trigger (entity, its type, an expression).
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

public class SceneCondition {
    private String id;
    private String entityId;
    private String entityName;
    private int entityType;
    private List<Object> expr;

    public SceneCondition() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public List<Object> getExpr() { return expr; }
    public void setExpr(List<Object> expr) { this.expr = expr; }
}
