package com.lantano.mediationlayer;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int version = 2131296509;
        public static final int available = 2131296301;
        public static final int banner = 2131296302;
        public static final int button_clear = 2131296320;
        public static final int button_fetch = 2131296323;
        public static final int button_init = 2131296324;
        public static final int button_up = 2131296327;
        public static final int dashboardInfo = 2131296345;
        public static final int fetch = 2131296366;
        public static final int interstitial = 2131296383;
        public static final int layout_toolbox = 2131296388;
        public static final int layout_types = 2131296389;
        public static final int listView = 2131296398;
        public static final int name = 2131296409;
        public static final int premium = 2131296424;
        public static final int progressbar_fetch = 2131296429;
        public static final int rewarded = 2131296433;
        public static final int scroll_console = 2131296446;
        public static final int text_console = 2131296488;
        public static final int text_title = 2131296490;
        public static final int video = 2131296510;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int default_margin = 2131165280;
        public static final int default_marginDouble = 2131165281;
        public static final int default_marginHalf = 2131165282;
        public static final int default_padding = 2131165284;
        public static final int default_paddingHalf = 2131165285;
        public static final int progressbar_size = 2131165358;
    }

    public static final class color {
        private color() {
        }

        public static final int color_no = 2131099705;
        public static final int color_yes = 2131099706;
        public static final int background_grey = 2131099686;
        public static final int background_orange = 2131099689;
    }

    public static final class integer {
        private integer() {
        }

        public static final int console_maxLines = 2131361803;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_test = 2131427360;
        public static final int item_test = 2131427388;
    }

    public static final class string {
        private string() {
        }

        public static final int console_clear = 2131689574;
        public static final int console_initText = 2131689575;
        public static final int console_up = 2131689576;
        public static final int show_banner = 2131689622;
        public static final int show_inter = 2131689623;
        public static final int show_rewarded = 2131689624;
        public static final int show_video = 2131689625;
        public static final int text_available = 2131689652;
        public static final int text_dashboard = 2131689653;
        public static final int text_fetch = 2131689654;
        public static final int text_fetchAll = 2131689655;
        public static final int text_init = 2131689656;
        public static final int text_log = 2131689657;
        public static final int text_premium = 2131689658;
    }
}
