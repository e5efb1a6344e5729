package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int ag_sdk_cbg_root = 2131886220;
        public static final int hms_abort = 2131887425;
        public static final int hms_abort_message = 2131887426;
        public static final int hms_bindfaildlg_message = 2131887427;
        public static final int hms_bindfaildlg_title = 2131887428;
        public static final int hms_cancel = 2131887429;
        public static final int hms_cancel_after_cancel = 2131887430;
        public static final int hms_cancel_install_message = 2131887431;
        public static final int hms_check_failure = 2131887432;
        public static final int hms_checking = 2131887433;
        public static final int hms_confirm = 2131887434;
        public static final int hms_download_failure = 2131887435;
        public static final int hms_download_no_space = 2131887436;
        public static final int hms_download_retry = 2131887437;
        public static final int hms_downloading_loading = 2131887438;
        public static final int hms_install = 2131887439;
        public static final int hms_install_after_cancel = 2131887440;
        public static final int hms_install_message = 2131887441;
        public static final int hms_is_spoof = 2131887442;
        public static final int hms_push_channel = 2131887443;
        public static final int hms_push_google = 2131887444;
        public static final int hms_push_vmall = 2131887445;
        public static final int hms_retry = 2131887446;
        public static final int hms_spoof_hints = 2131887447;
        public static final int hms_update = 2131887448;
        public static final int hms_update_continue = 2131887449;
        public static final int hms_update_message = 2131887450;
        public static final int hms_update_message_new = 2131887451;
        public static final int hms_update_nettype = 2131887452;
        public static final int hms_update_title = 2131887453;
        public static final int push_cat_body = 2131889302;
        public static final int push_cat_head = 2131889303;
        public static final int upsdk_app_download_info_new = 2131891519;
        public static final int upsdk_app_download_installing = 2131891520;
        public static final int upsdk_app_size = 2131891521;
        public static final int upsdk_app_version = 2131891522;
        public static final int upsdk_appstore_install = 2131891523;
        public static final int upsdk_cancel = 2131891524;
        public static final int upsdk_checking_update_prompt = 2131891525;
        public static final int upsdk_choice_update = 2131891526;
        public static final int upsdk_detail = 2131891527;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131891528;
        public static final int upsdk_mobile_dld_warn = 2131891529;
        public static final int upsdk_no_available_network_prompt_toast = 2131891530;
        public static final int upsdk_ota_app_name = 2131891531;
        public static final int upsdk_ota_cancel = 2131891532;
        public static final int upsdk_ota_force_cancel_new = 2131891533;
        public static final int upsdk_ota_notify_updatebtn = 2131891534;
        public static final int upsdk_ota_title = 2131891535;
        public static final int upsdk_storage_utils = 2131891536;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131891537;
        public static final int upsdk_third_app_dl_install_failed = 2131891538;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131891539;
        public static final int upsdk_update_check_no_new_version = 2131891540;

        private string() {
        }
    }

    public static final class drawable {
        public static final int upsdk_cancel_bg = 2131232520;
        public static final int upsdk_cancel_normal = 2131232521;
        public static final int upsdk_cancel_pressed_bg = 2131232522;
        public static final int upsdk_third_download_bg = 2131232523;

        private drawable() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131951860;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558545;
        public static final int hms_download_progress = 2131558961;
        public static final int hwpush_trans_activity = 2131558981;
        public static final int upsdk_app_dl_progress_dialog = 2131559557;
        public static final int upsdk_ota_update_view = 2131559558;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131361860;
        public static final int allsize_textview = 2131361976;
        public static final int appsize_textview = 2131361999;
        public static final int cancel_bg = 2131362220;
        public static final int cancel_imageview = 2131362222;
        public static final int content_layout = 2131362351;
        public static final int content_textview = 2131362352;
        public static final int divider = 2131362448;
        public static final int download_info_progress = 2131362455;
        public static final int enable_service_text = 2131362491;
        public static final int hms_message_text = 2131362719;
        public static final int hms_progress_bar = 2131362720;
        public static final int hms_progress_text = 2131362721;
        public static final int name_layout = 2131363577;
        public static final int name_textview = 2131363578;
        public static final int scroll_layout = 2131364128;
        public static final int size_layout = 2131364203;
        public static final int third_app_dl_progress_text = 2131364367;
        public static final int third_app_dl_progressbar = 2131364368;
        public static final int third_app_warn_text = 2131364369;
        public static final int version_layout = 2131365202;
        public static final int version_textview = 2131365203;

        private id() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 2131168106;
        public static final int upsdk_margin_m = 2131168107;
        public static final int upsdk_margin_xs = 2131168108;
        public static final int upsdk_master_body_2 = 2131168109;
        public static final int upsdk_master_subtitle = 2131168110;

        private dimen() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131100030;
        public static final int emui_color_gray_10 = 2131100031;
        public static final int emui_color_gray_7 = 2131100032;
        public static final int upsdk_color_gray_1 = 2131101106;
        public static final int upsdk_color_gray_10 = 2131101107;
        public static final int upsdk_color_gray_7 = 2131101108;

        private color() {
        }
    }
}
