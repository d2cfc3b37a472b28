package com.alnolin.android.sdk;

/**
 * Wrapper class for all the resources, assets and strings used in this SDK
 *
 */
public final class R {

    public static final class attr {
        /**
         * Custom button bar button style.
         * 
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
         * attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int metaButtonBarButtonStyle=0x7f010001;
        /**
         * Custom button bar style.
         * 
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
         * attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int metaButtonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int black_overlay=0x7f060000;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.
         
         Example customization of dimensions originally defined in res/values/dimens.xml
         (such as screen margins) for screens with more than 820dp of available width. This
         would include 7" and 10" devices in landscape (~960dp and ~1280dp respectively).
    
         Base margin (screen edges)
         
         */
        public static final int activity_horizontal_margin=0x7f070000;
        /** Default screen margins, per the Android Design guidelines.
         
         Example customization of dimensions originally defined in res/values/dimens.xml
         (such as screen margins) for screens with more than 820dp of available width. This
         would include 7" and 10" devices in landscape (~960dp and ~1280dp respectively).
    
         Base margin (screen edges)
         
         */
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int legoidicon=0x7f020002;
        public static final int notify_panel_notification_icon_bg=0x7f020003;
        public static final int parentalgate_roundbutton=0x7f020004;
    }
    public static final class id {
        public static final int LEGOSDKWebViewWrapper=0x7f090005;
        public static final int action_browserBack=0x7f09001e;
        public static final int action_close=0x7f09001f;
        public static final int action_settings=0x7f090020;
        public static final int appIcon=0x7f090017;
        public static final int approveCellular=0x7f090010;
        public static final int btnCalcDone=0x7f090004;
        public static final int buttonRow=0x7f090013;
        public static final int cancelButton=0x7f09000f;
        public static final int description=0x7f09001d;
        public static final int downloaderDashboard=0x7f090008;
        public static final int imageView=0x7f090001;
        public static final int lblCalculationString=0x7f090002;
        public static final int notificationLayout=0x7f090016;
        public static final int pauseButton=0x7f09000e;
        public static final int progressAsFraction=0x7f090009;
        public static final int progressAsPercentage=0x7f09000a;
        public static final int progressAverageSpeed=0x7f09000c;
        public static final int progressBar=0x7f09000b;
        public static final int progressBarWaitSpinner=0x7f090006;
        public static final int progress_bar=0x7f09001c;
        public static final int progress_bar_frame=0x7f09001b;
        public static final int progress_text=0x7f090018;
        public static final int progressTimeRemaining=0x7f09000d;
        public static final int resumeOverCellular=0x7f090014;
        public static final int scrollView=0x7f090000;
        public static final int statusText=0x7f090007;
        public static final int textPausedParagraph1=0x7f090011;
        public static final int textPausedParagraph2=0x7f090012;
        public static final int time_remaining=0x7f09001a;
        public static final int title=0x7f090019;
        public static final int txtanswerInput=0x7f090003;
        public static final int wifiSettingsButton=0x7f090015;
    }
    public static final class layout {
        public static final int activity_legosdkparental_gate=0x7f030000;
        public static final int activity_legosdkwebview=0x7f030001;
        public static final int main=0x7f030002;
        public static final int status_bar_ongoing_event_progress_bar=0x7f030003;
    }
    public static final class menu {
        public static final int legosdkwebviewmenu=0x7f080000;
        public static final int menu_legosdkage_gate=0x7f080001;
    }
    public static final class string {
        public static final int action_settings=0x7f040025;
        public static final int app_name=0x7f040022;
        public static final int dummy_button=0x7f040026;
        public static final int dummy_content=0x7f040027;
        public static final int hello_world=0x7f040024;
        public static final int kilobytes_per_second=0x7f04001f;
        public static final int notification_download_complete=0x7f04000b;
        public static final int notification_download_failed=0x7f04000c;
        public static final int parental_gate_checkmark=0x7f04002a;
        public static final int parentalgate_image=0x7f040028;
        public static final int privacy_csCZ=0x7f04002b;
        public static final int privacy_daDK=0x7f04003a;
        public static final int privacy_deDE=0x7f04003b;
        public static final int privacy_enGB=0x7f04003c;
        public static final int privacy_enUS=0x7f04003d;
        public static final int privacy_esAR=0x7f04002d;
        public static final int privacy_esES=0x7f04002e;
        public static final int privacy_fiFI=0x7f04002f;
        public static final int privacy_frBE=0x7f04003e;
        public static final int privacy_frFR=0x7f04003f;
        public static final int privacy_huHU=0x7f040030;
        public static final int privacy_itIT=0x7f040031;
        public static final int privacy_jaJP=0x7f040032;
        public static final int privacy_koKR=0x7f040033;
        public static final int privacy_nbNO=0x7f040034;
        public static final int privacy_nlBE=0x7f040035;
        public static final int privacy_nlNL=0x7f04002c;
        public static final int privacy_plPL=0x7f040036;
        public static final int privacy_ruRU=0x7f040037;
        public static final int privacy_svSE=0x7f040038;
        public static final int privacy_zhCN=0x7f040039;
        public static final int state_completed=0x7f040012;
        public static final int state_connecting=0x7f040010;
        public static final int state_downloading=0x7f040011;
        public static final int state_failed=0x7f04001e;
        public static final int state_failed_cancelled=0x7f04001d;
        public static final int state_failed_fetching_url=0x7f04001b;
        public static final int state_failed_sdcard_full=0x7f04001c;
        public static final int state_failed_unlicensed=0x7f04001a;
        public static final int state_fetching_url=0x7f04000f;
        public static final int state_idle=0x7f04000e;
        public static final int state_paused_by_request=0x7f040015;
        public static final int state_paused_network_setup_failure=0x7f040014;
        public static final int state_paused_network_unavailable=0x7f040013;
        public static final int state_paused_roaming=0x7f040018;
        public static final int state_paused_sdcard_unavailable=0x7f040019;
        public static final int state_paused_wifi_disabled=0x7f040017;
        public static final int state_paused_wifi_unavailable=0x7f040016;
        public static final int state_unknown=0x7f04000d;
        public static final int text_button_cancel=0x7f040009;
        public static final int text_button_cancel_verify=0x7f04000a;
        public static final int text_button_pause=0x7f040007;
        public static final int text_button_resume=0x7f040008;
        public static final int text_button_resume_cellular=0x7f040002;
        public static final int text_button_wifi_settings=0x7f040003;
        public static final int text_paused_cellular=0x7f040000;
        public static final int text_paused_cellular_2=0x7f040001;
        public static final int text_validation_complete=0x7f040005;
        public static final int text_validation_failed=0x7f040006;
        public static final int text_verifying_download=0x7f040004;
        public static final int time_remaining=0x7f040020;
        public static final int time_remaining_notification=0x7f040021;
        public static final int title_activity_legosdkparentale_gate=0x7f040029;
        public static final int title_activity_legosdkweb_view=0x7f040023;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050005;
        public static final int AppTheme=0x7f050006;
        public static final int ButtonBackground=0x7f050003;
        public static final int ButtonBar=0x7f050008;
        public static final int ButtonBarButton=0x7f050009;
        public static final int FullscreenActionBarStyle=0x7f05000a;
        /**  Fullscreen Theme  */
        public static final int FullscreenTheme=0x7f050007;
        /**  Text to show at the top of the notification bar while downloading.  */
        public static final int NotificationText=0x7f050000;
        /**  background and shadow colors for the text  */
        public static final int NotificationTextShadow=0x7f050001;
        public static final int NotificationTextSecondary=0x7f050004;
        /**  Text to show below the download progress textview.  */
        public static final int NotificationTitle=0x7f050002;
    }
    public static final class styleable {
        /**  Declare custom theme attributes that allow changing which styles are
         used for button bars depending on the API level.
         ?android:attr/buttonBarStyle is new as of API 11 so this is
         necessary to support previous API levels.
           <declare-styleable> Attributes to be used with the ButtonBarContainerTheme  */
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#metaButtonBarButtonStyle}
          attribute's value can be found in the {@link #ButtonBarContainerTheme} array.


          <p>May be a reference to another resource, in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
          attribute in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        */
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#metaButtonBarStyle}
          attribute's value can be found in the {@link #ButtonBarContainerTheme} array.


          <p>May be a reference to another resource, in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme
          attribute in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        */
        public static final int ButtonBarContainerTheme_metaButtonBarStyle=0;
    }
}
