package com.lantano.mediationlayer.mediation.lantano;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f040022;
        public static final int adSizes=0x7f040023;
        public static final int adUnitId=0x7f040024;
        public static final int buttonSize=0x7f04005e;
        public static final int circleCrop=0x7f04006b;
        public static final int colorScheme=0x7f04007c;
        public static final int imageAspectRatio=0x7f0400ce;
        public static final int imageAspectRatioAdjust=0x7f0400cf;
        public static final int scopeUris=0x7f04011f;
    }
    public static final class color {
        public static final int background_grey=0x7f060026;
        public static final int background_orange=0x7f060029;
        public static final int color_no=0x7f060039;
        public static final int color_yes=0x7f06003a;
        public static final int common_google_signin_btn_text_dark=0x7f06003b;
        public static final int common_google_signin_btn_text_dark_default=0x7f06003c;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f06003d;
        public static final int common_google_signin_btn_text_dark_focused=0x7f06003e;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f06003f;
        public static final int common_google_signin_btn_text_light=0x7f060040;
        public static final int common_google_signin_btn_text_light_default=0x7f060041;
        public static final int common_google_signin_btn_text_light_disabled=0x7f060042;
        public static final int common_google_signin_btn_text_light_focused=0x7f060043;
        public static final int common_google_signin_btn_text_light_pressed=0x7f060044;
        public static final int common_google_signin_btn_tint=0x7f060045;
    }
    public static final class dimen {
        public static final int default_margin=0x7f070060;
        public static final int default_marginDouble=0x7f070061;
        public static final int default_marginHalf=0x7f070062;
        public static final int default_padding=0x7f070064;
        public static final int default_paddingHalf=0x7f070065;
        public static final int padding_close_button=0x7f0700ac;
        public static final int progressbar_size=0x7f0700ae;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone=0x7f080063;
        public static final int common_google_signin_btn_icon_dark=0x7f080064;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f080065;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f080066;
        public static final int common_google_signin_btn_icon_dark_normal_background=0x7f080067;
        public static final int common_google_signin_btn_icon_disabled=0x7f080068;
        public static final int common_google_signin_btn_icon_light=0x7f080069;
        public static final int common_google_signin_btn_icon_light_focused=0x7f08006a;
        public static final int common_google_signin_btn_icon_light_normal=0x7f08006b;
        public static final int common_google_signin_btn_icon_light_normal_background=0x7f08006c;
        public static final int common_google_signin_btn_text_dark=0x7f08006d;
        public static final int common_google_signin_btn_text_dark_focused=0x7f08006e;
        public static final int common_google_signin_btn_text_dark_normal=0x7f08006f;
        public static final int common_google_signin_btn_text_dark_normal_background=0x7f080070;
        public static final int common_google_signin_btn_text_disabled=0x7f080071;
        public static final int common_google_signin_btn_text_light=0x7f080072;
        public static final int common_google_signin_btn_text_light_focused=0x7f080073;
        public static final int common_google_signin_btn_text_light_normal=0x7f080074;
        public static final int common_google_signin_btn_text_light_normal_background=0x7f080075;
        public static final int googleg_disabled_color_18=0x7f08007c;
        public static final int googleg_standard_color_18=0x7f08007d;
        public static final int ic_ads_close=0x7f08007f;
    }
    public static final class id {
        public static final int adjust_height=0x7f09001f;
        public static final int adjust_width=0x7f090020;
        public static final int auto=0x7f09002c;
        public static final int available=0x7f09002d;
        public static final int banner=0x7f09002e;
        public static final int button=0x7f090032;
        public static final int button_0=0x7f090034;
        public static final int button_1=0x7f090035;
        public static final int button_2=0x7f090036;
        public static final int button_3=0x7f090037;
        public static final int button_clear=0x7f090040;
        public static final int button_fetch=0x7f090043;
        public static final int button_init=0x7f090044;
        public static final int button_up=0x7f090047;
        public static final int center=0x7f090049;
        public static final int close=0x7f090051;
        public static final int dark=0x7f090058;
        public static final int dashboardInfo=0x7f090059;
        public static final int date=0x7f09005a;
        public static final int email=0x7f090064;
        public static final int fetch=0x7f09006e;
        public static final int icon_only=0x7f090079;
        public static final int interstitial=0x7f09007f;
        public static final int layout_toolbox=0x7f090084;
        public static final int layout_types=0x7f090085;
        public static final int light=0x7f09008a;
        public static final int listView=0x7f09008e;
        public static final int name=0x7f090099;
        public static final int none=0x7f09009c;
        public static final int normal=0x7f09009d;
        public static final int premium=0x7f0900a8;
        public static final int progressBar=0x7f0900aa;
        public static final int progressbar_fetch=0x7f0900ad;
        public static final int radio=0x7f0900ae;
        public static final int rewarded=0x7f0900b1;
        public static final int root=0x7f0900b5;
        public static final int scroll_console=0x7f0900be;
        public static final int standard=0x7f0900db;
        public static final int text=0x7f0900e3;
        public static final int text1=0x7f0900e4;
        public static final int text2=0x7f0900e5;
        public static final int text_console=0x7f0900e8;
        public static final int text_title=0x7f0900ea;
        public static final int toolbar=0x7f0900f1;
        public static final int version=0x7f0900fd;
        public static final int video=0x7f0900fe;
        public static final int webView=0x7f090104;
        public static final int wide=0x7f090105;
        public static final int wrap_content=0x7f090107;
    }
    public static final class integer {
        public static final int console_maxLines=0x7f0a000b;
        public static final int google_play_services_version=0x7f0a000d;
    }
    public static final class layout {
        public static final int activity_test=0x7f0b0020;
        public static final int item_test=0x7f0b003c;
        public static final int layout_ads_interstitial=0x7f0b003e;
        public static final int layout_ads_video=0x7f0b003f;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button=0x7f0f0055;
        public static final int common_google_play_services_enable_text=0x7f0f0056;
        public static final int common_google_play_services_enable_title=0x7f0f0057;
        public static final int common_google_play_services_install_button=0x7f0f0058;
        public static final int common_google_play_services_install_text=0x7f0f0059;
        public static final int common_google_play_services_install_title=0x7f0f005a;
        public static final int common_google_play_services_notification_ticker=0x7f0f005b;
        public static final int common_google_play_services_unknown_issue=0x7f0f005c;
        public static final int common_google_play_services_unsupported_text=0x7f0f005d;
        public static final int common_google_play_services_update_button=0x7f0f005e;
        public static final int common_google_play_services_update_text=0x7f0f005f;
        public static final int common_google_play_services_update_title=0x7f0f0060;
        public static final int common_google_play_services_updating_text=0x7f0f0061;
        public static final int common_google_play_services_wear_update_text=0x7f0f0062;
        public static final int common_open_on_phone=0x7f0f0063;
        public static final int common_signin_button_text=0x7f0f0064;
        public static final int common_signin_button_text_long=0x7f0f0065;
        public static final int console_clear=0x7f0f0066;
        public static final int console_initText=0x7f0f0067;
        public static final int console_up=0x7f0f0068;
        public static final int show_banner=0x7f0f0096;
        public static final int show_inter=0x7f0f0097;
        public static final int show_rewarded=0x7f0f0098;
        public static final int show_video=0x7f0f0099;
        public static final int text_available=0x7f0f00b4;
        public static final int text_dashboard=0x7f0f00b5;
        public static final int text_fetch=0x7f0f00b6;
        public static final int text_fetchAll=0x7f0f00b7;
        public static final int text_init=0x7f0f00b8;
        public static final int text_log=0x7f0f00b9;
        public static final int text_premium=0x7f0f00ba;
    }
    public static final class style {
        public static final int Theme_IAPTheme=0x7f100148;
    }
    public static final class styleable {
        /**
   @see com.lantano.mediationlayer.mediation.lantano.R.attr#adSize com.lantano.mediationlayer.mediation.lantano:adSize
   @see com.lantano.mediationlayer.mediation.lantano.R.attr#adSizes com.lantano.mediationlayer.mediation.lantano:adSizes
   @see com.lantano.mediationlayer.mediation.lantano.R.attr#adUnitId com.lantano.mediationlayer.mediation.lantano:adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f040022, 0x7f040023, 0x7f040024
        };
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:adSize 
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:adSizes 
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:adUnitId 
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a LoadingImageView.
 <p>Includes the following attributes:</p>
 <table>
 <colgroup align="left" />
 <colgroup align="left" />
 <tr><th>Attribute</th><th>Description</th></tr>
 <tr><td><code>{@link #LoadingImageView_circleCrop com.lantano.mediationlayer.mediation.lantano:circleCrop}</code></td><td></td></tr>
 <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.lantano.mediationlayer.mediation.lantano:imageAspectRatio}</code></td><td></td></tr>
 <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.lantano.mediationlayer.mediation.lantano:imageAspectRatioAdjust}</code></td><td></td></tr>
 </table>
 @see #LoadingImageView_circleCrop
 @see #LoadingImageView_imageAspectRatio
 @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f04006b, 0x7f0400ce, 0x7f0400cf
        };
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:circleCrop 
        */
        public static final int LoadingImageView_circleCrop = 0;
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:imageAspectRatio 
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:imageAspectRatioAdjust 
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        /** Attributes that can be used with a SignInButton.
 <p>Includes the following attributes:</p>
 <table>
 <colgroup align="left" />
 <colgroup align="left" />
 <tr><th>Attribute</th><th>Description</th></tr>
 <tr><td><code>{@link #SignInButton_buttonSize com.lantano.mediationlayer.mediation.lantano:buttonSize}</code></td><td></td></tr>
 <tr><td><code>{@link #SignInButton_colorScheme com.lantano.mediationlayer.mediation.lantano:colorScheme}</code></td><td></td></tr>
 <tr><td><code>{@link #SignInButton_scopeUris com.lantano.mediationlayer.mediation.lantano:scopeUris}</code></td><td></td></tr>
 </table>
 @see #SignInButton_buttonSize
 @see #SignInButton_colorScheme
 @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f04005e, 0x7f04007c, 0x7f04011f
        };
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:buttonSize 
        */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:colorScheme 
        */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link com.lantano.mediationlayer.mediation.lantano.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.


          @attr name com.lantano.mediationlayer.mediation.lantano:scopeUris 
        */
        public static final int SignInButton_scopeUris = 2;
    };
}
