package com.ralnodex.laya;

public final class R {
    private R() {

    }

    public static final class string {
        public static int jy_permission_again = 0x7f0b0093;
        public static int jy_permission_backgame = 0x7f0b0094;
        public static int jy_permission_cancel = 0x7f0b0095;
        public static int jy_permission_deny_content = 0x7f0b0096;
        public static int jy_permission_deny_content_necessary = 0x7f0b0097;
        public static int jy_permission_deny_title = 0x7f0b0098;
        public static int jy_permission_exit = 0x7f0b0099;
        public static int jy_permission_goset = 0x7f0b009A;
        public static int jy_permission_open_audio = 0x7f0b009B;
        public static int jy_permission_open_camera = 0x7f0b009C;
        public static int jy_permission_phone_state = 0x7f0b009D;
        public static int jy_permission_read_album = 0x7f0b009E;
        public static int jy_select_picture = 0x7f0b009F;
        public static int jy_splash_clear_text = 0x7f0b00A0;
        public static int jy_splash_tips_default = 0x7f0b00A1;
        public static int jy_splash_tips_loading_error = 0x7f0b00A2;

        private string() {
        }
    }
}
