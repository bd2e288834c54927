package com.example.lib_cos;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820606;

        public static final int dialog_title = 2131820773;
        public static final int no = 2131821337;
        public static final int yes = 2131822394;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_log = 2131492915;
        public static final int dialog_log = 2131493078;
        public static final int item_log = 2131493255;

        private layout() {
        }
    }

    public static final class id {
        public static final int backId = 2131296377;
        public static final int item_list = 2131296911;
        public static final int noId = 2131297477;
        public static final int pathId = 2131297519;
        public static final int titleId = 2131298364;
        public static final int titleLayoutId = 2131298366;
        public static final int yesId = 2131299150;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ic_keyboard_arrow_left_white_36dp = 2131232165;

        public static final int ic_share_black_24dp = 2131232196;


        private drawable() {
        }
    }

    public static final class color {
        public static final int burlywood = 2131099713;

        public static final int translucent_background = 2131100425;

        private color() {
        }
    }

}
