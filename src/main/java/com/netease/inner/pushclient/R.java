package com.netease.inner.pushclient;

public final class R {

    public final static class attr {
        public static final int buttonSize = 2130837784;
        public static final int circleCrop = 2130837785;
        public static final int colorScheme = 2130837786;
        public static final int font = 2130837620;
        public static final int fontProviderAuthority = 2130837622;
        public static final int fontProviderCerts = 2130837623;
        public static final int fontProviderFetchStrategy = 2130837624;
        public static final int fontProviderFetchTimeout = 2130837625;
        public static final int fontProviderPackage = 2130837626;
        public static final int fontProviderQuery = 2130837627;
        public static final int fontStyle = 2130837628;
        public static final int fontWeight = 2130837630;
        public static final int imageAspectRatio = 2130837787;
        public static final int imageAspectRatioAdjust = 2130837788;
        public static final int scopeUris = 2130837789;
    }
    
    public final static class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }
    
    public final static class color {
        public static final int common_google_signin_btn_text_dark = 2130968717;
        public static final int common_google_signin_btn_text_dark_default = 2130968718;
        public static final int common_google_signin_btn_text_dark_disabled = 2130968719;
        public static final int common_google_signin_btn_text_dark_focused = 2130968720;
        public static final int common_google_signin_btn_text_dark_pressed = 2130968721;
        public static final int common_google_signin_btn_text_light = 2130968722;
        public static final int common_google_signin_btn_text_light_default = 2130968723;
        public static final int common_google_signin_btn_text_light_disabled = 2130968724;
        public static final int common_google_signin_btn_text_light_focused = 2130968725;
        public static final int common_google_signin_btn_text_light_pressed = 2130968726;
        public static final int common_google_signin_btn_tint = 2130968727;
        public static final int notification_action_color_filter = 2130968642;
        public static final int notification_icon_bg_color = 2130968643;
        public static final int notification_material_background_media_default_color = 2130968644;
        public static final int primary_text_default_material_dark = 2130968649;
        public static final int ripple_material_light = 2130968654;
        public static final int secondary_text_default_material_dark = 2130968655;
        public static final int secondary_text_default_material_light = 2130968656;
    }

    public final static class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034187;
        public static final int compat_button_inset_vertical_material = 2131034188;
        public static final int compat_button_padding_horizontal_material = 2131034189;
        public static final int compat_button_padding_vertical_material = 2131034190;
        public static final int compat_control_corner_material = 2131034191;
        public static final int notification_action_icon_size = 2131034204;
        public static final int notification_action_text_size = 2131034205;
        public static final int notification_big_circle_margin = 2131034206;
        public static final int notification_content_margin_start = 2131034207;
        public static final int notification_large_icon_height = 2131034208;
        public static final int notification_large_icon_width = 2131034209;
        public static final int notification_main_column_padding_top = 2131034210;
        public static final int notification_media_narrow_margin = 2131034211;
        public static final int notification_right_icon_size = 2131034212;
        public static final int notification_right_side_padding_top = 2131034213;
        public static final int notification_small_icon_background_padding = 2131034214;
        public static final int notification_small_icon_size_as_large = 2131034215;
        public static final int notification_subtext_size = 2131034216;
        public static final int notification_top_pad = 2131034217;
        public static final int notification_top_pad_large_text = 2131034218;
    }

    public final static class drawable {
        public static final int common_full_open_on_phone = 2131099958;
        public static final int common_google_signin_btn_icon_dark = 2131099938;
        public static final int common_google_signin_btn_icon_dark_focused = 2131099939;
        public static final int common_google_signin_btn_icon_dark_normal = 2131099940;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131099952;
        public static final int common_google_signin_btn_icon_disabled = 2131099941;
        public static final int common_google_signin_btn_icon_light = 2131099942;
        public static final int common_google_signin_btn_icon_light_focused = 2131099943;
        public static final int common_google_signin_btn_icon_light_normal = 2131099944;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131099953;
        public static final int common_google_signin_btn_text_dark = 2131099945;
        public static final int common_google_signin_btn_text_dark_focused = 2131099946;
        public static final int common_google_signin_btn_text_dark_normal = 2131099947;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131099954;
        public static final int common_google_signin_btn_text_disabled = 2131099948;
        public static final int common_google_signin_btn_text_light = 2131099949;
        public static final int common_google_signin_btn_text_light_focused = 2131099950;
        public static final int common_google_signin_btn_text_light_normal = 2131099951;
        public static final int common_google_signin_btn_text_light_normal_background = 2131099955;
        public static final int googleg_disabled_color_18 = 2131099956;
        public static final int googleg_standard_color_18 = 2131099957;
        public static final int notification_action_background = 2131099746;
        public static final int notification_bg = 2131099747;
        public static final int notification_bg_low = 2131099748;
        public static final int notification_bg_low_normal = 2131099749;
        public static final int notification_bg_low_pressed = 2131099750;
        public static final int notification_bg_normal = 2131099751;
        public static final int notification_bg_normal_pressed = 2131099752;
        public static final int notification_icon_background = 2131099753;
        public static final int notification_template_icon_bg = 2131099754;
        public static final int notification_template_icon_low_bg = 2131099755;
        public static final int notification_tile_bg = 2131099756;
        public static final int notify_panel_notification_icon_bg = 2131099757;
    }

    public final static class id {
        public static final int action0 = 2131165190;
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int adjust_height = 2131165444;
        public static final int adjust_width = 2131165445;
        public static final int async = 2131165215;
        public static final int auto = 2131165446;
        public static final int blocking = 2131165218;
        public static final int cancel_action = 2131165225;
        public static final int chronometer = 2131165232;
        public static final int dark = 2131165447;
        public static final int end_padder = 2131165250;
        public static final int forever = 2131165256;
        public static final int icon = 2131165260;
        public static final int icon_group = 2131165261;
        public static final int icon_only = 2131165448;
        public static final int info = 2131165265;
        public static final int italic = 2131165266;
        public static final int light = 2131165449;
        public static final int line1 = 2131165270;
        public static final int line3 = 2131165271;
        public static final int media_actions = 2131165274;
        public static final int none = 2131165279;
        public static final int normal = 2131165280;
        public static final int notification_background = 2131165281;
        public static final int notification_main_column = 2131165282;
        public static final int notification_main_column_container = 2131165283;
        public static final int right_icon = 2131165296;
        public static final int right_side = 2131165297;
        public static final int standard = 2131165450;
        public static final int status_bar_latest_event_content = 2131165324;
        public static final int text = 2131165332;
        public static final int text2 = 2131165333;
        public static final int time = 2131165337;
        public static final int title = 2131165338;
        public static final int wide = 2131165451;
    }

    public final static class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int google_play_services_version = 2131230726;
        public static final int status_bar_notification_info_maxnum = 2131230724;
    }

    public final static class layout {
        public static final int activity_main = 2131296284;
        public static final int notification_action = 2131296291;
        public static final int notification_action_tombstone = 2131296292;
        public static final int notification_media_action = 2131296293;
        public static final int notification_media_cancel_action = 2131296294;
        public static final int notification_template_big_media = 2131296295;
        public static final int notification_template_big_media_custom = 2131296296;
        public static final int notification_template_big_media_narrow = 2131296297;
        public static final int notification_template_big_media_narrow_custom = 2131296298;
        public static final int notification_template_custom_big = 2131296299;
        public static final int notification_template_icon_group = 2131296300;
        public static final int notification_template_lines_media = 2131296301;
        public static final int notification_template_media = 2131296302;
        public static final int notification_template_media_custom = 2131296303;
        public static final int notification_template_part_chronometer = 2131296304;
        public static final int notification_template_part_time = 2131296305;
    }

    public final static class string {
        public static final int app_name = 2131361831;
        public static final int common_google_play_services_enable_button = 2131361947;
        public static final int common_google_play_services_enable_text = 2131361948;
        public static final int common_google_play_services_enable_title = 2131361949;
        public static final int common_google_play_services_install_button = 2131361950;
        public static final int common_google_play_services_install_text = 2131361951;
        public static final int common_google_play_services_install_title = 2131361952;
        public static final int common_google_play_services_notification_channel_name = 2131361953;
        public static final int common_google_play_services_notification_ticker = 2131361954;
        public static final int common_google_play_services_unknown_issue = 2131361955;
        public static final int common_google_play_services_unsupported_text = 2131361956;
        public static final int common_google_play_services_update_button = 2131361957;
        public static final int common_google_play_services_update_text = 2131361958;
        public static final int common_google_play_services_update_title = 2131361959;
        public static final int common_google_play_services_updating_text = 2131361960;
        public static final int common_google_play_services_wear_update_text = 2131361961;
        public static final int common_open_on_phone = 2131361962;
        public static final int common_signin_button_text = 2131361963;
        public static final int common_signin_button_text_long = 2131361964;
        public static final int default_web_client_id = 2131361965;
        public static final int fcm_fallback_notification_channel_label = 2131361966;
        public static final int firebase_database_url = 2131361967;
        public static final int gcm_defaultSenderId = 2131361968;
        public static final int google_api_key = 2131361969;
        public static final int google_app_id = 2131361970;
        public static final int google_crash_reporting_api_key = 2131361971;
        public static final int google_storage_bucket = 2131361972;
        public static final int project_id = 2131361973;
        public static final int status_bar_notification_info_overflow = 2131361846;
    }

    public final static class style {
        public static final int TextAppearance_Compat_Notification = 2131427586;
        public static final int TextAppearance_Compat_Notification_Info = 2131427587;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427588;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427589;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427590;
        public static final int TextAppearance_Compat_Notification_Media = 2131427591;
        public static final int TextAppearance_Compat_Notification_Time = 2131427592;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427593;
        public static final int TextAppearance_Compat_Notification_Title = 2131427594;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427595;
        public static final int Widget_Compat_NotificationActionContainer = 2131427700;
        public static final int Widget_Compat_NotificationActionText = 2131427701;
    }

    public final static class styleable {
        public static final int[] FontFamily = new int[] { 2130837622, 2130837623, 2130837624, 2130837625, 2130837626, 2130837627 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[] { 2130837620, 2130837628, 2130837630 };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] LoadingImageView = new int[] { 2130837785, 2130837787, 2130837788 };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = new int[] { 2130837784, 2130837786, 2130837789 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

}
