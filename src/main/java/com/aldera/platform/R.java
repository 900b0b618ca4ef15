package com.aldera.platform;

/**
 * 整个项目的资源管理类，由机器自动生成
 */
public final class R {
    public static final class anim {
        public static final int cycle_7 = 0x7f040000;
        public static final int popup_enter = 0x7f040001;
        public static final int popup_exit = 0x7f040002;
        public static final int push_bottom_in = 0x7f040003;
        public static final int push_bottom_out = 0x7f040004;
        public static final int roll = 0x7f040005;
        public static final int roll_down = 0x7f040006;
        public static final int roll_up = 0x7f040007;
        public static final int shake = 0x7f040008;
        public static final int translate_bottom_to_up = 0x7f040009;
        public static final int translate_left_to_right = 0x7f04000a;
        public static final int translate_right_to_left = 0x7f04000b;
        public static final int translate_up_to_bottom = 0x7f04000c;
    }

    public static final class attr {
        public static final int barColor = 0x7f010008;
        public static final int barLength = 0x7f010010;
        public static final int barWidth = 0x7f01000f;
        public static final int borderWidth = 0x7f010024;
        public static final int border_color = 0x7f01002a;
        public static final int border_width = 0x7f010029;
        public static final int circleBackground = 0x7f010012;
        public static final int circleColor = 0x7f01000d;
        public static final int circularProgressBarStyle = 0x7f01001c;
        public static final int delayMillis = 0x7f01000c;
        public static final int firstChildPosition = 0x7f010013;
        public static final int fletBackground = 0x7f010023;
        public static final int fletPadding = 0x7f01001e;
        public static final int fletPaddingBottom = 0x7f010022;
        public static final int fletPaddingLeft = 0x7f01001f;
        public static final int fletPaddingRight = 0x7f010021;
        public static final int fletPaddingTop = 0x7f010020;
        public static final int fletTextAppearance = 0x7f01001d;
        public static final int gravity = 0x7f010011;
        public static final int header_content_id = 0x7f010003;
        public static final int header_hint_text_id = 0x7f010002;
        public static final int header_layout = 0x7f010000;
        public static final int header_progress_id = 0x7f010001;
        public static final int header_refreshtime_id = 0x7f010004;
        public static final int height = 0x7f01002e;
        public static final int isRotating = 0x7f010015;
        public static final int rotateToCenter = 0x7f010014;
        public static final int name = 0x7f010016;
        public static final int offBorderColor = 0x7f010025;
        public static final int offColor = 0x7f010026;
        public static final int onColor = 0x7f010027;
        public static final int spotColor = 0x7f010028;
        public static final int is_open_camera = 0x7f01002b;
        public static final int text = 0x7f010005;
        public static final int textColor = 0x7f010006;
        public static final int textSize = 0x7f010007;
        public static final int progress = 0x7f010018;
        public static final int marker_progress = 0x7f010019;
        public static final int record_max_time = 0x7f01002c;
        public static final int progress_background_color = 0x7f01001b;
        public static final int width = 0x7f01002d;
        public static final int progress_color = 0x7f01001a;
        public static final int rimColor = 0x7f010009;
        public static final int rimWidth = 0x7f01000a;
        public static final int spinSpeed = 0x7f01000b;
        public static final int stroke_width = 0x7f010017;
        public static final int radius = 0x7f01000e;
        public static final int pb_colorComplete = 0x7f010033;
        public static final int pb_colorProgress = 0x7f010032;
        public static final int pb_textProgress = 0x7f01002f;
        public static final int pb_textComplete = 0x7f010030;
        public static final int pb_textError = 0x7f010031;
        public static final int pb_colorError = 0x7f010034;
        public static final int pb_colorPressed = 0x7f010035;
        public static final int pb_colorNormal = 0x7f010036;
        public static final int pb_cornerRadius = 0x7f010037;
        public static final int rippleOverlay = 0x7f01003a;
        public static final int rippleColor = 0x7f010038;
        public static final int rippleAlpha = 0x7f01003b;
        public static final int rippleDuration = 0x7f01003c;
        public static final int rippleFadeDuration = 0x7f01003d;
        public static final int rippleHover = 0x7f01003e;
        public static final int rippleDimension = 0x7f010039;
        public static final int rippleBackground = 0x7f01003f;
        public static final int rippleDelayClick = 0x7f010040;
        public static final int rippleInAdapter = 0x7f010042;
        public static final int ripplePersistent = 0x7f010041;
        public static final int titleText = 0x7f010043;
        public static final int titleTextColor = 0x7f010044;
        public static final int leftButtonText = 0x7f010045;
        public static final int rightButtonText = 0x7f010046;
        public static final int leftButtonHide = 0x7f010047;
        public static final int rightButtonHide = 0x7f010048;
    }
    public static final class color {

        public static final int actionbar_opacity=0x7f060008;
        public static final int base_color = 0x7f060000;
        public static final int text_color = 0x7f060001;
        public static final int gray_bg = 0x7f060002;
        public static final int gray_txt_color = 0x7f060003;

        public static final int blue_color = 0x7f060004;
        public static final int viewfinder_mask = 0x7f060005;
        public static final int viewfinder_laser = 0x7f060006;
        public static final int viewfinder_border = 0x7f060007;



        public static final int color_6 = 0x7f060009;
        public static final int color_7 = 0x7f06000a;

        public static final int text_color_1 = 0x7f06000b;
        public static final int text_color_2 = 0x7f06000c;
        public static final int text_color_3 = 0x7f06000d;

        public static final int base_hui = 0x7f06000e;

        public static final int white = 0x7f06000f;

        public static final int blue_pressed = 0x7f060010;
        public static final int blue_normal = 0x7f060011;

        public static final int green_complete = 0x7f060012;
        public static final int purple_progress = 0x7f060013;
        public static final int red_error = 0x7f060014;
        public static final int holo_blue_bright = 0x7f060015;
        public static final int holo_green_light =0x7f060016;
        public static final int holo_orange_light = 0x7f060017;
        public static final int holo_red_light = 0x7f060018;

        public static final int m_gray=0x7f060019;

        public static final int signin_btn=0x7f06001a;
        public static final int signin_btn_sel=0x7f06001b;

        public static final int m_depth_gray=0x7f06001c;

        public static final int select_blue_bt=0x7f06001d;
        public static final int select_while_greet_bt=0x7f06001e;
    }

    public static final class dimen {

        public static final int corner_radius = 0x7f070000;
        public static final int layer_padding = 0x7f070001;
        public static final int activity_horizontal_margin=0x7f070002;
        public static final int activity_vertical_margin=0x7f070003;


    }

    public static final class drawable {

        public static final int ad=0x7f020000;
        public static final int shadow = 0x7f020094;
        public static final int frame = 0x7f020028;

        public static final int rect_normal = 0x7f02008e;
        public static final int rect_progress = 0x7f020090;
        public static final int rect_complete = 0x7f02008c;
        public static final int rect_error = 0x7f02008d;
        public static final int rect_pressed = 0x7f02008f;

        public static final int logo=0x7f02007f;
        public static final int start=0x7f020098;

        public static final int home_background=0x7f020032;
        public static final int start_btn_bg=0x7f020099;
        public static final int signin_btn_bg=0x7f020097;

        public static final int home1=0x7f02002f;
        public static final int home2=0x7f020030;
        public static final int home3=0x7f020031;
        public static final int home_lift_icon=0x7f020033;

        public static final int nav1=0x7f020084;
        public static final int nav2=0x7f020085;
        public static final int nav3=0x7f020086;
        public static final int nav4=0x7f020087;

        public static final int bg_btn_add=0x7f020005;
        public static final int indicate_bg=0x7f020070;
        public static final int indicate_gray=0x7f020071;
        public static final int indicate_nor=0x7f020072;
        public static final int indicate_sel=0x7f020073;

        public static final int dialog_bg = 0x7f020024;

        public static final int log=0x7f02007e;

        public static final int title_bar_menu=0x7f02009d;
        public static final int title_bar_menu_on=0x7f02009e;
        public static final int titlebar_menu_selector=0x7f02009f;

        public static final int img_1=0x7f020064;

        public static final int bottom_la=0x7f020014;

        public static final int bg_jilv=0x7f020006;

        public static final int coolect_gate_about_bg=0x7f02001f;

        public static final int ggt=0x7f02002a;
        public static final int img_gg2=0x7f020066;
        public static final int img_gg3=0x7f020067;

        public static final int indicate_white=0x7f020074;

        public static final int bg_vidao=0x7f020012;
        public static final int upload_bg=0x7f0200a5;
        public static final int vidao_button_bg=0x7f0200a6;
        public static final int temp_ad=0x7f02009b;

        public static final int white_title_bg=0x7f0200ac;

        public static final int bg_rect_white_left=0x7f02000c;
        public static final int bg_rect_white_center=0x7f02000b;
        public static final int bg_rect_white_right=0x7f02000d;
        public static final int bg_rect_green_left=0x7f020009;
        public static final int bg_rect_green_center=0x7f020008;
        public static final int bg_rect_green_right=0x7f02000a;
        public static final int bg_baidihuibian_5=0x7f020003;
        public static final int bg_baidihuibian_b_2=0x7f020004;
        public static final int bg_shoukuan_1=0x7f02000e;
        public static final int bg_shoukuan_2=0x7f02000f;
        public static final int bg_tixian_1=0x7f020010;
        public static final int bg_tixian_2=0x7f020011;

        public static final int bg_movie_add_shoot=0x7f020007;
        public static final int btn_bg = 0x7f020016;
        public static final int btn_bg1 = 0x7f020017;
        public static final int btn_bg2 = 0x7f020018;
        public static final int gesture=0x7f020029;
        public static final int line_horizontal=0x7f02007c;
        public static final int line_vertical=0x7f02007d;
        public static final int face_2=0x7f020026;

        public static final int img_mishi=0x7f020069;

        public static final int vidaoup=0x7f0200aa;
        public static final int vidaodown=0x7f0200a9;
        public static final int vidao_play=0x7f0200a7;
        public static final int vidao_upload=0x7f0200a8;
        public static final int agree_img_top=0x7f020002;
        public static final int agree_icon=0x7f020001;

        public static final int pay_icon_tongxunlu=0x7f020088;
        public static final int tongxunl=0x7f0200a4;

        public static final int ic_manager=0x7f020041;
        public static final int ic_managment=0x7f020042;
        public static final int ic_back=0x7f020037;
        public static final int ic_fast_money=0x7f020039;
        public static final int ic_normal_money=0x7f020045;
        public static final int ic_lock=0x7f020040;
        public static final int ic_wallet=0x7f020054;
        public static final int ic_record=0x7f02004a;
        public static final int ic_card=0x7f020038;
        public static final int ic_transfer=0x7f020050;
        public static final int ic_shop=0x7f02004e;
        public static final int ic_p2p=0x7f020046;
        public static final int ic_personal=0x7f020047;
        public static final int ic_setting=0x7f02004d;
        public static final int ic_hand=0x7f02003a;
        public static final int ic_hb=0x7f02003b;
        public static final int ic_help=0x7f02003c;
        public static final int ic_about=0x7f020034;
        public static final int ic_test=0x7f02004f;
        public static final int ic_menu=0x7f020043;
        public static final int ic_arrow_down_orange=0x7f020036;
        public static final int ic_arrow_down_gray=0x7f020035;
        public static final int ic_triangle_bottom=0x7f020051;
        public static final int ic_triangle_right=0x7f020052;
        public static final int ic_modify_account=0x7f020044;
        public static final int ic_pwd_manager=0x7f020049;
        public static final int ic_input_num=0x7f02003e;
        public static final int ic_select=0x7f02004c;
        public static final int ic_uname=0x7f020053;
        public static final int ic_phone_pay=0x7f020048;
        public static final int ic_scanner=0x7f02004b;

        public static final int img_grzx_title=0x7f020068;
        public static final int img_pwd=0x7f02006b;
        public static final int img_phone_pay=0x7f02006a;
        public static final int img_saoma_pay=0x7f02006c;
        public static final int img_update_bank=0x7f02006f;

        public static final int collect_gate_img=0x7f02001e;
        public static final int img_success_gou=0x7f02006e;
        public static final int img_error_gou=0x7f020065;

        public static final int miyao_icon=0x7f020080 ;
        public static final int mservie_tell_icon=0x7f020081 ;

        public static final int credit_add_succ=0x7f020020 ;
        public static final int credit_ser_icon=0x7f020021 ;
        public static final int credit_top_bg=0x7f020022 ;
        public static final int xinyongkai_iocn=0x7f0200ad ;
        public static final int msg_icon=0x7f020082 ;
        public static final int ji_re_icon=0x7f020076 ;

        public static final int icon_settings=0x7f02005d ;
        public static final int icon_profile=0x7f02005c ;
        public static final int icon_xinyongka=0x7f020062 ;
        public static final int icon_calendar=0x7f020055 ;
        public static final int icon_dianpu=0x7f020056 ;
        public static final int icon_fjfr=0x7f020057 ;
        public static final int icon_skzd=0x7f02005e ;
        public static final int icon_tdhz=0x7f02005f ;
        public static final int icon_txfr=0x7f020060 ;
        public static final int icon_txzd=0x7f020061 ;
        public static final int icon_pingz=0x7f02005b ;
        public static final int icon_home=0x7f020058 ;
        public static final int icon_log=0x7f02005a ;
        public static final int icon_jilv_renz=0x7f020059;
        public static final int icon_zzhk=0x7f020063;
        public static final int bingzhen_icon=0x7f020013;
        public static final int person_renz_icon=0x7f020089;
        public static final int zhifu_icon_pwd=0x7f0200b0;
        public static final int help_mservice_icon=0x7f02002b;
        public static final int heying_huise_icon=0x7f02002c;
        public static final int heying_shenhe_icon=0x7f02002d;
        public static final int heying_yishenhe_icon=0x7f02002e;

        public static final int test_credit_icon=0x7f02009c;
        public static final int zhuanpay_erweim=0x7f0200b1;

        public static final int phene_charge_icon_2=0x7f02008a;
        public static final int phone_charge_phone=0x7f02008b;
        public static final int ji_re_heying_icon=0x7f020075;
        public static final int  bottom_la2=0x7f020015;
        public static final int  myerweima=0x7f020083;

        public static final int button=0x7f020019;
        public static final int button_on=0x7f02001a;
        public static final int button_selector=0x7f02001b;
        public static final int checkbox_off_background=0x7f02001c;
        public static final int checkbox_on_background=0x7f02001d;
        public static final int dialog_background=0x7f020023;
        public static final int dialog_btn_background=0x7f020025;
        public static final int footer_bg=0x7f020027;
        public static final int ic_home=0x7f02003d;
        public static final int ic_launcher=0x7f02003f;
        public static final int img_setting=0x7f02006d;
        public static final int lift_df=0x7f020077;
        public static final int lift_jt=0x7f020078;
        public static final int lift_phone=0x7f020079;
        public static final int lift_sj=0x7f02007a;
        public static final int lift_water=0x7f02007b;
        public static final int selector_green_while_center=0x7f020091;
        public static final int selector_green_while_left=0x7f020092;
        public static final int selector_green_while_right=0x7f020093;
        public static final int shape_toast=0x7f020095;
        public static final int shop_img=0x7f020096;
        public static final int start_logo=0x7f02009a;
        public static final int toggle_btn=0x7f0200a0;
        public static final int toggle_btn2=0x7f0200a1;
        public static final int toggle_btn_checked=0x7f0200a2;
        public static final int toggle_btn_unchecked=0x7f0200a3;
        public static final int white_bg=0x7f0200ab;
        public static final int xx_gray=0x7f0200ae;
        public static final int yellow_bg=0x7f0200af;
    }

    public static final class id {
        public static final int East = 0x7f05000f;
        public static final int North = 0x7f050013;
        public static final int South = 0x7f050010;
        public static final int West = 0x7f050011;
        public static final int Master=0x7f050012;
        public static final int aabb=0x7f0500b0;
        public static final int about_we_content=0x7f05003a;
        public static final int acbuwa_page=0x7f0500f7;
        public static final int acbuwa_list=0x7f0500f8;
        public static final int action_settings = 0x7f05021e;
        public static final int addServiceBtn=0x7f0500b1;
        public static final int agree_name=0x7f050161;
        public static final int agree_othername=0x7f050162;
        public static final int agree_state=0x7f050164;
        public static final int agree_time=0x7f050163;
        public static final int allTXT=0x7f05004b;
        public static final int alpha = 0x7f0500f3;
        public static final int apb_dianpu_buy_tv=0x7f050096;
        public static final int apb_dianpu_jieshao_tv=0x7f05009a;
        public static final int apb_dianpu_name_tv=0x7f050097;
        public static final int apb_dianpu_price_tv=0x7f050098;
        public static final int apb_dianpu_type_tv=0x7f050099;
        public static final int argreelistview=0x7f05014c;
        public static final int aso_input_et=0x7f0500b6;
        public static final int aso_serchBt=0x7f0500b7;
        public static final int b_log_iv=0x7f050177;
        public static final int b_pingz_iv=0x7f050178;
        public static final int bar=0x7f0501fd;
        public static final int body=0x7f0500db;
        public static final int bt_play_vidao=0x7f0500ad;
        public static final int bt_shenghe_no=0x7f0500af;
        public static final int bt_shenhe_yes=0x7f0500ae;
        public static final int bt_playback=0x7f0500c4;
        public static final int btn_cancel=0x7f0501c7;
        public static final int cerdi_vvv=0x7f050105;
        public static final int credit_add_banklist=0x7f0500ff;
        public static final int credit_add_bt=0x7f050108;
        public static final int credit_add_day_ll=0x7f050106;
        public static final int credit_add_day_tv=0x7f050107;
        public static final int credit_add_ffrl=0x7f050103;
        public static final int credit_add_kh=0x7f0500fb;
        public static final int credit_add_kh_sure=0x7f0500fd;
        public static final int credit_add_name=0x7f0500fe;
        public static final int credit_add_right_tv1=0x7f050100;
        public static final int credit_add_right_tv2=0x7f050101;
        public static final int credit_add_right_tv3=0x7f050102;
        public static final int credit_add_rl=0x7f05016b;
        public static final int credit_add_toggleBt=0x7f050104;
        public static final int credit_give_bankpic=0x7f05010b;
        public static final int credit_give_detail_ll=0x7f05010a;
        public static final int credit_give_detail_tv=0x7f05010d;
        public static final int credit_give_money_et=0x7f05010f;
        public static final int credit_give_money_yue_tv=0x7f05010e;
        public static final int credit_give_name=0x7f05010c;
        public static final int credit_give_xieyi=0x7f050110;
        public static final int credit_iv01=0x7f050169;
        public static final int credit_listview=0x7f050109;
        public static final int credit_name=0x7f05016a;
        public static final int credit_pay_code_et=0x7f05011b;
        public static final int credit_pay_pwd_cancle_bt=0x7f05011e;
        public static final int credit_pay_pwd_sure_bt=0x7f05011d;
        public static final int credit_pay_send_code_bt=0x7f05011c;
        public static final int credit_rl=0x7f050168;
        public static final int credit_sure_hk_bt=0x7f050111;
        public static final int creditacty_id=0x7f05011f;
        public static final int creidt_sure_kh_ll=0x7f0500fc;
        public static final int datepicker = 0x7f0500f1;
        public static final int dialog_cancel_ripplelayout=0x7f050125;
        public static final int dialog_cancel_txt=0x7f050126;
        public static final int dialog_confirm_LL=0x7f050127;
        public static final int dialog_confirm_txt=0x7f050128;
        public static final int dialog_edit_down=0x7f050122;
        public static final int dialog_edit_money = 0x7f050121;
        public static final int dialog_edit_up=0x7f050124;
        public static final int dialog_list=0x7f05012a;
        public static final int dialog_list_cancel_txt=0x7f05012b;
        public static final int dialog_list_title_txt = 0x7f050129;
        public static final int dialog_message_txt_bank=0x7f05012e;
        public static final int dialog_message_txt_hkje=0x7f05012c;
        public static final int dialog_message_txt_hktd=0x7f05012d;
        public static final int dialog_message_txt_pwd=0x7f05012f;
        public static final int dialog_message_txt=0x7f050123;
        public static final int dialog_message_txt_2=0x7f05021a;
        public static final int dialog_title_txt=0x7f050120;
        public static final int dianpu_listview=0x7f050093;
        public static final int erweim=0x7f050131;
        public static final int expirence_ripple_layout=0x7f0500f0;
        public static final int fast_position=0x7f0500fa;
        public static final int forget_phone_code_edit=0x7f050029;
        public static final int forget_phone_number_edit=0x7f050028;
        public static final int forget_valifycode_btn=0x7f05002a;
        public static final int frbg=0x7f050094;
        public static final int fast_scroller=0x7f0500f9;

        public static final int forget_confirm_btn = 0x7f05002b;
        public static final int forget_setnew_again_pwd_edit = 0x7f05002d;
        public static final int forget_setnew_cancel_btn = 0x7f05002e;
        public static final int forget_setnew_confirm_btn = 0x7f05002f;
        public static final int forget_setnew_pwd_edit = 0x7f05002c;
        public static final int center = 0x7f050001;
        public static final int center_horizontal = 0x7f050002;
        public static final int center_vertical = 0x7f050003;
        public static final int clip = 0x7f050004;
        public static final int clip_horizontal = 0x7f050005;
        public static final int clip_vertical = 0x7f050006;
        public static final int collection_aboutbt = 0x7f05001a;
        public static final int collection_banke = 0x7f05001f;
        public static final int collection_cardNo_txt = 0x7f05001c;
        public static final int collection_dayLimit = 0x7f05001e;
        public static final int collection_description_edit = 0x7f050025;
        public static final int collection_di = 0x7f050020;
        public static final int collection_limit_txt = 0x7f05001d;
        public static final int collection_money_edit = 0x7f050021;
        public static final int collection_pay_btn = 0x7f050026;
        public static final int collection_rate_txt = 0x7f050018;
        public static final int collection_rate_txt_hide = 0x7f050019;
        public static final int collect_free_txt = 0x7f050022;
        public static final int collect_ratett_txt = 0x7f050023;
        public static final int collect_arrivemoney_txt = 0x7f050024;
        public static final int collection_uname_txt = 0x7f05001b;
        public static final int bottom = 0x7f050000;
        public static final int top = 0x7f05000e;
        public static final int left = 0x7f05000b;
        public static final int right = 0x7f05000c;
        public static final int content_frame=0x7f05006d;
        public static final int end = 0x7f050007;
        public static final int fill = 0x7f050008;
        public static final int fill_horizontal = 0x7f050009;
        public static final int fill_vertical = 0x7f05000a;
        public static final int help_content_da = 0x7f05003c;
        public static final int help_content_wen = 0x7f05003b;
        public static final int help_erwei_shouji = 0x7f050132;
        public static final int help_erwei_shoukuan = 0x7f050133;
        public static final int help_list_da = 0x7f050136;
        public static final int help_list_layout = 0x7f050134;
        public static final int help_list_listview = 0x7f05003d;
        public static final int help_list_wen = 0x7f050135;
        public static final int helpservice_name=0x7f050141;
        public static final int helpservice_phone=0x7f050142;
        public static final int home_tg=0x7f05014e;
        public static final int imageView = 0x7f050027;
        public static final int imageView2 = 0x7f0500bb;
        public static final int incom_other_login = 0x7f050041;
        public static final int income_login_forget_txt = 0x7f050043;
        public static final int income_login_loginBtn = 0x7f050040;
        public static final int income_login_msg_btn = 0x7f050046;
        public static final int income_login_other_ll = 0x7f050044;
        public static final int income_login_pwd_btn = 0x7f050045;
        public static final int income_login_pwd_edit = 0x7f05003f;
        public static final int income_login_signup_btn = 0x7f050042;
        public static final int jilv_state_ing=0x7f050066;
        public static final int income_login_uname_edit = 0x7f05003e;

        public static final int indicate_container=0x7f050017;
        public static final int item_city_img=0x7f050166;
        public static final int item_security_btn_txt=0x7f05019a;

        public static final int item_city_txt=0x7f050165;

        public static final int item_creditday=0x7f050167;
        public static final int item_shop_index_name=0x7f0501a2;


        public static final int jilu_shoukuan_tixianjilu=0x7f05004d;
        public static final int jilu_tixianjilu_shoukuanjilu=0x7f05006b;
        public static final int jilv_allLL=0x7f05004a;
        public static final int jilv_feilvfr=0x7f050057;
        public static final int jilv_shoukuanzd=0x7f050055;
        public static final int jilv_sjcz=0x7f050059;
        public static final int jilv_state_all=0x7f05006a;
        public static final int jilv_state_baoquan=0x7f050069;
        public static final int jilv_state_err=0x7f050068;
        public static final int jilv_state_succes=0x7f050067;
        public static final int jilv_tixianfr=0x7f050056;
        public static final int jilv_tixianzd=0x7f050054;
        public static final int jilv_tongdaohz=0x7f050058;
        public static final int jilv_type_baoquanhetong=0x7f05005f;
        public static final int jilv_type_hetong_free=0x7f05005e;
        public static final int jilv_type_miyao=0x7f05005c;
        public static final int jilv_type_renz=0x7f05005d;
        public static final int jilv_type_zhuan_hui=0x7f05005b;
        public static final int jilv_xyk=0x7f05005a;
        public static final int jilv_ingLL=0x7f05004c;
        public static final int jilv_timeRl=0x7f050050;
        public static final int jilv_typeRl=0x7f05004e;
        public static final int jilv_type_all=0x7f050060;
        public static final int jj_iv=0x7f05016c;

        public static final int jj_tv=0x7f05016d;
        public static final int item_text=0x7f050212;
        public static final int item_btn=0x7f050211;
        public static final int item_shop_index_title_img=0x7f0501a1;
        public static final int item_shop_index_linearLayout=0x7f0501a0;
        public static final int layout_left_menu=0x7f0501dd;
        public static final int layout_right_menu=0x7f0501df;
        public static final int listView = 0x7f05006e;
        public static final int main_fragment=0x7f0501b3;
        public static final int m_btn_txt=0x7f0501af;
        public static final int m_title_context_txt=0x7f0501b2;
        public static final int m_title_left_btn=0x7f050095;
        public static final int m_title_left_layout=0x7f0500ed;
        public static final int m_title_right_btn=0x7f0501b1;
        public static final int m_title_right_layout=0x7f0501b0;


        public static final int operate_type_operate=0x7f050088;
        public static final int operate_type_mishi=0x7f050087;


        public static final int life_df_tv=0x7f0501a8;
        public static final int life_jt_tv=0x7f0501ab;
        public static final int life_kd_tv=0x7f0501aa;
        public static final int life_sf_tv=0x7f0501a9;
        public static final int life_sj_tv=0x7f0501a7;
        public static final int shop_index_delete_img=0x7f0501a3;

        public static final int item_shop_index_price=0x7f0501a4;
        public static final int item_shop_index_memo=0x7f0501a5;
        public static final int security2_name=0x7f05019d;
        public static final int security2_time=0x7f05019f;
        public static final int security2_phone=0x7f05019e;

        public static final int mgr_pwd_again_new_edit = 0x7f050074;
        public static final int mgr_pwd_cancel_btn = 0x7f05007a;
        public static final int mgr_pwd_confirm_btn = 0x7f050079;
        public static final int mgr_pwd_new_edit = 0x7f050073;
        public static final int mgr_pwd_old_edit = 0x7f050072;
        public static final int mgr_pwd_phone_txt = 0x7f050075;
        public static final int mgr_pwd_send_btn = 0x7f050077;
        public static final int mgr_pwd_verify_edit = 0x7f050076;
        public static final int moneybag_notice_txt = 0x7f05007f;
        public static final int mwoeybag_balance_txt=0x7f05007c;
        public static final int mwoeybag_limit_txt=0x7f050080;
        public static final int mwoeybag_paygate_txt=0x7f05015e;
        public static final int mwoeybag_paygate_txt2=0x7f05015d;
        public static final int mwoeybag_shouxu_txt=0x7f05007e;
        public static final int mwoeybag_time_txt=0x7f050081;
        public static final int my_moneybag_banknumber=0x7f050084;
        public static final int my_moneybag_main_nomal_btn=0x7f0501bc;
        public static final int my_moneybag_main_urgen_btn=0x7f0501bd;
        public static final int name = 0x7f0500f5;
        public static final int my_moneybag_money = 0x7f05007d;
        public static final int my_moneybag_skbank = 0x7f050082;
        public static final int my_moneybag_tixian_btn = 0x7f050085;
        public static final int my_moneybag_username = 0x7f05007b;
        public static final int my_moneybag_zhname=0x7f050083;
        public static final int mymoneybag_money=0x7f0501bb;
        public static final int moneybagsucc_arrivetime=0x7f0501b7;
        public static final int moneybagsucc_arrivemoney=0x7f0501b6;
        public static final int number = 0x7f0500f6;
        public static final int moneybagsucc_shouxu = 0x7f0501b5;
        public static final int order_titleView = 0x7f0500eb;
        public static final int pay_by_phone_beizhu=0x7f05008f;
        public static final int pay_by_phone_name=0x7f05008c;
        public static final int pay_by_phone_no_pay=0x7f050090;
        public static final int pay_by_phone_pay=0x7f050091;
        public static final int pay_by_phone_pay_dianpu=0x7f050092;
        public static final int pay_by_phone_pay_dianpu_zhuan=0x7f05015c;
        public static final int pay_by_phone_phone=0x7f05008d;
        public static final int pay_by_phone_price=0x7f05008e;
        public static final int pay_success_bz=0x7f0500a1;
        public static final int pay_success_jiepin=0x7f0500a3;
        public static final int pay_success_jyje=0x7f05009f;
        public static final int pay_success_jyzt=0x7f05009e;
        public static final int shoukuan_beizhu=0x7f050176;
        public static final int shoukuan_ddh=0x7f050174;
        public static final int shoukuan_je=0x7f050172;
        public static final int shoukuan_jyfl=0x7f050173;
        public static final int shoukuan_tdmc=0x7f05016e;
        public static final int shoukuan_time=0x7f050175;
        public static final int shoukuan_type=0x7f05016f;
        public static final int shoukuan_type_error_img=0x7f050171;
        public static final int shoukuan_type_ok_img=0x7f050170;




        public static final int pay_success_jysj=0x7f0500a0;
        public static final int pop_choose_album_btn=0x7f0501c6;

        public static final int pop_layout=0x7f0501c3;
        public static final int pop_take_photo_btn=0x7f0501c4;
        public static final int popup_div=0x7f0501c5;
        public static final int pay_success_pzh=0x7f05009d;
        public static final int pay_success_qd=0x7f0500a2;
        public static final int profile_exit_txt=0x7f050038;
        public static final int profile_gate_txt = 0x7f050031;
        public static final int profile_modfyBank_txt = 0x7f050034;
        public static final int profile_mrenzheng_txt=0x7f050037;
        public static final int profile_mservice_txt=0x7f050036;
        public static final int profile_myerweima_txt=0x7f050035;
        public static final int profile_pwdManager_txt = 0x7f050032;
        public static final int profile_pwdManager_zhifu = 0x7f050033;
        public static final int profile_uname_txt = 0x7f050030;
        public static final int progressBar = 0x7f0501ba;

        public static final int scannerView = 0x7f0500a7;
        public static final int security_buy_pwd=0x7f0500ab;
        public static final int security_name=0x7f050199;
        public static final int security_not_check_txt=0x7f0500a8;
        public static final int security_not_use_txt=0x7f0500aa;
        public static final int security_phone=0x7f05019b;
        public static final int security_time=0x7f05019c;
        public static final int security_used_txt=0x7f0500a9;
        public static final int start = 0x7f05000d;
        public static final int start_income_money_txt=0x7f0500e6;
        public static final int start_compress_money_txt=0x7f0500e7;

        public static final int resend_btn=0x7f0500e9;
        public static final int shop_manage_listview=0x7f0500b2;
        public static final int shoping_add_imageView=0x7f0500bc;
        public static final int shoping_add_name=0x7f0500bd;

        public static final int shoping_add_price=0x7f0500be;
        public static final int shoping_add_type_layout=0x7f0500bf;
        public static final int shoping_add_type=0x7f0500c0;
        public static final int shoping_add_memo=0x7f0500c1;
        public static final int shoping_add_btn=0x7f0500c2;
        public static final int shoping_add_layout=0x7f0500b9;
        public static final int shop_minute_class_xlistview=0x7f0501fc;

        public static final int shop_minute_class_add_columns=0x7f0501fe;
        public static final int shop_minute_class_demo_linearLayuout=0x7f0501ff;
        public static final int shop_minute_class_demo_class_name=0x7f050200;
        public static final int shop_minute_class_demo_edit=0x7f050201;



        public static final int signin_protocol_accept_btn=0x7f0500cc;
        public static final int signin_protocol_bottomLayout = 0x7f050078;
        public static final int signin_protocol_refuse_btn = 0x7f0500cb;
        public static final int signup_bank_next_btn = 0x7f0500da;
        public static final int signup_bank_card_again_edit = 0x7f0500d9;
        public static final int signup_bank_card_edit = 0x7f0500d8;

        public static final int signup_next_btn = 0x7f0500d3;
        public static final int signup_confirm_pwd_edit = 0x7f0500d1;
        public static final int signup_IDCard_edit = 0x7f0500d2;
        public static final int signup_pwd_edit = 0x7f0500d0;
        public static final int signup_real_uname_edit = 0x7f0500ce;
        public static final int signup_phoneNum_edit = 0x7f0500cd;
        public static final int signup_securityCode_edit = 0x7f0500cf;
        public static final int sma_beizhu=0x7f0501f0;
        public static final int zhuan_give_ac_beizhu=0x7f050217;
        public static final int zhuan_give_ac_money=0x7f050215;
        public static final int zhuan_give_ac_pwd=0x7f050216;
        public static final int zhuan_give_ac_pwd_r=0x7f050130;
        public static final int zhuan_give_ac_sure=0x7f050218;
        public static final int zhuan_pay_ty=0x7f05021b;
        public static final int zhuan_pay_sure_bt=0x7f05021d;
        public static final int zhuan_xieyi_tv=0x7f05021c;
        public static final int sma_buy=0x7f0501f1;

        public static final int sns_money=0x7f0501f7;
        public static final int sma_gate_tv=0x7f0501eb;
        public static final int sns_name=0x7f0501f4;
        public static final int sns_no=0x7f0501f3;

        public static final int sma_gate_leftMoney=0x7f0501ec;
        public static final int sma_num=0x7f0501ed;
        public static final int sns_num=0x7f0501f6;
        public static final int sma_phone=0x7f0501ea;
        public static final int sns_phone=0x7f0501f5;
        public static final int sma_pwd=0x7f0501ef;
        public static final int sma_name=0x7f0501e9;
        public static final int sns_beizhu=0x7f0501fa;
        public static final int sma_give_money=0x7f0501ee;
        public static final int sns_state=0x7f0501f8;
        public static final int sns_time=0x7f0501f9;
        public static final int sen_pwd_r=0x7f0501f2;

        public static final int tv_sign_action_show = 0x7f0500c7;
        public static final int tv_show_request = 0x7f0500e4;
        public static final int timeTXT=0x7f050051;
        public static final int timepicker = 0x7f0500f2;
        public static final int secu_renz_iv_bottom=0x7f0501e3;
        public static final int secu_renz_right_txt=0x7f0501e4;
        public static final int secu_renz_left_txt=0x7f0501e2;
        public static final int secu_man_renz_iv=0x7f0501e1;

        public static final int version_update_btn = 0x7f0500ef;
        public static final int viewPager = 0x7f050016;
        public static final int viewPager_layout = 0x7f050015;
        public static final int pay_input_finish=0x7f05009c;
        public static final int pay_input_phone = 0x7f05009b;

        public static final int signup_sel_city_txt = 0x7f0500d5;
        public static final int signup_sel_openBank_txt = 0x7f0500d6;
        public static final int signup_sel_province_txt = 0x7f0500d4;
        public static final int signup_upload_bankCard_front_img = 0x7f0500e3;
        public static final int signup_upload_bankCard_front_txt = 0x7f0500e2;
        public static final int signup_upload_hand_idCard_img = 0x7f0500e1;
        public static final int signup_upload_hand_idCard_txt = 0x7f0500e0;
        public static final int signup_upload_idCard_background_img = 0x7f0500df;
        public static final int signup_upload_idCard_background_txt = 0x7f0500de;
        public static final int signup_upload_idCard_front_img = 0x7f0500dd;
        public static final int signup_upload_idCard_front_txt = 0x7f0500dc;
        public static final int signup_upload_next_btn = 0x7f0500e5;
        public static final int surfaceview=0x7f0501b9;
        public static final int verify_login_code_edit = 0x7f0500e8;
        public static final int verify_login_confirm_btn = 0x7f0500ea;
        public static final int version_cancel_Btn = 0x7f0500ee;
        public static final int version_description_txt = 0x7f0500ec;


        public static final int xlistview_footer_content = 0x7f050209;
        public static final int xlistview_footer_progressbar = 0x7f05020a;

        public static final int xlistview_header_hint_textview = 0x7f05020f;
        public static final int xlistview_header_text = 0x7f05020e;
        public static final int xlistview_header_progressbar = 0x7f05020d;
        public static final int xlistview_header_content = 0x7f05020c;
        public static final int xlistview_header_time = 0x7f050210;

        public static final int renz_add_code_et=0x7f0501d0;
        public static final int renz_add_getcode_tv=0x7f0501cf;
        public static final int renz_add_name=0x7f0501cd;
        public static final int renz_add_phone=0x7f0501ce;
        public static final int renz_add_cancle_bt=0x7f0501d2;
        public static final int renz_add_ok_bt=0x7f0501d1;

        public static final int renz_banknumber_et=0x7f05013c;
        public static final int renz_bank_txt=0x7f05013b;
        public static final int renz_bankname_txt=0x7f05013a;
        public static final int renz_cancle_bt=0x7f050140;
        public static final int renz_code_et=0x7f05013d;
        public static final int renz_getcode_tv=0x7f05013e;
        public static final int renz_layout_ll=0x7f0501d3;

        public static final int renz_name=0x7f0501d7;
        public static final int renz_ok_bt=0x7f05013f;
        public static final int renz_phone=0x7f0501d8;
        public static final int renz_phone_txt=0x7f050138;
        public static final int renz_shenfen_txt=0x7f050139;

        public static final int renz_uname_txt=0x7f050137;
        public static final int renzh_left_txt=0x7f0501d4;
        public static final int renzh_right_txt=0x7f0501d6;
        public static final int renz_delet_txt=0x7f0501d5;
        public static final int renzheng_add=0x7f0501d9;
        public static final int renzheng_add_fl=0x7f0501ca;
        public static final int renzheng_iv=0x7f0501cb;
        public static final int renzheng_layout=0x7f0501c9;
        public static final int renzheng_txt_click=0x7f0501cc;

        public static final int textView=0x7f0501c8;
        public static final int textView2=0x7f0500ca;

        public static final int textView3=0x7f0500ba;

        public static final int home_shop_manager_txt=0x7f050155;
        public static final int home_transfer_txt=0x7f050154;
        public static final int home_credit_card_txt=0x7f050153;
        public static final int home_p2p_txt=0x7f050156;
        public static final int home_fast_collection_txt=0x7f050157;
        public static final int home_normal_collection_txt=0x7f05014f;
        public static final int home_management_txt=0x7f050150;
        public static final int home_wallet_txt=0x7f050151;
        public static final int home_record_txt=0x7f050152;

        public static final int webbankclosebt=0x7f050208;



        public static final int shop_agree_all_bt=0x7f050202;
        public static final int shop_agree_over_bt=0x7f050203;
        public static final int shop_agree_ing_bt=0x7f050204;

        public static final int zhuanpay_ac_et=0x7f050158;
        public static final int zhuanpay_tongxunl=0x7f050159;


        public static final int phonecharge_tongxunl=0x7f05015b;
        public static final int phonecharge_phone=0x7f0501be;
        public static final int zhuan_ac_erweim_ll=0x7f05015a;
        public static final int paygate_name=0x7f05018b;
        public static final int paygate_layout=0x7f05018a;
        public static final int paygate_yue=0x7f05018c;
        public static final int phonechage_czmoney=0x7f0501c0;
        public static final int phonechage_sxf=0x7f0501c1;
        public static final int phone_charge_sure=0x7f0501c2;
        public static final int goods_iv01=0x7f050190;
        public static final int goods_iv02=0x7f050195;

        public static final int  phone_charge_succ_phone=0x7f0501b8;

        public static final int sucu_child_agree_bt=0x7f0501e7;
        public static final int sucu_child_disagree_bt=0x7f0501e8;
        public static final int secu_name=0x7f0501e5;
        public static final int secu_mobile=0x7f0501e6;

      public static final int tvToast=0x7f050205;

        public static final int web_Id=0x7f050206;
        public static final int webbank_title=0x7f050207;

        public static final int xlistview_footer_hint_textview=0x7f05020b;

        public static final int footer_progressbar=0x7f0501ac;
        public static final int footer_txt=0x7f0501ad;
        public static final int goods_ll1=0x7f05018f;
        public static final int goods_ll2=0x7f050194;
        public static final int help_service_fws=0x7f050143;
        public static final int help_service_yys=0x7f050144;
        public static final int heying_item_iv=0x7f050149;
        public static final int heying_item_name=0x7f050145;
        public static final int heying_item_phone=0x7f050146;
        public static final int heying_item_states=0x7f050148;
        public static final int heying_item_time=0x7f050147;
        public static final int heying_weishenhe_bt=0x7f05014a;
        public static final int heying_yishenhe_bt=0x7f05014b;
        public static final int home_parent=0x7f05014d;
        public static final int income_login_face_btn=0x7f0501ae;
        public static final int ipd_name=0x7f050191;
        public static final int ipd_name2=0x7f050196;
        public static final int ipd_price=0x7f050192;
        public static final int ipd_price2=0x7f050197;
        public static final int ipd_servie=0x7f050193;
        public static final int ipd_servie2=0x7f050198;
        public static final int item_city_img2=0x7f0501a6;
        public static final int iv_background=0x7f0501da;
        public static final int iv_icon=0x7f050039;
        public static final int iv_shadow=0x7f0501db;
        public static final int jiLvEndTime=0x7f050063;
        public static final int jiLvStartTime=0x7f050062;
        public static final int jilv_timechild_ll=0x7f050061;
        public static final int letterView=0x7f050071;
        public static final int manager_3_sum=0x7f0500ac;
        public static final int movieRecorderView=0x7f0500c6;
        public static final int msg_content=0x7f050182;
        public static final int msg_time=0x7f050181;
        public static final int operate_feilulirun=0x7f0500b4;
        public static final int operate_jibie=0x7f050185;
        public static final int operate_layout=0x7f050183;
        public static final int operate_listview=0x7f0500b8;
        public static final int operate_name=0x7f050184;
        public static final int operate_phone=0x7f050187;
        public static final int operate_price=0x7f050186;
        public static final int operate_tixianlirun=0x7f0500b3;
        public static final int operate_type_agree=0x7f050089;
        public static final int operate_type_renz=0x7f05008a;
        public static final int operate_type_renz_heying=0x7f05008b;
        public static final int operate_type_username_text=0x7f050086;
        public static final int operate_up=0x7f050188;
        public static final int operate_up1=0x7f050189;
        public static final int operate_zonglirun=0x7f0500b5;
        public static final int pay_type_phone=0x7f0500a4;
        public static final int pay_type_saoma=0x7f0500a5;
        public static final int pay_type_tongxunlu=0x7f0500a6;
        public static final int paygate_tixianshouxu=0x7f05018d;
        public static final int paygate_tixinshangxian=0x7f05018e;
        public static final int phone_charge_money=0x7f0501bf;
        public static final int phone_charge_succ_bank=0x7f050113;
        public static final int phone_charge_succ_bankcard=0x7f050114;
        public static final int phone_charge_succ_beizhu=0x7f050118;
        public static final int phone_charge_succ_bt=0x7f050119;
        public static final int phone_charge_succ_money=0x7f050115;
        public static final int phone_charge_succ_name=0x7f050219;
        public static final int phone_charge_succ_no=0x7f050112;
        public static final int phone_charge_succ_save=0x7f05011a;
        public static final int phone_charge_succ_state=0x7f050116;
        public static final int phone_charge_succ_time=0x7f050117;
        public static final int phone_charge_succ_tongdao=0x7f0501b4;
        public static final int qcb=0x7f0500f4;
        public static final int shoot_button=0x7f0500c8;
        public static final int shoot_submit=0x7f0500c9;
        public static final int shoukuan_listview=0x7f050052;
        public static final int signup_bank_address_txt=0x7f0500d7;
        public static final int stateChildLL=0x7f050065;
        public static final int sureTimeBt=0x7f050064;
        public static final int sv_left_menu=0x7f0501dc;
        public static final int sv_right_menu=0x7f0501de;
        public static final int titleView=0x7f050014;
        public static final int tixian_ddh=0x7f05017f;
        public static final int tixian_je=0x7f05017d;
        public static final int tixian_jyzt=0x7f05017a;
        public static final int tixian_jyzt_error_img=0x7f05017c;
        public static final int tixian_jyzt_ok_img=0x7f05017b;
        public static final int tixian_listview=0x7f05006c;
        public static final int tixian_sxf=0x7f05017e;
        public static final int tixian_tdmc=0x7f050179;
        public static final int tixian_time=0x7f050180;
        public static final int ttt_totalMoney=0x7f050047;
        public static final int ttt_totalMoneyOUt=0x7f050048;
        public static final int ttt_totalMoneyYuE=0x7f050049;
        public static final int tvCompanyName_item=0x7f050160;
        public static final int tvLetter=0x7f05015f;
        public static final int tvOverlay=0x7f050070;
        public static final int tvType=0x7f05004f;
        public static final int tv_clean=0x7f0500c3;
        public static final int tv_restart=0x7f0500c5;
        public static final int tv_title=0x7f0501e0;
        public static final int typeChildLL=0x7f050053;
        public static final int viewOverlay=0x7f05006f;
        public static final int zhuan_give_name=0x7f050213;
        public static final int zhuan_give_phone=0x7f050214;
        public static final int zhuan_give_succ_pingz=0x7f0501fb;

    }

    public static final class integer {
        public static final int viewfinder_border_length = 0x7f090001;
        public static final int viewfinder_border_width = 0x7f090000;
    }

    public static final class layout {
        public static final int activity_collection_money = 0x7f030000;
        public static final int activity_first = 0x7f030001;
        public static final int activity_forget = 0x7f030002;
        public static final int activity_forget_new_pwd = 0x7f030003;
        public static final int activity_income_login = 0x7f030008;
        public static final int activity_jilu_shoukuan = 0x7f030009;
        public static final int activity_main = 0x7f03000b;
        public static final int activity_main2 = 0x7f03000c;
        public static final int activity_manager_pwd = 0x7f03000d;
        public static final int activity_pay_type = 0x7f030015;
        public static final int activity_security_manager = 0x7f030017;
        public static final int activity_signin_protocol = 0x7f03001f;
        public static final int activity_signup = 0x7f030020;
        public static final int activity_signup_bank = 0x7f030021;
        public static final int activity_signup_upload = 0x7f030022;
        public static final int activity_start = 0x7f030023;
        public static final int activity_jilu_tixian = 0x7f03000a;

        public static final int activity_verify_login = 0x7f030024;
        public static final int activity_welcome = 0x7f030026;
        public static final int activity_geren_zhongxin = 0x7f030004;
        public static final int activity_guanyu_we = 0x7f030005;
        public static final int activity_help_content = 0x7f030006;
        public static final int activity_help_list = 0x7f030007;

        public static final int activity_security_manager2 = 0x7f030018;
        public static final int activity_scanner = 0x7f030016;
        public static final int activity_shoping_add = 0x7f03001d;
        public static final int activity_security_shenghe = 0x7f03001a;
        public static final int activity_shop_manage = 0x7f03001b;

        public static final int activity_shop_operate = 0x7f03001c;
        public static final int activity_version = 0x7f030025;
        public static final int activity_sign_vidao = 0x7f03001e;
        public static final int activity_pay_by_phone = 0x7f030010;
        public static final int calendar = 0x7f030027;
        public static final int common_datetime = 0x7f030028;
        public static final int contact_home_list_item = 0x7f030029;
        public static final int contact_main = 0x7f03002a;
        public static final int copy_of_this_file = 0x7f03002b;
        public static final int dialog_layout = 0x7f030035;
        public static final int dialog_layout_rensucc = 0x7f030036;
        public static final int dialog_listview_layout = 0x7f030037;
        public static final int fragment_base = 0x7f03003c;
        public static final int help_erwei = 0x7f03003d;
        public static final int help_list_item = 0x7f03003e;
        public static final int help_renz = 0x7f03003f;
        public static final int helpmservice=0x7f030040;
        public static final int heying_item=0x7f030041;
        public static final int heyingact=0x7f030042;
        public static final int home = 0x7f030043;
        public static final int item = 0x7f030046;

        public static final int itemnnn = 0x7f030054;
        public static final int listview_footer = 0x7f030056;
        public static final int loginpwdactivty = 0x7f030057;
        public static final int main = 0x7f03005a;
        public static final int pager_single_item = 0x7f03005f;
        public static final int activity_pay_success = 0x7f030014;
        public static final int popup_choose_picture = 0x7f030062;
        public static final int msgacty=0x7f03005d;
        public static final int profile = 0x7f030063;
        public static final int renzhengaddaty=0x7f030064;
        public static final int renzhengaty=0x7f030065;
        public static final int settings = 0x7f03006b;
        public static final int xlistview_footer = 0x7f030073;
        public static final int xlistview_header = 0x7f030074;
        public static final int xlistview_item = 0x7f030075;
        public static final int dialog_pay_layout = 0x7f030038;
        public static final int item_city = 0x7f030048;
        public static final int credit_add = 0x7f03002c;

        public static final int lifeac = 0x7f030055;
        public static final int dialog_pay_succ_layout = 0x7f030039;
        public static final int item_shop_index = 0x7f030053;

        public static final int item_security_1 = 0x7f030051;

        public static final int item_security_2 = 0x7f030052;
        public static final int shopagreeac = 0x7f03006e;
        public static final int zhuan_give_ac = 0x7f030076;
        public static final int zhuan_pay_dailog = 0x7f030078;

        public static final int zhuan_give_succ = 0x7f030077;

        public static final int moneybagsucc = 0x7f03005b;
        public static final int phonecharge_succ = 0x7f030061;

        public static final int dialog_sure_layout = 0x7f03003a;
        public static final int item_paygate = 0x7f03004f;


        public static final int zhuanpay_ac=0x7f030079;
         public static final int zhuanpay_xieyi=0x7f03007a;
        public static final int dialog_edit_layout=0x7f030033;

        public static final int webbankact=0x7f030072;
        public static final int activity_my_moneybag=0x7f03000e;
        public static final int activity_operate_type=0x7f03000f;
        public static final int item_payphone_dianpu=0x7f030050;



        public static final int activity_pay_input_phone=0x7f030013;
        public static final int activity_pay_by_phone_dianpu=0x7f030011;
        public static final int activity_pay_by_phone_dianpu_detail=0x7f030012;
        public static final int dialog_gate_layout=0x7f030034;
        public static final int movie_recorder_view= 0x7f03005c;


        public static final int residemenu= 0x7f030066;
        public static final int residemenu_item= 0x7f030067;

        public static final int toast=0x7f03006f;

        public static final int activity_security_manager3=0x7f030019;


        public static final int shop_minute_class=0x7f03006c;
        public static final int shop_minute_class_demo=0x7f03006d;

        public static final int web=0x7f030070;
        public static final int web2=0x7f030071;
        public static final int creditxieyi=0x7f030032;
        public static final int credit_day_ac=0x7f03002d;
        public static final int item_credi_day_ac=0x7f030049;
        public static final int item_credit=0x7f03004a;
        public static final int securitynanager4=0x7f030069;
        public static final int creditacty=0x7f030031;
        public static final int credit_pay_pwd=0x7f030030;
        public static final int credit_give=0x7f03002e;
        public static final int credit_give_succ=0x7f03002f;

        public static final int hui_suo_act=0x7f030044;
        public static final int huzhuana=0x7f030045;
        public static final int erweima=0x7f03003b;

        public static final int item_agree=0x7f030047;
        public static final int item_jilu_shoukuan=0x7f03004b;
        public static final int item_jilu_tixian=0x7f03004c;
        public static final int item_msg=0x7f03004d;
        public static final int item_operate=0x7f03004e;
        public static final int m_button_layout=0x7f030058;
        public static final int m_title_layout=0x7f030059;
        public static final int mymoneybagmain=0x7f03005e;
        public static final int phonecharge=0x7f030060;
        public static final int secu_manager_child=0x7f030068;
        public static final int securrty_nana_succ=0x7f03006a;
    }

    public static final class menu {
        public static final int menu_collection_money = 0x7f0b0000;
        public static final int menu_first = 0x7f0b0001;
        public static final int menu_forget = 0x7f0b0002;
        public static final int menu_forget_new_pwd = 0x7f0b0003;
        public static final int menu_income_login = 0x7f0b0004;
        public static final int menu_login = 0x7f0b0005;
        public static final int menu_manager_pwd = 0x7f0b0006;
        public static final int menu_security_manager = 0x7f0b0007;
        public static final int menu_signin = 0x7f0b0008;
        public static final int menu_signin_protocol = 0x7f0b0009;
        public static final int menu_signup_bank = 0x7f0b000a;
        public static final int menu_signup_upload = 0x7f0b000b;
        public static final int menu_start = 0x7f0b000c;
        public static final int menu_welcome = 0x7f0b000d;
    }

    public static final class string {

        public static final int action_settings=0x7f080004;
        // 关于我们字符
        public static final int about_we = 0x7f080015;

        public static final int app_name = 0x7f080000; // 应用名称
        public static final int conn_error = 0x7f080011;
        public static final int credit_content=0x7f080022;
        public static final int hello_blank_fragment = 0x7f080010;
        public static final int hello_world = 0x7f080003;
        public static final int protocol_bottom = 0x7f080013;
        public static final int protocol_title = 0x7f080012;
        public static final int regiest_xieyi=0x7f080014;//注册协议字符
        public static final int title_activity_collection_money = 0x7f08000f;

        public static final int title_activity_first = 0x7f080017;
        public static final int title_activity_forget = 0x7f08000c;
        public static final int title_activity_forget_new_pwd = 0x7f08000d;
        public static final int title_activity_income_login = 0x7f080007;

        public static final int title_activity_login = 0x7f080006;
        public static final int title_activity_manager_pwd = 0x7f08000e;
        public static final int title_activity_signin = 0x7f080009;
        public static final int title_activity_signin_protocol = 0x7f080008;

        public static final int title_activity_signup_bank = 0x7f08000a;
        public static final int title_activity_signup_upload = 0x7f08000b;
        public static final int title_activity_start = 0x7f080005;
        public static final int title_activity_version=0x7f080018;
        public static final int title_activity_security_manager=0x7f080019;

        public static final int title_activity_welcome = 0x7f080016;
        public static final int left = 0x7f080001;
        public static final int right = 0x7f080002;
        public static final int xlistview_footer_hint_normal = 0x7f08001e;

        public static final int xlistview_footer_hint_ready = 0x7f08001f;
        public static final int xlistview_header_hint_loading = 0x7f08001c;
        public static final int xlistview_header_hint_normal = 0x7f08001a;
        public static final int xlistview_header_hint_ready = 0x7f08001b;
        public static final int xlistview_header_last_time = 0x7f08001d;
        public static final int xlistview_tishi_1 = 0x7f080020;
        public static final int xlistview_tishi_2 = 0x7f080021;
        public static final int zhuan_content=0x7f080023;


    }

    public static final class style {

        public static final int AnimBottom = 0x7f0a0001;
        public static final int Dialog = 0x7f0a0003;
        public static final int Dialog2 = 0x7f0a0004;
        public static final int PopupAnimation = 0x7f0a0002;
        public static final int fragment_text = 0x7f0a0000;
    }

    public static final class styleable {

        public static final int[] Circle = {
                0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };

        public static final int Circle_circleBackground = 0;
        public static final int Circle_firstChildPosition = 1;
        public static final int Circle_rotateToCenter = 2;
        public static final int Circle_isRotating = 3;

        public static final int[] CircleImageView = {
                0x7f010016
        };

        public static final int CircleImageView_name = 0;

        public static final int[] CircularImage = {
                0x7f010029, 0x7f01002a
        };

        public static final int CircularImage_border_width = 0;
        public static final int CircularImage_border_color = 1;

        public static final int[] FlatButton = {0x7f010035, 0x7f010036, 0x7f010037};
        public static final int FlatButton_pb_colorPressed = 0;
        public static final int FlatButton_pb_colorNormal = 1;
        public static final int FlatButton_pb_cornerRadius = 2;

        public static final int[] FloatLabeledEditText = {0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023};
        public static final int FloatLabeledEditText_fletTextAppearance = 0;
        public static final int FloatLabeledEditText_fletPadding = 1;
        public static final int FloatLabeledEditText_fletPaddingLeft = 2;
        public static final int FloatLabeledEditText_fletPaddingTop = 3;

        public static final int FloatLabeledEditText_fletPaddingRight = 4;
        public static final int FloatLabeledEditText_fletPaddingBottom = 5;
        public static final int FloatLabeledEditText_fletBackground = 6;

        public static final int[] HoloCircularProgressBar = {
                0x7f010011, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };

        public static final int HoloCircularProgressBar_gravity = 0;

        public static final int HoloCircularProgressBar_stroke_width = 1;

        public static final int HoloCircularProgressBar_progress = 2;

        public static final int HoloCircularProgressBar_marker_progress = 3;

        public static final int HoloCircularProgressBar_progress_color = 4;

        public static final int HoloCircularProgressBar_progress_background_color = 5;

        public static final int[] MasterListView = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };

        public static final int MasterListView_header_layout = 0;

        public static final int MasterListView_header_progress_id = 1;

        public static final int MasterListView_header_hint_text_id = 2;

        public static final int MasterListView_header_content_id = 3;
        public static final int MasterListView_header_refreshtime_id = 4;

        public static final int[] MasterProgress = {
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };

        public static final int MasterProgress_text = 0;

        public static final int MasterProgress_textColor = 1;

        public static final int MasterProgress_textSize = 2;

        public static final int MasterProgress_barColor = 3;

        public static final int MasterProgress_rimColor = 4;

        public static final int MasterProgress_rimWidth = 5;

        public static final int MasterProgress_spinSpeed = 6;

        public static final int MasterProgress_delayMillis = 7;

        public static final int MasterProgress_circleColor = 8;

        public static final int MasterProgress_radius = 9;

        public static final int MasterProgress_barWidth = 10;

        public static final int MasterProgress_barLength = 11;

        public static final int[] ProcessButton = {0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034};
        public static final int ProcessButton_pb_textProgress = 0;
        public static final int ProcessButton_pb_textComplete = 1;
        public static final int ProcessButton_pb_textError = 2;
        public static final int ProcessButton_pb_colorProgress = 3;
        public static final int ProcessButton_pb_colorComplete = 4;
        public static final int ProcessButton_pb_colorError = 5;

        public static final int[] RecorderView={
                0x7f01002b, 0x7f01002c,0x7f01002d,0x7f01002e
        };
        public static final int RecorderView_is_open_camera=0;
        public static final int RecorderView_record_max_time=1;
        public static final int RecorderView_width=2;
        public static final int RecorderView_height=3;

        public static final int[] MaterialRippleLayout = {
                0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042
        };

        public static final int MaterialRippleLayout_rippleColor = 0;
        public static final int MaterialRippleLayout_rippleDimension = 1;
        public static final int MaterialRippleLayout_rippleOverlay = 2;
        public static final int MaterialRippleLayout_rippleAlpha = 3;

        public static final int MaterialRippleLayout_rippleDuration = 4;
        public static final int MaterialRippleLayout_rippleFadeDuration = 5;
        public static final int MaterialRippleLayout_rippleHover = 6;
        public static final int MaterialRippleLayout_rippleBackground = 7;
        public static final int MaterialRippleLayout_rippleDelayClick = 8;
        public static final int MaterialRippleLayout_ripplePersistent = 9;
        public static final int MaterialRippleLayout_rippleInAdapter = 10;

        public static final int[] Theme = {
                0x7f01001c
        };

        public static final int Theme_circularProgressBarStyle = 0;

        public static final int[] MasterTitleView = {
                0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048
        };

        public static final int MasterTitleView_titleText = 0;

        public static final int MasterTitleView_titleTextColor = 1;

        public static final int MasterTitleView_leftButtonText = 2;

        public static final int MasterTitleView_rightButtonText = 3;

        public static final int MasterTitleView_leftButtonHide = 4;

        public static final int MasterTitleView_rightButtonHide = 5;

        public static final int[] ToggleButton={
                0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
        };

        public static final int ToggleButton_borderWidth=0;

        public static final int ToggleButton_offBorderColor=1;

        public static final int ToggleButton_offColor=2;

        public static final int ToggleButton_onColor=3;

        public static final int ToggleButton_spotColor=4;

    }
}
