package com.mirario.games.amusinglinesfree;

public final class R {
    public static final class anim {
        public static final int ball_zoom=0x7f040000;
        public static final int bounce_down=0x7f040001;
        public static final int bounce_up=0x7f040002;
        public static final int fadein=0x7f040003;
        public static final int fadein_preview=0x7f040004;
        public static final int fadeout=0x7f040005;
        public static final int fadeout_combo=0x7f040006;
        public static final int fadeout_preview=0x7f040007;
        public static final int gameover_zoomout=0x7f040008;
        public static final int menu_item_zoom=0x7f040009;
        public static final int menu_item_zoom_game=0x7f04000a;
        public static final int menu_item_zoom_out=0x7f04000b;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ball1=0x7f020000;
        public static final int ball2=0x7f020001;
        public static final int ball3=0x7f020002;
        public static final int ball4=0x7f020003;
        public static final int ball5=0x7f020004;
        public static final int ball6=0x7f020005;
        public static final int ball7=0x7f020006;
        public static final int ball8=0x7f020007;
        public static final int ball_preview_1=0x7f020008;
        public static final int ball_preview_2=0x7f020009;
        public static final int ball_preview_3=0x7f02000a;
        public static final int ball_preview_4=0x7f02000b;
        public static final int ball_preview_5=0x7f02000c;
        public static final int ball_preview_6=0x7f02000d;
        public static final int ball_preview_7=0x7f02000e;
        public static final int ball_preview_8=0x7f02000f;
        public static final int ball_small_1=0x7f020010;
        public static final int ball_small_2=0x7f020011;
        public static final int ball_small_3=0x7f020012;
        public static final int ball_small_4=0x7f020013;
        public static final int ball_small_5=0x7f020014;
        public static final int ball_small_6=0x7f020015;
        public static final int ball_small_7=0x7f020016;
        public static final int ball_small_8=0x7f020017;
        public static final int best=0x7f020018;
        public static final int bg_repeat=0x7f020019;
        public static final int bonus=0x7f02001a;
        public static final int combo_x2=0x7f02001b;
        public static final int combo_x3=0x7f02001c;
        public static final int combo_x4=0x7f02001d;
        public static final int combo_x5=0x7f02001e;
        public static final int combo_x6=0x7f02001f;
        public static final int combo_x7=0x7f020020;
        public static final int combo_x8=0x7f020021;
        public static final int combo_x9=0x7f020022;
        public static final int combo_xa=0x7f020023;
        public static final int d_w_0=0x7f020024;
        public static final int d_w_1=0x7f020025;
        public static final int d_w_2=0x7f020026;
        public static final int d_w_3=0x7f020027;
        public static final int d_w_4=0x7f020028;
        public static final int d_w_5=0x7f020029;
        public static final int d_w_6=0x7f02002a;
        public static final int d_w_7=0x7f02002b;
        public static final int d_w_8=0x7f02002c;
        public static final int d_w_9=0x7f02002d;
        public static final int d_w_plus=0x7f02002e;
        public static final int extra_bonus=0x7f02002f;
        public static final int gameover=0x7f020030;
        public static final int gameover_free=0x7f020031;
        public static final int ic_launcher=0x7f020032;
        public static final int move_left=0x7f020033;
        public static final int move_right=0x7f020034;
        public static final int next=0x7f020035;
        public static final int plate=0x7f020036;
        public static final int preview_0=0x7f020037;
        public static final int preview_1=0x7f020038;
        public static final int preview_2=0x7f020039;
        public static final int preview_3=0x7f02003a;
        public static final int preview_4=0x7f02003b;
        public static final int preview_5=0x7f02003c;
        public static final int preview_buy=0x7f02003d;
        public static final int preview_total=0x7f02003e;
        public static final int preview_try=0x7f02003f;
        public static final int score=0x7f020040;
        public static final int skin00=0x7f020041;
        public static final int skin01=0x7f020042;
        public static final int skin02=0x7f020043;
        public static final int skin03=0x7f020044;
        public static final int skin04=0x7f020045;
        public static final int skin05=0x7f020046;
        public static final int skin06=0x7f020047;
        public static final int skin07=0x7f020048;
        public static final int skin08=0x7f020049;
        public static final int skin09=0x7f02004a;
        public static final int skin10=0x7f02004b;
        public static final int skin11=0x7f02004c;
        public static final int skin12=0x7f02004d;
        public static final int table=0x7f02004e;
        public static final int title_back_to_menu=0x7f02004f;
        public static final int title_background=0x7f020050;
        public static final int title_blocks_of_8=0x7f020051;
        public static final int title_changeable_blocks_of_8=0x7f020052;
        public static final int title_changeable_lines=0x7f020053;
        public static final int title_exit=0x7f020054;
        public static final int title_game=0x7f020055;
        public static final int title_menu=0x7f020056;
        public static final int title_off_1=0x7f020057;
        public static final int title_off_2=0x7f020058;
        public static final int title_on_1=0x7f020059;
        public static final int title_on_2=0x7f02005a;
        public static final int title_options=0x7f02005b;
        public static final int title_original_lines=0x7f02005c;
        public static final int title_resume=0x7f02005d;
        public static final int title_resume_g=0x7f02005e;
        public static final int title_sound=0x7f02005f;
        public static final int title_squares=0x7f020060;
        public static final int title_start=0x7f020061;
    }
    public static final class id {
        public static final int container=0x7f090000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int oldmain=0x7f030001;
        public static final int selectgame=0x7f030002;
    }
    public static final class raw {
        public static final int appear=0x7f050000;
        public static final int bounce=0x7f050001;
        public static final int disappear=0x7f050002;
        public static final int move=0x7f050003;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
