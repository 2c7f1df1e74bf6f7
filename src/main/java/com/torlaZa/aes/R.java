package com.torlaZa.aes;

public final class R {
    public static final class array {
        public static final int filterSelections=0x7f0a0000;
    }
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int color_Name=0x7f06000c;
        public static final int color_Name_n=0x7f060013;
        public static final int color_border_main=0x7f060010;
        public static final int color_border_main_n=0x7f060017;
        public static final int color_border_sub=0x7f060011;
        public static final int color_border_sub_n=0x7f060018;
        public static final int color_distance=0x7f06000d;
        public static final int color_distance_n=0x7f060014;
        public static final int color_filters=0x7f06000f;
        public static final int color_filters_n=0x7f060016;
        public static final int color_speedLimit=0x7f06000e;
        public static final int color_speedLimit_n=0x7f060015;
        public static final int color_title=0x7f06000b;
        public static final int color_title_n=0x7f060012;
        public static final int common_action_bar_splitter=0x7f060009;
        public static final int common_signin_btn_dark_text_default=0x7f060000;
        public static final int common_signin_btn_dark_text_disabled=0x7f060002;
        public static final int common_signin_btn_dark_text_focused=0x7f060003;
        public static final int common_signin_btn_dark_text_pressed=0x7f060001;
        public static final int common_signin_btn_default_background=0x7f060008;
        public static final int common_signin_btn_light_text_default=0x7f060004;
        public static final int common_signin_btn_light_text_disabled=0x7f060006;
        public static final int common_signin_btn_light_text_focused=0x7f060007;
        public static final int common_signin_btn_light_text_pressed=0x7f060005;
        public static final int common_signin_btn_text_dark=0x7f06001c;
        public static final int common_signin_btn_text_light=0x7f06001d;
        public static final int font_color_black=0x7f06001b;
        public static final int nmn_circle=0x7f060019;
        public static final int nmn_circle_border=0x7f06001a;
        public static final int textColor=0x7f06000a;
    }
    public static final class dimen {
        public static final int current_location_rightpadding=0x7f09000a;
        public static final int current_location_toppadding=0x7f090009;
        public static final int font_distance=0x7f090005;
        public static final int font_header=0x7f090003;
        public static final int font_loading=0x7f090008;
        public static final int font_name=0x7f090004;
        public static final int font_speed=0x7f090006;
        public static final int font_unit=0x7f090007;
        public static final int header_height=0x7f090000;
        public static final int header_text_left_padding=0x7f090001;
        public static final int infoballoon_detail=0x7f09000c;
        public static final int infoballoon_header=0x7f09000b;
        public static final int rightarrow_leftpadding=0x7f09000d;
        public static final int rightarrow_rightpadding=0x7f09000e;
        public static final int spacing_mid=0x7f090002;
    }
    public static final class drawable {
        public static final int _01_aes_200=0x7f020000;
        public static final int _01_aes_96=0x7f020001;
        public static final int _02_traficlight_64=0x7f020002;
        public static final int _03_unknow_d_64=0x7f020003;
        public static final int _03_unknow_n_64=0x7f020004;
        public static final int _04_refresh_d_64=0x7f020005;
        public static final int _04_refresh_n_64=0x7f020006;
        public static final int _05_scan10km_d_64=0x7f020007;
        public static final int _05_scan10km_n_64=0x7f020008;
        public static final int _05_scan2km_d_64=0x7f020009;
        public static final int _05_scan2km_n_64=0x7f02000a;
        public static final int _05_scan3km_d_64=0x7f02000b;
        public static final int _05_scan3km_n_64=0x7f02000c;
        public static final int _05_scan5km_d_64=0x7f02000d;
        public static final int _05_scan5km_n_64=0x7f02000e;
        public static final int _06_day_64=0x7f02000f;
        public static final int _06_night_64=0x7f020010;
        public static final int _07_screenoff_d_64=0x7f020011;
        public static final int _07_screenoff_n_64=0x7f020012;
        public static final int _07_screenon_d_64=0x7f020013;
        public static final int _07_screenon_n_64=0x7f020014;
        public static final int _08_setup_d_64=0x7f020015;
        public static final int _08_setup_n_64=0x7f020016;
        public static final int _09_map_d_64=0x7f020017;
        public static final int _09_map_n_64=0x7f020018;
        public static final int _10_camspeed_74x97=0x7f020019;
        public static final int _10_camtraffic_74x97=0x7f02001a;
        public static final int _11_bck_black=0x7f02001b;
        public static final int _11_bck_graywhite=0x7f02001c;
        public static final int _11_bck_yellow=0x7f02001d;
        public static final int background_header=0x7f02001e;
        public static final int background_main=0x7f02001f;
        public static final int border=0x7f020020;
        public static final int common_signin_btn_icon_dark=0x7f020021;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020022;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020023;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020024;
        public static final int common_signin_btn_icon_disabled_light=0x7f020025;
        public static final int common_signin_btn_icon_focus_dark=0x7f020026;
        public static final int common_signin_btn_icon_focus_light=0x7f020027;
        public static final int common_signin_btn_icon_light=0x7f020028;
        public static final int common_signin_btn_icon_normal_dark=0x7f020029;
        public static final int common_signin_btn_icon_normal_light=0x7f02002a;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02002b;
        public static final int common_signin_btn_icon_pressed_light=0x7f02002c;
        public static final int common_signin_btn_text_dark=0x7f02002d;
        public static final int common_signin_btn_text_disabled_dark=0x7f02002e;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02002f;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020030;
        public static final int common_signin_btn_text_disabled_light=0x7f020031;
        public static final int common_signin_btn_text_focus_dark=0x7f020032;
        public static final int common_signin_btn_text_focus_light=0x7f020033;
        public static final int common_signin_btn_text_light=0x7f020034;
        public static final int common_signin_btn_text_normal_dark=0x7f020035;
        public static final int common_signin_btn_text_normal_light=0x7f020036;
        public static final int common_signin_btn_text_pressed_dark=0x7f020037;
        public static final int common_signin_btn_text_pressed_light=0x7f020038;
        public static final int f10km=0x7f020039;
        public static final int f2km=0x7f02003a;
        public static final int f3km=0x7f02003b;
        public static final int f5km=0x7f02003c;
        public static final int ic_action_search=0x7f02003d;
        public static final int ic_launcher=0x7f02003e;
        public static final int location_info=0x7f02003f;
        public static final int map=0x7f020040;
        public static final int nav_01=0x7f020041;
        public static final int nmn_arrow15x25px=0x7f020042;
        public static final int nmn_point77px=0x7f020043;
        public static final int nmnpin_acc=0x7f020044;
        public static final int nmnpin_blue=0x7f020045;
        public static final int nmnpin_see=0x7f020046;
        public static final int screen_off=0x7f020047;
        public static final int screen_on=0x7f020048;
        public static final int traffic_light_icon=0x7f020049;
    }
    public static final class id {
        public static final int DummyLayout=0x7f07001a;
        public static final int LinearLayout=0x7f070015;
        public static final int adsLayout2=0x7f07000c;
        public static final int badge=0x7f070016;
        public static final int btmMenus=0x7f070009;
        public static final int buttonLL=0x7f070007;
        public static final int buttonLayout=0x7f070025;
        public static final int coreContainer=0x7f070013;
        public static final int displayField=0x7f070019;
        public static final int dummyContainer=0x7f07000d;
        public static final int exit_layout_ads_1=0x7f070023;
        public static final int exit_layout_ads_2=0x7f070024;
        public static final int google_map=0x7f07002a;
        public static final int headerLayout=0x7f070005;
        public static final int hybrid=0x7f070004;
        public static final int imageTraffic=0x7f070020;
        public static final int imageView1=0x7f07002f;
        public static final int imageViewAlwaysOn=0x7f070010;
        public static final int imageViewCurrPosition=0x7f070029;
        public static final int imageViewFilters=0x7f07000e;
        public static final int imageViewMaps=0x7f070012;
        public static final int imageViewNMode=0x7f070011;
        public static final int imageViewRefresh=0x7f07000f;
        public static final int lineBtm1=0x7f070022;
        public static final int linearLayoutRight=0x7f07001b;
        public static final int linearlayout_position_now=0x7f070028;
        public static final int llBackground=0x7f07002b;
        public static final int loadingLL=0x7f07000a;
        public static final int main=0x7f070026;
        public static final int mapView=0x7f070027;
        public static final int menu_settings=0x7f070030;
        public static final int none=0x7f070000;
        public static final int normal=0x7f070001;
        public static final int progressBar1=0x7f07000b;
        public static final int rl=0x7f07002c;
        public static final int satellite=0x7f070002;
        public static final int scrollView1=0x7f070014;
        public static final int settingImage=0x7f070008;
        public static final int snippet=0x7f070018;
        public static final int speedUnknown=0x7f070021;
        public static final int terrain=0x7f070003;
        public static final int textView1=0x7f070006;
        public static final int textView2=0x7f07002e;
        public static final int textViewDistance=0x7f07001d;
        public static final int textViewName=0x7f07001c;
        public static final int textViewSpeed=0x7f07001e;
        public static final int textViewUnit=0x7f07001f;
        public static final int title=0x7f070017;
        public static final int vll=0x7f07002d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int custom_info_contents=0x7f030001;
        public static final int custom_info_window=0x7f030002;
        public static final int display_field=0x7f030003;
        public static final int exit_dialog=0x7f030004;
        public static final int mapview=0x7f030005;
        public static final int mapview_v2=0x7f030006;
        public static final int overlay_info_view=0x7f030007;
        public static final int splash_view=0x7f030008;
        public static final int title_bar=0x7f030009;
    }
    public static final class menu {
        public static final int activity_main=0x7f0c0000;
    }
    public static final class raw {
        public static final int bong=0x7f050000;
        public static final int notification=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f080015;
        public static final int auth_client_needs_enabling_title=0x7f080010;
        public static final int auth_client_needs_installation_title=0x7f080011;
        public static final int auth_client_needs_update_title=0x7f080012;
        public static final int auth_client_play_services_err_notification_msg=0x7f080013;
        public static final int auth_client_requested_by_msg=0x7f080014;
        public static final int auth_client_using_bad_version_title=0x7f08000f;
        public static final int close=0x7f080025;
        public static final int common_google_play_services_enable_button=0x7f080006;
        public static final int common_google_play_services_enable_text=0x7f080005;
        public static final int common_google_play_services_enable_title=0x7f080004;
        public static final int common_google_play_services_install_button=0x7f080003;
        public static final int common_google_play_services_install_text_phone=0x7f080001;
        public static final int common_google_play_services_install_text_tablet=0x7f080002;
        public static final int common_google_play_services_install_title=0x7f080000;
        public static final int common_google_play_services_unknown_issue=0x7f080009;
        public static final int common_google_play_services_unsupported_text=0x7f08000b;
        public static final int common_google_play_services_unsupported_title=0x7f08000a;
        public static final int common_google_play_services_update_button=0x7f08000c;
        public static final int common_google_play_services_update_text=0x7f080008;
        public static final int common_google_play_services_update_title=0x7f080007;
        public static final int common_signin_button_text=0x7f08000d;
        public static final int common_signin_button_text_long=0x7f08000e;
        public static final int exit=0x7f080026;
        public static final int filterTitle=0x7f08001e;
        public static final int hello_world=0x7f080016;
        public static final int loading_text=0x7f08001d;
        public static final int menu_settings=0x7f080017;
        public static final int nmn_mylocation=0x7f080019;
        public static final int nmn_mylocation_accuracy_prefix=0x7f08001a;
        public static final int nmn_mylocation_accuracy_suffix=0x7f08001b;
        public static final int nmn_mylocation_waiting=0x7f08001c;
        public static final int prefAlertSound=0x7f080021;
        public static final int prefNotification=0x7f080020;
        public static final int prefShare=0x7f080022;
        public static final int prefShareSms=0x7f080023;
        public static final int prefShareSmsSMSMessage=0x7f080024;
        public static final int prefTitle=0x7f08001f;
        public static final int title_activity_main=0x7f080018;
    }
    public static final class style {
        public static final int AppTheme=0x7f0b0000;
    }
    public static final class styleable {
        /**  Attributes that can be used with a MapAttrs.
         */
        public static final int[] MapAttrs={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:mapType
        */
        public static final int MapAttrs_mapType=0;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:cameraBearing
        */
        public static final int MapAttrs_cameraBearing=1;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat=2;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng=3;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:cameraTilt
        */
        public static final int MapAttrs_cameraTilt=4;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:cameraZoom
        */
        public static final int MapAttrs_cameraZoom=5;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:uiCompass
        */
        public static final int MapAttrs_uiCompass=6;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures=7;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures=8;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures=9;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls=10;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures=11;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle=12;
        /**
          <p>This symbol is the offset where the {@link com.torlaZa.aes.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.torlaZa.aes:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop=13;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
