package com.example.autostartservice;

public final class R {
    private R() {}

    public static final class color {
        public static final int bg_col0 = 0x7f050021;
        public static final int bg_col1 = 0x7f050022;
        public static final int bg_col2 = 0x7f050023;
        public static final int bg_col3 = 0x7f050024;
        public static final int black = 0x7f050025;
        public static final int blue = 0x7f050026;
        public static final int blue_dark = 0x7f050027;
        public static final int gray = 0x7f050038;
        public static final int tran_bg_col1 = 0x7f05005f;
        public static final int tran_bg_col2 = 0x7f050060;
        public static final int tran_bg_col3 = 0x7f050061;
        public static final int tran_bg_col4 = 0x7f050062;
        public static final int tran_bg_col5 = 0x7f050063;
        public static final int translucent = 0x7f050064;
        public static final int tx_col0 = 0x7f050065;
        public static final int tx_col1 = 0x7f050066;
        public static final int tx_col2 = 0x7f050067;
        public static final int tx_col3 = 0x7f050068;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060051;
        public static final int activity_vertical_margin = 0x7f060052;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f070057;

        private drawable() {}
    }

    public static final class id {
        public static final int action_settings = 0x7f080037;
        public static final int btn_cancel = 0x7f080042;
        public static final int btn_explore = 0x7f080043;
        public static final int btn_sel1 = 0x7f080044;
        public static final int btn_sel2 = 0x7f080045;
        public static final int btn_sure = 0x7f080046;
        public static final int btn_toset = 0x7f080047;
        public static final int et_rebootTime = 0x7f080058;
        public static final int et_setapppackage = 0x7f080059;
        public static final int et_suscontent = 0x7f08005a;
        public static final int float_id = 0x7f08005d;
        public static final int gv_app = 0x7f080061;
        public static final int icon_gv_iv = 0x7f080066;
        public static final int ll_bootupstart = 0x7f08006f;
        public static final int ll_bootuptime = 0x7f080070;
        public static final int ll_control = 0x7f080071;
        public static final int ll_discontent = 0x7f080072;
        public static final int ll_diswindow = 0x7f080073;
        public static final int ll_set = 0x7f080074;
        public static final int name_gv_tv = 0x7f080078;
        public static final int rb_contentdefault = 0x7f080085;
        public static final int rb_contentdiy = 0x7f080086;
        public static final int rb_noReboot = 0x7f080087;
        public static final int rb_nobootupstart = 0x7f080088;
        public static final int rb_noprotect = 0x7f080089;
        public static final int rb_noshow = 0x7f08008a;
        public static final int rb_reboot = 0x7f08008b;
        public static final int rb_yesbootupstart = 0x7f08008c;
        public static final int rb_yesprotect = 0x7f08008d;
        public static final int rb_yesshow = 0x7f08008e;
        public static final int rg_bootupstart = 0x7f08008f;
        public static final int rg_scheduledReboot = 0x7f080090;
        public static final int rg_showsuswindow = 0x7f080091;
        public static final int rg_suscontent = 0x7f080092;
        public static final int rg_whetherprotect = 0x7f080093;
        public static final int show_system_app_check_box = 0x7f0800a9;
        public static final int sp_bootuptime = 0x7f0800aa;
        public static final int sp_reboottype = 0x7f0800ab;
        public static final int sp_setprotecttime = 0x7f0800ac;
        public static final int tv_bootupstart = 0x7f0800cd;
        public static final int tv_bootuptime = 0x7f0800ce;
        public static final int tv_protecttime = 0x7f0800cf;
        public static final int tv_rebootuptime = 0x7f0800d0;
        public static final int tv_scheduledReboot = 0x7f0800d1;
        public static final int tv_setapp = 0x7f0800d2;
        public static final int tv_showsuswindow = 0x7f0800d3;
        public static final int tv_suscontent = 0x7f0800d4;
        public static final int tv_whetherprotect = 0x7f0800d5;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0b001c;
        public static final int activity_main2 = 0x7f0b001d;
        public static final int dialog_explore = 0x7f0b001f;
        public static final int float_layout = 0x7f0b0020;
        public static final int item_gv = 0x7f0b0021;

        private layout() {}
    }

    public static final class menu {
        public static final int main = 0x7f0c0000;

        private menu() {}
    }

    public static final class string {
        public static final int _10minute = 0x7f0d0000;
        public static final int _10second = 0x7f0d0001;
        public static final int _1minute = 0x7f0d0002;
        public static final int _1second = 0x7f0d0003;
        public static final int _20minute = 0x7f0d0004;
        public static final int _20second = 0x7f0d0005;
        public static final int _2second = 0x7f0d0006;
        public static final int _30minute = 0x7f0d0007;
        public static final int _30second = 0x7f0d0008;
        public static final int _3minute = 0x7f0d0009;
        public static final int _3second = 0x7f0d000a;
        public static final int _5minute = 0x7f0d000b;
        public static final int _5second = 0x7f0d000c;
        public static final int _8second = 0x7f0d000d;
        public static final int action_settings = 0x7f0d0029;
        public static final int action_settings2 = 0x7f0d002a;
        public static final int app = 0x7f0d002c;
        public static final int app_name = 0x7f0d002d;
        public static final int app_name2 = 0x7f0d002e;
        public static final int bootuptime = 0x7f0d002f;
        public static final int cancel = 0x7f0d0030;
        public static final int contentdefault = 0x7f0d0031;
        public static final int contentdiy = 0x7f0d0032;
        public static final int explore = 0x7f0d0033;
        public static final int floating_window_custom_content_cannot_be_empty = 0x7f0d0034;
        public static final int hello_world = 0x7f0d0035;
        public static final int hello_world2 = 0x7f0d0036;
        public static final int hour = 0x7f0d0037;
        public static final int info = 0x7f0d0038;
        public static final int inputcontent = 0x7f0d0039;
        public static final int inputpackage = 0x7f0d003a;
        public static final int minute = 0x7f0d003b;
        public static final int no = 0x7f0d003c;
        public static final int protecttime = 0x7f0d003d;
        public static final int ready_to_restart_device = 0x7f0d003e;
        public static final int restarting_WiFi = 0x7f0d003f;
        public static final int scheduledReboot = 0x7f0d0040;
        public static final int scheduledRebootInterval = 0x7f0d0041;
        public static final int second = 0x7f0d0043;
        public static final int serviceset = 0x7f0d0044;
        public static final int setApp = 0x7f0d0045;
        public static final int show_system_app = 0x7f0d0046;
        public static final int showsuswindow = 0x7f0d0047;
        public static final int sure = 0x7f0d0049;
        public static final int suswindowcontent = 0x7f0d004a;
        public static final int the_target_program_cannot_be_empty = 0x7f0d004b;
        public static final int upbootautostart = 0x7f0d004c;
        public static final int whetherprotect = 0x7f0d004d;
        public static final int yes = 0x7f0d004e;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0005;
        public static final int AppTheme = 0x7f0e0006;
        public static final int setdialog_textwidth = 0x7f0e0160;

        private style() {}
    }
}
