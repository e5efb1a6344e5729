// Stand-in for the vendor's cloud SDK: a device with its product, gateway (parentId/meshId for ZigBee
// sub-devices), online state, display orders, firmware version and dps (dp id -> Boolean/Integer/String).
package com.tuya.smart.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    public Boolean isShare = false;
    private String devId;
    private String name;
    private String iconUrl;
    private Boolean isOnline = true;
    private String productId;
    private ProductBean productBean = new ProductBean();
    private String parentId;
    private String meshId;
    private String ip;
    private String timezoneId;
    private String version = "1.0.0";
    private int displayOrder;
    private int homeDisplayOrder;
    private Map<String, Object> dps = new LinkedHashMap<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean isShare) { this.isShare = isShare; }

    public boolean isZigBeeSubDev() { return parentId != null; }
    public boolean isZigBeeWifi() { return productBean.getCapability() == 4097; }
    public boolean isWifiDevice() { return parentId == null; }
    /**
     * These four checks give false for every device in this stub, so code that branches on
     * Bluetooth or mesh devices never takes that branch here; in the vendor SDK they are worked
     * out from the device's own data.
     */
    public boolean isSigMesh() { return false; }
    public boolean isBlueMesh() { return false; }
    public boolean isBluetooth() { return false; }
    public boolean isSingleBle() { return false; }
}
