/*
 * Each nested class is one EventBus event type. Subscribers choose events by class, so an empty
 * class still works as a signal that something changed. Classes with fields carry the value the
 * receiver needs, and all of them are immutable after construction except TimingRepeatEvent, which
 * has a setter.
 */
package com.ralrelix.smart.event;

import com.ralrelix.smart.entity.TimeZone;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/**
 * EventBus 事件
 */
public class Events {

    /**
     * 房间名：添加家庭时新增的房间
     */
    public static class AddFamilyAddRoom {
        private final String name;

        public AddFamilyAddRoom(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 新增了一条反馈
     */
    public static class AddFeedBackEvent {
    }

    /**
     * 当前家庭切换
     */
    public static class CurrentHomeChangeEvent {
        /**
         * The reference is held as given; nothing here checks it for null.
         */
        private final HomeBean homeBean;

        public CurrentHomeChangeEvent(HomeBean homeBean) {
            this.homeBean = homeBean;
        }

        public HomeBean getHomeBean() {
            return homeBean;
        }
    }

    /**
     * 设备或群组有变化
     */
    public static class DeviceChangeEvent {
    }

    /**
     * 首页为当前家庭新增的房间
     */
    public static class HomeAddFamilyAddRoom {
        /**
         * Has the same shape as AddFamilyAddRoom but is a separate class, so subscribers to one
         * never receive the other.
         */
        private final String name;

        public HomeAddFamilyAddRoom(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 家庭列表有变化
     */
    public static class HomeChangeEvent {
    }

    /**
     * 家庭成员有变化
     */
    public static class MemberChangeEvent {
    }

    /**
     * 扫码结果
     */
    public static class QRCodeEvent {
        /**
         * The scanned result text, carried unchanged to subscribers.
         */
        private final String code;

        public QRCodeEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 房间有变化
     */
    public static class RoomChangeEvent {
    }

    /**
     * 场景列表有变化
     */
    public static class SceneChangeEvent {
    }

    /**
     * 场景已删除
     */
    public static class SceneDeleteEvent {
        /**
         * Carries only the removed scene's id, not the scene itself.
         */
        private final String sceneId;

        public SceneDeleteEvent(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneId() {
            return sceneId;
        }
    }

    /**
     * 场景密码开关
     */
    public static class ScenePasswordSelectEvent {
        private final boolean checked;

        public ScenePasswordSelectEvent(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * 场景已编辑：房间与密码开关
     */
    public static class SceneUpdateEvent {
        private final SceneBean sceneBean;
        private final long roomId;
        private final boolean passwordEnable;

        /**
         * The edited scene, its room and the password choice travel in one event, so the three
         * values arrive together.
         */
        public SceneUpdateEvent(SceneBean sceneBean, long roomId, boolean passwordEnable) {
            this.sceneBean = sceneBean;
            this.roomId = roomId;
            this.passwordEnable = passwordEnable;
        }

        public SceneBean getSceneBean() {
            return sceneBean;
        }

        public long getRoomId() {
            return roomId;
        }

        public boolean isPasswordEnable() {
            return passwordEnable;
        }
    }

    /**
     * 地图选中的位置，经纬度可能为 null
     */
    public static class SelectLocation {
        /**
         * Boxed Double lets a missing coordinate be null; a primitive would default to 0.0 and
         * look like a real point.
         */
        private final Double mLng;
        private final Double mLat;
        private final String address;

        public SelectLocation(Double mLng, Double mLat, String address) {
            this.mLng = mLng;
            this.mLat = mLat;
            this.address = address;
        }

        public Double getmLng() {
            return mLng;
        }

        public Double getmLat() {
            return mLat;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * 首页显示模式切换
     */
    public static class SwitchModel {
    }

    /**
     * 选中的时区
     */
    public static class TimeZoneEvent {
        /**
         * TimeZone here is the app's entity class from the import, not java.util.TimeZone.
         */
        private final TimeZone timeZone;

        public TimeZoneEvent(TimeZone timeZone) {
            this.timeZone = timeZone;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }
    }

    /**
     * 定时有变化
     */
    public static class TimingEvent {
    }

    /**
     * 定时重复日期，loops 为 7 位掩码，0 位为周日
     */
    public static class TimingRepeatEvent {
        /**
         * Example: "1000001" selects Sunday and Saturday, reading index 0 as Sunday through index
         * 6 as Saturday.
         */
        private String loops;

        public String getLoops() {
            return loops;
        }

        public void setLoops(String loops) {
            this.loops = loops;
        }
    }

    /**
     * 路由找不到目标页面
     */
    public static class TuyaRouteEvent {
        /**
         * Holds the UrlBuilder that no page matched, so a subscriber can inspect the requested
         * target.
         */
        private final UrlBuilder urlBuilder;

        public TuyaRouteEvent(UrlBuilder urlBuilder) {
            this.urlBuilder = urlBuilder;
        }

        public UrlBuilder getUrlBuilder() {
            return urlBuilder;
        }
    }

    /**
     * 用户信息有变化
     */
    public static class UserInfoChangeEvent {
    }

    /**
     * 微信登录授权码
     */
    public static class WeChatCode {
        private final String code;

        public WeChatCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
