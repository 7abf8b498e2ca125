package com.talretor.hb.app;

public final class R {
    public static final class anim {
        public static final int call_animation = 2130968576;
        public static final int chat_friend_talkback_play_animation = 2130968577;
        public static final int chat_my_talkback_play_animation = 2130968578;
        public static final int coupondialog_dismiss = 2130968579;
        public static final int coupondialog_show = 2130968580;
        public static final int left_in = 2130968581;
        public static final int left_out = 2130968582;
        public static final int push_left_in = 2130968583;
        public static final int push_left_out = 2130968584;
        public static final int push_right_in = 2130968585;
        public static final int push_right_out = 2130968586;
        public static final int right_in = 2130968587;
        public static final int right_out = 2130968588;
        public static final int rotaterepeat = 2130968589;
        public static final int shake_cat_scale = 2130968590;
        public static final int shake_cat_scale2 = 2130968591;
        public static final int shake_light_rote = 2130968592;
        public static final int sign_in = 2130968593;
        public static final int sign_out = 2130968594;
    }
    public static final class array {
        public static final int alipay_money = 2131165184;
        public static final int buy_ticket_city = 2131165188;
        public static final int buy_ticket_phone = 2131165189;
        public static final int carrier_brand_cmcc = 2131165190;
        public static final int carrier_brand_ctcc = 2131165192;
        public static final int carrier_brand_cucc = 2131165191;
        public static final int smiley_text_array = 2131165187;
        public static final int status = 2131165193;
        public static final int vipdesc = 2131165185;
        public static final int vipdesc_title = 2131165186;
    }
    public static final class attr {
        public static final int src = 2130771968;
    }
    public static final class color {
        public static final int agent_text = 2131296264;
        public static final int bg_listitem_sel = 2131296265;
        public static final int bg_secretary_item_sel = 2131296263;
        public static final int bg_yellow = 2131296268;
        public static final int black = 2131296259;
        public static final int blue = 2131296266;
        public static final int division = 2131296267;
        public static final int gray = 2131296258;
        public static final int list_gray = 2131296261;
        public static final int list_white = 2131296262;
        public static final int qp_green = 2131296269;
        public static final int qp_press = 2131296271;
        public static final int qp_red = 2131296270;
        public static final int record_pop_item_sel = 2131296260;
        public static final int red = 2131296257;
        public static final int shake_half_color = 2131296272;
        public static final int transparent = 2131296273;
        public static final int white = 2131296256;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230726;
        public static final int activity_vertical_margin = 2131230727;
        public static final int item_txt_size = 2131230723;
        public static final int large_txt_size = 2131230722;
        public static final int nickname_txt_size = 2131230720;
        public static final int small_txt_size = 2131230725;
        public static final int sub_item_txt_size = 2131230724;
        public static final int title_txt_size = 2131230721;
    }
}
