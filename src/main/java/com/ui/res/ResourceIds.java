/*
 * Mirrors the IDs of a compiled Android resource table as int constants. They are grouped by
 * resource type into nested classes whose values share one type byte: 0x01 for Attr, 0x03 for
 * Bool, 0x04 for Color, 0x05 for Dimen, 0x06 for Drawable2, 0x07 for Id, 0x08 for Integer, 0x09
 * for Layout and 0x0d for Style. Styleable pairs each int[] of attribute IDs with int constants
 * that name positions in that array. The arrays copy Attr values as literals instead of referring
 * to the Attr fields, so an edit to one class has to be repeated by hand in the other. Every int
 * field here is a compile-time constant that Java inlines into the classes that read it. After a
 * value changes, those callers must be recompiled or they keep the old number.
 */
package com.ui.res;

/**
 * Resource ID table for the UI package. Each value follows the 0xPPTTEEEE resource ID layout: a
 * package byte, a type byte, then a 16-bit entry. For example, 0x7f010000 splits into package
 * 0x7f, type 0x01 and entry 0x0000. These constants must match the IDs in the compiled resource
 * table exactly. A stale value resolves to the wrong resource or throws
 * Resources.NotFoundException at lookup.
 */
public final class ResourceIds {

    /**
     * Attribute IDs, all under type byte 0x01. Entries are not contiguous: 0x7f01001c is followed
     * by 0x7f01001e. Never derive one ID from a neighbour by adding one. The Styleable arrays
     * below repeat many of these values literally. Changing a value here means changing every
     * array that lists it.
     */
    public static final class Attr {
        /**
         * Entries 0x0000 to 0x0007 form the contiguous block that Styleable.ButtonTouch lists at
         * indices 1 to 8, after its framework slot.
         */
        public static final int BtImageCorners = 0x7f010000;
        public static final int BtImageNormalBg = 0x7f010001;
        public static final int BtImageSelectedBg = 0x7f010002;
        public static final int BtText = 0x7f010003;
        public static final int BtTextNormalColor = 0x7f010004;
        public static final int BtTextSelectedColor = 0x7f010005;
        public static final int BtTextSize = 0x7f010006;
        public static final int BtValue = 0x7f010007;
        /**
         * BtnValue (entry 0x0008) is a separate attribute from BtValue (0x0007) one line up.
         * ButtonCheck reads this one at index 1, while ButtonTouch reads BtValue.
         */
        public static final int BtnValue = 0x7f010008;
        /**
         * Cap through ImageRight2 (entries 0x0009 to 0x0010) are ListSelectItem indices 0 to 7.
         * Only within this run is the index equal to the entry minus 9.
         */
        public static final int Cap = 0x7f010009;
        public static final int CapColor = 0x7f01000a;
        public static final int CapSize = 0x7f01000b;
        public static final int IconValue = 0x7f01000c;
        public static final int ImageLeft1 = 0x7f01000d;
        public static final int ImageLeft2 = 0x7f01000e;
        public static final int ImageRight1 = 0x7f01000f;
        public static final int ImageRight2 = 0x7f010010;
        /**
         * ImageValue (0x0011) is XTitleBar index 0 and IsSetToBK (0x0012) is XImageBtn index 0.
         * Both lie inside ListSelectItem's ID span but are not listed there, which is why
         * ListSelectItem's later indices shift.
         */
        public static final int ImageValue = 0x7f010011;
        public static final int IsSetToBK = 0x7f010012;
        public static final int ItemTipColor = 0x7f010013;
        public static final int ItemTipSize = 0x7f010014;
        public static final int ItemTitleColor = 0x7f010015;
        public static final int ItemTitleSize = 0x7f010016;
        /**
         * LeftBtn_Nor to LeftTextSize (entries 0x0017 to 0x001b) are XTitleBar indices 1 to 5.
         */
        public static final int LeftBtn_Nor = 0x7f010017;
        public static final int LeftBtn_Sel = 0x7f010018;
        public static final int LeftText = 0x7f010019;
        public static final int LeftTextColor = 0x7f01001a;
        public static final int LeftTextSize = 0x7f01001b;
        /**
         * LineColor is ListSelectItem index 12. It is the last entry of that array before the jump
         * to Tip at 0x003e.
         */
        public static final int LineColor = 0x7f01001c;
        /**
         * NormalBkg is ButtonCheck index 2. It is distinct from NormalImage (0x0020), which
         * XImageBtn reads at index 1.
         */
        public static final int NormalBkg = 0x7f01001e;
        public static final int NormalImage = 0x7f010020;
        public static final int RightBtn_Nor = 0x7f010022;
        public static final int RightBtn_Sel = 0x7f010023;
        /**
         * RightText (entry 0x0024) and the lower-case rightText (entry 0x0187) are two different
         * IDs whose names differ only in case. XTitleBar reads this one at index 8, and
         * ButtonCheck reads the other.
         */
        public static final int RightText = 0x7f010024;
        public static final int RightTextColor = 0x7f010025;
        public static final int RightTextSize = 0x7f010026;
        /**
         * RippleRes is ButtonCheck index 3. It sits between XTitleBar entries, so XTitleBar's
         * numbering skips over it.
         */
        public static final int RippleRes = 0x7f010027;
        public static final int SecondRightBtn_Nor = 0x7f010028;
        public static final int SecondRightBtn_Sel = 0x7f010029;
        public static final int SelectedBkg = 0x7f01002a;
        public static final int SelectedImage = 0x7f01002c;
        /**
         * Text (0x002e) is ButtonCheck index 5. It is not part of the Text1 to Text6 run (0x002f
         * to 0x0034) that XTabBar reads at indices 1 to 6.
         */
        public static final int Text = 0x7f01002e;
        public static final int Text1 = 0x7f01002f;
        public static final int Text2 = 0x7f010030;
        public static final int Text3 = 0x7f010031;
        public static final int Text4 = 0x7f010032;
        public static final int Text5 = 0x7f010033;
        public static final int Text6 = 0x7f010034;
        /**
         * TextNormalColor, TextSelectedColor and TextSize (0x0035 to 0x0037) are ButtonCheck
         * indices 6, 7 and 8.
         */
        public static final int TextNormalColor = 0x7f010035;
        public static final int TextSelectedColor = 0x7f010036;
        public static final int TextSize = 0x7f010037;
        public static final int TimeAxisAlpha = 0x7f010038;
        public static final int TimeBottomPadding = 0x7f010039;
        public static final int TimeLineColor = 0x7f01003a;
        public static final int TimeLineSize = 0x7f01003b;
        public static final int TimeTextColor = 0x7f01003c;
        public static final int TimeTextSize = 0x7f01003d;
        /**
         * Tip and Title (0x003e, 0x003f) are the last two ListSelectItem indices, 13 and 14.
         */
        public static final int Tip = 0x7f01003e;
        public static final int Title = 0x7f01003f;
        /**
         * TitleText to TitleTextSize (0x0040 to 0x0042) are the last three XTitleBar indices, 13
         * to 15.
         */
        public static final int TitleText = 0x7f010040;
        public static final int TitleTextColor = 0x7f010041;
        public static final int TitleTextSize = 0x7f010042;
        /**
         * From this entry on the IDs jump in wider steps, such as 0x0069, 0x0080 and 0x009e.
         * anim_duration is the one ID in SwipeMenu.
         */
        public static final int anim_duration = 0x7f010069;
        /**
         * bottomText is ButtonCheck index 9. Being larger than every other ButtonCheck ID except
         * rightText, it takes the second-to-last slot.
         */
        public static final int bottomText = 0x7f010080;
        /**
         * colorBtnAlpha to colorBtnValue (0x009e to 0x00ab) are contiguous and make up all 14
         * ChangeColorButton entries in this order.
         */
        public static final int colorBtnAlpha = 0x7f01009e;
        public static final int colorBtnAlphaEnable = 0x7f01009f;
        public static final int colorBtnBottomText = 0x7f0100a0;
        public static final int colorBtnCheckEnable = 0x7f0100a1;
        public static final int colorBtnImgVisibility = 0x7f0100a2;
        public static final int colorBtnLeftText = 0x7f0100a3;
        public static final int colorBtnNormalImg = 0x7f0100a4;
        public static final int colorBtnRightText = 0x7f0100a5;
        public static final int colorBtnSelectedImg = 0x7f0100a6;
        public static final int colorBtnTextColor = 0x7f0100a7;
        public static final int colorBtnTextPressedColor = 0x7f0100a8;
        public static final int colorBtnTextSize = 0x7f0100a9;
        public static final int colorBtnTopText = 0x7f0100aa;
        public static final int colorBtnValue = 0x7f0100ab;
        /**
         * corners is BtnColorBK index 0. no_press_solid (0x0157) and pressed_solid (0x016c)
         * further down are indices 1 and 2.
         */
        public static final int corners = 0x7f0100bc;
        /**
         * The ten cpv_ entries, 0x00bd to 0x00c6, are the whole CircularProgressView array in
         * declaration order.
         */
        public static final int cpv_animAutostart = 0x7f0100bd;
        public static final int cpv_animDuration = 0x7f0100be;
        public static final int cpv_animSteps = 0x7f0100bf;
        public static final int cpv_animSwoopDuration = 0x7f0100c0;
        public static final int cpv_animSyncDuration = 0x7f0100c1;
        public static final int cpv_color = 0x7f0100c2;
        public static final int cpv_indeterminate = 0x7f0100c3;
        public static final int cpv_maxProgress = 0x7f0100c4;
        public static final int cpv_progress = 0x7f0100c5;
        public static final int cpv_thickness = 0x7f0100c6;
        /**
         * divider1 is NumberPicker index 0, and the internal entries 0x0119 to 0x011d below it are
         * indices 1 to 5.
         */
        public static final int divider1 = 0x7f0100d2;
        public static final int internalLayout = 0x7f010119;
        public static final int internalMaxHeight = 0x7f01011a;
        public static final int internalMaxWidth = 0x7f01011b;
        public static final int internalMinHeight = 0x7f01011c;
        public static final int internalMinWidth = 0x7f01011d;
        /**
         * layoutManager is RecyclerView index 1, the first app attribute after that array's
         * framework slot.
         */
        public static final int layoutManager = 0x7f010125;
        /**
         * loadingText and loadingTextAppearance are adjacent entries and the two LoadingView
         * indices, 0 and 1.
         */
        public static final int loadingText = 0x7f010143;
        public static final int loadingTextAppearance = 0x7f010144;
        public static final int no_press_solid = 0x7f010157;
        public static final int numberPickerStyle = 0x7f01015b;
        public static final int pressed_solid = 0x7f01016c;
        /**
         * reverseLayout (0x0186) is RecyclerView index 2. The very next entry, rightText (0x0187),
         * belongs to ButtonCheck at index 10 instead.
         */
        public static final int reverseLayout = 0x7f010186;
        public static final int rightText = 0x7f010187;
        /**
         * selectionDivider, selectionDividerHeight and selectionDividersDistance (0x0197 to
         * 0x0199) are NumberPicker indices 6 to 8, and solidColor (0x01b3) is index 9.
         */
        public static final int selectionDivider = 0x7f010197;
        public static final int selectionDividerHeight = 0x7f010198;
        public static final int selectionDividersDistance = 0x7f010199;
        public static final int solidColor = 0x7f0101b3;
        /**
         * spanCount (0x01b4) and stackFromEnd (0x01ba) are RecyclerView indices 3 and 4.
         */
        public static final int spanCount = 0x7f0101b4;
        public static final int stackFromEnd = 0x7f0101ba;
        /**
         * tb_backgroud is XTabBar index 7. Its ID is larger than every Text1 to Text6 ID, which
         * places it last in that array.
         */
        public static final int tb_backgroud = 0x7f0101dc;
        /**
         * This is the highest attribute entry in the class (0x020c), so it is the last
         * NumberPicker index, 10.
         */
        public static final int virtualButtonPressedDrawable = 0x7f01020c;
    }

    /**
     * Boolean resource IDs under type byte 0x03, at the adjacent entries 0x0007 and 0x0008. Their
     * names share the cpv_ prefix of the CircularProgressView attributes, but nothing in this
     * class ties the two together, so each value has to be checked against the resource table on
     * its own.
     */
    public static final class Bool {
        public static final int cpv_default_anim_autostart = 0x7f030007;
        public static final int cpv_default_is_indeterminate = 0x7f030008;
    }

    /**
     * Color resource IDs under type byte 0x04. Fields are not declared in entry order: one is
     * entry 0x0076 while four is 0x0043. Neither a field's name nor its position gives its value,
     * so each ID must come from the resource table and not from a neighbour.
     */
    public static final class Color {
        public static final int one = 0x7f040076;
        public static final int two = 0x7f0400af;
        public static final int three = 0x7f0400a7;
        public static final int four = 0x7f040043;
        public static final int black = 0x7f040018;
        public static final int white = 0x7f0400b3;
        public static final int gray_line = 0x7f040051;
        public static final int gray_transparent = 0x7f040052;
        public static final int white_transparent = 0x7f0400b4;
        public static final int transparent = 0x7f0400ae;
        public static final int c_btn_color_bk_no_press_solid = 0x7f040024;
        public static final int c_btn_color_bk_pressed_solid = 0x7f040025;
        public static final int cpv_default_color = 0x7f040032;
        public static final int c_list_item_title = 0x7f040026;
        public static final int c_list_ttem_tip = 0x7f040027;
        public static final int gray_e5e5e5 = 0x7f04004d;
        public static final int dlg_color = 0x7f04003b;
        public static final int gray_424242 = 0x7f04004b;
        public static final int gray_e9_dddddd = 0x7f04004e;
        public static final int cover_gray = 0x7f040031;
        /**
         * et_start_color (entry 0x003e) is declared before et_end_color (0x003d) but sorts after
         * it. Swapping the two literals would quietly swap the colors that lookups return.
         */
        public static final int et_start_color = 0x7f04003e;
        public static final int et_end_color = 0x7f04003d;
        public static final int text = 0x7f0400a0;
        public static final int app_theme_color = 0x7f040011;
        public static final int default_normal_text_color = 0x7f040033;
        public static final int default_selected_text_color = 0x7f040034;
        public static final int reveal_color = 0x7f040089;
    }

    /**
     * Dimension resource IDs under type byte 0x05. The declaration order does not follow the
     * entries either: small_text_size (0x0082) comes after title_text_size (0x0094).
     */
    public static final class Dimen {
        public static final int cpv_default_thickness = 0x7f050047;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f050068;
        public static final int normal_text_size = 0x7f050071;
        public static final int title_text_size = 0x7f050094;
        public static final int small_text_size = 0x7f050082;
        public static final int too_small_text_size = 0x7f050095;
    }

    /**
     * Drawable resource IDs under type byte 0x06. As in the other groups, declaration order is
     * unrelated to entry order: line3 (0x0282) is declared last but is lower than most entries
     * above it.
     */
    public static final class Drawable2 {
        public static final int bg_dialog_btn = 0x7f0600ab;
        public static final int bg_of_textview = 0x7f0600af;
        public static final int btn_dlg_error_left = 0x7f0600c2;
        public static final int btn_dlg_error_right = 0x7f0600c3;
        public static final int circle = 0x7f0600e2;
        public static final int corners_dlg = 0x7f0600f7;
        public static final int dlg = 0x7f060140;
        public static final int dlg_btn = 0x7f060141;
        public static final int dlg_progressbar = 0x7f060143;
        public static final int gradual_button_change = 0x7f0601b2;
        public static final int gradual_change = 0x7f0601b3;
        public static final int gradual_touch = 0x7f0601b4;
        public static final int ic_launcher = 0x7f0601f4;
        public static final int icon_lock_black = 0x7f060218;
        public static final int icon_lock_red = 0x7f060219;
        public static final int icon_play = 0x7f060220;
        public static final int in = 0x7f060234;
        public static final int pop_nor = 0x7f060310;
        /**
         * playback_play_normal, playback_play_sel and playback_play_selected take the consecutive
         * entries 0x0308 to 0x030a. point (0x030f) and pop_nor (0x0310) follow them in the table
         * even though pop_nor is declared earlier.
         */
        public static final int playback_play_normal = 0x7f060308;
        public static final int playback_play_sel = 0x7f060309;
        public static final int playback_play_selected = 0x7f06030a;
        public static final int point = 0x7f06030f;
        public static final int rectangle_white_bottom_ash_shape = 0x7f060365;
        public static final int rectangle_white_bottom_gray_shape = 0x7f060366;
        public static final int shape_update_dlg_nagetive = 0x7f0603af;
        public static final int shape_update_dlg_positive = 0x7f0603b0;
        public static final int voice_mail_talk_normal = 0x7f060450;
        public static final int voice_mail_talk_selected = 0x7f060452;
        public static final int line3 = 0x7f060282;
        public static final int shape_fill_white_r15 = 0x7f0603a8;
    }

    /**
     * ID resources under type byte 0x07. A name can repeat across groups with a different value.
     * For example, Id.item_title_bar is 0x7f07025f while Layout.item_title_bar is 0x7f09012a, so
     * the enclosing class decides which resource an access means.
     */
    public static final class Id {
        public static final int quit = 0x7f0703e2;
        public static final int return_scan_result = 0x7f07043c;
        /**
         * decode (0x0133), decode_failed (0x0134) and decode_succeeded (0x0135) are consecutive
         * entries. encode_failed (0x0169) and encode_succeeded (0x016b) are not consecutive.
         */
        public static final int decode = 0x7f070133;
        public static final int decode_succeeded = 0x7f070135;
        public static final int launch_product_query = 0x7f070296;
        public static final int restart_preview = 0x7f07043b;
        public static final int decode_failed = 0x7f070134;
        public static final int auto_focus = 0x7f070058;
        public static final int encode_failed = 0x7f070169;
        public static final int encode_succeeded = 0x7f07016b;
        public static final int search_book_contents_succeeded = 0x7f070493;
        public static final int search_book_contents_failed = 0x7f070492;
        public static final int relativeLayout1 = 0x7f070420;
        public static final int img_line = 0x7f070235;
        public static final int dlg_subtitle = 0x7f070157;
        public static final int dlg_top_rl = 0x7f070159;
        public static final int dlg_top_line = 0x7f070158;
        public static final int dlg_top_title = 0x7f07015a;
        public static final int dlg_content_list = 0x7f070155;
        public static final int dlg_content_tip = 0x7f070156;
        public static final int dlg_content_item_text = 0x7f070154;
        public static final int editInputPass = 0x7f07015e;
        public static final int btnDigOk = 0x7f07008b;
        public static final int btnDigCancel = 0x7f07008a;
        public static final int error_inside_ll = 0x7f070174;
        public static final int error_info_tv = 0x7f070173;
        public static final int error_detail_top_line_v = 0x7f070172;
        public static final int error_detail_info_text_tv = 0x7f070170;
        public static final int error_detail_info_tv = 0x7f070171;
        public static final int loadingView = 0x7f0702e5;
        public static final int gvImages = 0x7f0701f2;
        public static final int tvTitle = 0x7f07057a;
        public static final int line = 0x7f0702af;
        public static final int textView1 = 0x7f07054c;
        public static final int ok_tv = 0x7f070378;
        public static final int promptTV = 0x7f0703d9;
        public static final int squareProgressBar1 = 0x7f07050d;
        public static final int item_title_bar = 0x7f07025f;
        public static final int ll = 0x7f0702d1;
        /**
         * tv (0x0576), tv_right (0x05d0) and right_tv (0x0446) are three separate entries. A view
         * looked up under one of them will not be found under another.
         */
        public static final int tv = 0x7f070576;
        public static final int btn_iv = 0x7f070097;
        public static final int btn_tv = 0x7f07009c;
        public static final int list_icon = 0x7f0702cc;
        public static final int list_tv = 0x7f0702cf;
        public static final int list_right = 0x7f0702ce;
        public static final int icon = 0x7f070206;
        public static final int icon2 = 0x7f070207;
        public static final int imageview_nodeImage = 0x7f070218;
        public static final int textview_nodeDescription = 0x7f070551;
        public static final int selected_view = 0x7f0704ae;
        public static final int imageView1 = 0x7f07020e;
        public static final int line1 = 0x7f0702b0;
        public static final int imageview_expandedImage = 0x7f070217;
        public static final int tab = 0x7f070534;
        public static final int tab_image = 0x7f070537;
        public static final int tab_tv = 0x7f070538;
        public static final int tab_tv_bottom = 0x7f070539;
        public static final int tab_tv_right = 0x7f07053a;
        public static final int left_ib = 0x7f0702a3;
        public static final int tv_right = 0x7f0705d0;
        public static final int left_tv = 0x7f0702a6;
        public static final int title = 0x7f070562;
        public static final int titleLayout = 0x7f070564;
        public static final int right_ib = 0x7f070442;
        public static final int right_tv = 0x7f070446;
        public static final int second_right_Iv = 0x7f07049d;
        /**
         * The three np__ entries take the consecutive IDs 0x036d to 0x036f, in the same order as
         * declared.
         */
        public static final int np__decrement = 0x7f07036d;
        public static final int np__increment = 0x7f07036e;
        public static final int np__numberpicker_input = 0x7f07036f;
        public static final int viewCircle = 0x7f07064e;
        public static final int item_touch_helper_previous_elevation = 0x7f070261;
        public static final int tv_tip = 0x7f0705de;
        /**
         * iv_ripple_bg (0x0288) is declared first but follows iv_ripple_action_1 to
         * iv_ripple_action_3 (0x0285 to 0x0287) in the table.
         */
        public static final int iv_ripple_bg = 0x7f070288;
        public static final int iv_ripple_action_1 = 0x7f070285;
        public static final int iv_ripple_action_2 = 0x7f070286;
        public static final int iv_ripple_action_3 = 0x7f070287;
        public static final int ripple_layout = 0x7f070447;
        public static final int tv_file_list_media_type = 0x7f0705ab;
        public static final int iv_file_list_play_state = 0x7f070278;
        public static final int tv_file_list_title_name = 0x7f0705ae;
        public static final int layoutRoot = 0x7f070298;
        /**
         * Each of these two buttons has an _overlay ID at the next entry: 0x035b and 0x035c for
         * the first, 0x03cf and 0x03d0 for the second.
         */
        public static final int nagative_button = 0x7f07035b;
        public static final int nagative_button_overlay = 0x7f07035c;
        public static final int positive_button = 0x7f0703cf;
        public static final int positive_button_overlay = 0x7f0703d0;
        public static final int txtDigTitle = 0x7f0705ed;
    }

    /**
     * Integer resource IDs under type byte 0x08. The six entries are consecutive, 0x0004 to
     * 0x0009, and are declared in that order.
     */
    public static final class Integer {
        public static final int cpv_default_anim_duration = 0x7f080004;
        public static final int cpv_default_anim_steps = 0x7f080005;
        public static final int cpv_default_anim_swoop_duration = 0x7f080006;
        public static final int cpv_default_anim_sync_duration = 0x7f080007;
        public static final int cpv_default_max_progress = 0x7f080008;
        public static final int cpv_default_progress = 0x7f080009;
    }

    /**
     * Layout resource IDs under type byte 0x09. These name whole layout files and are not
     * interchangeable with Id entries of the same name, such as item_title_bar.
     */
    public static final class Layout {
        public static final int dlg_progress = 0x7f0900a5;
        public static final int dlg_pass_err = 0x7f0900a4;
        public static final int item_title_bar = 0x7f09012a;
        public static final int loading_dialog = 0x7f09013f;
        public static final int treeview_item = 0x7f090185;
        public static final int item_image_text = 0x7f090107;
        public static final int update_tip_dlg = 0x7f090186;
        public static final int dlg_wait = 0x7f0900ad;
        public static final int dlg_error_prompt = 0x7f09009e;
        public static final int btn_color_bk = 0x7f090087;
        public static final int bottom_touch_btn = 0x7f090085;
        public static final int bottom_tab_btn = 0x7f090084;
        public static final int item_list = 0x7f090113;
        public static final int list_select_item = 0x7f09013d;
        public static final int dlg_content_item = 0x7f09009d;
        public static final int widget_progressbarview = 0x7f090192;
        public static final int item_images = 0x7f090108;
        public static final int number_picker_with_selector_wheel = 0x7f09015f;
        public static final int xtabbar = 0x7f09019c;
        public static final int ripple_tab_btn = 0x7f090172;
    }

    /**
     * Style resource IDs under type byte 0x0d. Similar names are distinct entries: dialog
     * (0x0157), custom_dialog (0x0156) and CustomDialog (0x008e) are three different styles.
     */
    public static final class Style {
        public static final int AppBaseTheme = 0x7f0d0005;
        public static final int AppTheme = 0x7f0d0006;
        public static final int spots_dialog = 0x7f0d0163;
        public static final int ErrorDialogStyle = 0x7f0d0090;
        /**
         * NPWidget, NPWidget_Holo_Light_NumberPicker, NPWidget_Holo_NumberPicker and
         * NPWidget_NumberPicker occupy 0x0091 to 0x0094 in that order, which differs from the
         * declaration order here.
         */
        public static final int NPWidget = 0x7f0d0091;
        public static final int NPWidget_NumberPicker = 0x7f0d0094;
        public static final int NPWidget_Holo_Light_NumberPicker = 0x7f0d0092;
        public static final int NPWidget_Holo_NumberPicker = 0x7f0d0093;
        public static final int SampleTheme = 0x7f0d00ab;
        public static final int dialog = 0x7f0d0157;
        public static final int splash_style = 0x7f0d0162;
        public static final int XMDialogStyle = 0x7f0d0152;
        public static final int CustomDialog = 0x7f0d008e;
        public static final int custom_dialog = 0x7f0d0156;
    }

    /**
     * Each int[] lists its attribute IDs in ascending numeric order, and each companion constant
     * is the position of the attribute its name ends with. When an array is passed to
     * obtainStyledAttributes, the returned TypedArray is indexed by those same positions.
     * Inserting, removing or reordering an ID therefore shifts every later position, and every
     * index constant after it must be renumbered to match.
     */
    public static final class Styleable {
        /**
         * The three entries equal Attr.corners (0x7f0100bc), Attr.no_press_solid (0x7f010157) and
         * Attr.pressed_solid (0x7f01016c).
         */
        public static final int[] BtnColorBK = {0x7f0100bc, 0x7f010157, 0x7f01016c};
        /**
         * If a new attribute with an ID between 0x7f010157 and 0x7f01016c were added here, it
         * would take index 2 and pressed_solid would move to 3.
         */
        public static final int BtnColorBK_corners = 0;
        public static final int BtnColorBK_no_press_solid = 1;
        public static final int BtnColorBK_pressed_solid = 2;
        /**
         * The first entry is a framework ID, placed first because 0x01... sorts below 0x7f....
         * Every app attribute therefore sits one slot later than it would alone. Index 1 is
         * Attr.BtnValue (0x7f010008), and index 10 is Attr.rightText (0x7f010187).
         */
        public static final int[] ButtonCheck = {0x0101014f, 0x7f010008, 0x7f01001e, 0x7f010027, 0x7f01002a, 0x7f01002e, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010080, 0x7f010187};
        /**
         * Index 0 reads the framework ID 0x0101014f, the one entry in ButtonCheck without the 0x7f
         * package byte. The app attributes start at index 1.
         */
        public static final int ButtonCheck_android_text = 0;
        public static final int ButtonCheck_BtnValue = 1;
        public static final int ButtonCheck_NormalBkg = 2;
        public static final int ButtonCheck_RippleRes = 3;
        public static final int ButtonCheck_SelectedBkg = 4;
        public static final int ButtonCheck_Text = 5;
        public static final int ButtonCheck_TextNormalColor = 6;
        public static final int ButtonCheck_TextSelectedColor = 7;
        public static final int ButtonCheck_TextSize = 8;
        /**
         * bottomText (0x7f010080) and rightText (0x7f010187) are the two largest IDs in
         * ButtonCheck, so they take the last two slots, 9 and 10.
         */
        public static final int ButtonCheck_bottomText = 9;
        /**
         * This index reads Attr.rightText (0x7f010187), not Attr.RightText (0x7f010024). XTitleBar
         * reads the other one, at its index 8.
         */
        public static final int ButtonCheck_rightText = 10;
        /**
         * After the framework entry at index 0, this array holds the contiguous Attr range
         * 0x7f010000 to 0x7f010007. The index is the entry number plus one. For example, BtValue
         * at entry 0x0007 sits at index 8.
         */
        public static final int[] ButtonTouch = {0x0101014f, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007};
        /**
         * ButtonTouch starts with the same framework ID as ButtonCheck, 0x0101014f, so both arrays
         * read it at index 0.
         */
        public static final int ButtonTouch_android_text = 0;
        public static final int ButtonTouch_BtImageCorners = 1;
        public static final int ButtonTouch_BtImageNormalBg = 2;
        public static final int ButtonTouch_BtImageSelectedBg = 3;
        public static final int ButtonTouch_BtText = 4;
        public static final int ButtonTouch_BtTextNormalColor = 5;
        public static final int ButtonTouch_BtTextSelectedColor = 6;
        public static final int ButtonTouch_BtTextSize = 7;
        /**
         * BtValue (0x7f010007) is the last entry here. ButtonCheck instead reads the separate
         * attribute BtnValue (0x7f010008), at its index 1.
         */
        public static final int ButtonTouch_BtValue = 8;
        /**
         * Fourteen contiguous Attr entries, 0x7f01009e to 0x7f0100ab. The index is the entry minus
         * 0x9e. For example, colorBtnValue is 0xab - 0x9e = 13.
         */
        public static final int[] ChangeColorButton = {0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab};
        /**
         * No framework entry comes before this array, so index 0 is already an app attribute,
         * unlike ButtonCheck and ButtonTouch.
         */
        public static final int ChangeColorButton_colorBtnAlpha = 0;
        public static final int ChangeColorButton_colorBtnAlphaEnable = 1;
        public static final int ChangeColorButton_colorBtnBottomText = 2;
        public static final int ChangeColorButton_colorBtnCheckEnable = 3;
        public static final int ChangeColorButton_colorBtnImgVisibility = 4;
        public static final int ChangeColorButton_colorBtnLeftText = 5;
        public static final int ChangeColorButton_colorBtnNormalImg = 6;
        public static final int ChangeColorButton_colorBtnRightText = 7;
        public static final int ChangeColorButton_colorBtnSelectedImg = 8;
        public static final int ChangeColorButton_colorBtnTextColor = 9;
        public static final int ChangeColorButton_colorBtnTextPressedColor = 10;
        public static final int ChangeColorButton_colorBtnTextSize = 11;
        public static final int ChangeColorButton_colorBtnTopText = 12;
        public static final int ChangeColorButton_colorBtnValue = 13;
        /**
         * Ten contiguous Attr entries, 0x7f0100bd to 0x7f0100c6. The index is the entry minus
         * 0xbd. For example, cpv_thickness is 0xc6 - 0xbd = 9.
         */
        public static final int[] CircularProgressView = {0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6};
        /**
         * These indices refer only to attribute IDs. The cpv_default_ entries in Bool, Color,
         * Dimen and Integer are resources of other types and cannot stand in for them.
         */
        public static final int CircularProgressView_cpv_animAutostart = 0;
        public static final int CircularProgressView_cpv_animDuration = 1;
        public static final int CircularProgressView_cpv_animSteps = 2;
        public static final int CircularProgressView_cpv_animSwoopDuration = 3;
        public static final int CircularProgressView_cpv_animSyncDuration = 4;
        public static final int CircularProgressView_cpv_color = 5;
        public static final int CircularProgressView_cpv_indeterminate = 6;
        public static final int CircularProgressView_cpv_maxProgress = 7;
        public static final int CircularProgressView_cpv_progress = 8;
        public static final int CircularProgressView_cpv_thickness = 9;
        /**
         * This array skips several Attr IDs inside its range, such as 0x7f010011 and 0x7f010012
         * and the run 0x7f010017 to 0x7f01001b. The index cannot be computed from the ID and must
         * be taken from the constants below. For example, Tip (0x7f01003e) is at index 13 and
         * Title (0x7f01003f) is at index 14.
         */
        public static final int[] ListSelectItem = {0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f01001c, 0x7f01003e, 0x7f01003f};
        /**
         * For indices 0 to 7 the contiguous run gives index = entry minus 9, for example CapSize
         * at 0x0b - 0x09 = 2. From index 8 on that formula fails: ItemTipColor (entry 0x13) is at
         * 8, not 10.
         */
        public static final int ListSelectItem_Cap = 0;
        public static final int ListSelectItem_CapColor = 1;
        public static final int ListSelectItem_CapSize = 2;
        public static final int ListSelectItem_IconValue = 3;
        public static final int ListSelectItem_ImageLeft1 = 4;
        public static final int ListSelectItem_ImageLeft2 = 5;
        public static final int ListSelectItem_ImageRight1 = 6;
        public static final int ListSelectItem_ImageRight2 = 7;
        public static final int ListSelectItem_ItemTipColor = 8;
        public static final int ListSelectItem_ItemTipSize = 9;
        public static final int ListSelectItem_ItemTitleColor = 10;
        public static final int ListSelectItem_ItemTitleSize = 11;
        public static final int ListSelectItem_LineColor = 12;
        /**
         * Between LineColor at 12 (0x7f01001c) and Tip at 13 (0x7f01003e) lie IDs that other
         * arrays list, such as NormalBkg (0x7f01001e) in ButtonCheck. None of them count toward
         * these positions.
         */
        public static final int ListSelectItem_Tip = 13;
        public static final int ListSelectItem_Title = 14;
        /**
         * Two entries, loadingText at index 0 and loadingTextAppearance at index 1. The order
         * follows the IDs 0x7f010143 and 0x7f010144.
         */
        public static final int[] LoadingView = {0x7f010143, 0x7f010144};
        public static final int LoadingView_loadingText = 0;
        public static final int LoadingView_loadingTextAppearance = 1;
        /**
         * divider1 (0x7f0100d2) has the lowest ID here, so it takes index 0. The last entry,
         * virtualButtonPressedDrawable (0x7f01020c), is index 10. The array has 11 entries.
         */
        public static final int[] NumberPicker = {0x7f0100d2, 0x7f010119, 0x7f01011a, 0x7f01011b, 0x7f01011c, 0x7f01011d, 0x7f010197, 0x7f010198, 0x7f010199, 0x7f0101b3, 0x7f01020c};
        /**
         * Indices 1 to 5 are the run 0x7f010119 to 0x7f01011d and indices 6 to 8 the run
         * 0x7f010197 to 0x7f010199. The jumps between runs mean no index here can be computed from
         * an ID.
         */
        public static final int NumberPicker_divider1 = 0;
        public static final int NumberPicker_internalLayout = 1;
        public static final int NumberPicker_internalMaxHeight = 2;
        public static final int NumberPicker_internalMaxWidth = 3;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMinWidth = 5;
        public static final int NumberPicker_selectionDivider = 6;
        public static final int NumberPicker_selectionDividerHeight = 7;
        public static final int NumberPicker_selectionDividersDistance = 8;
        public static final int NumberPicker_solidColor = 9;
        public static final int NumberPicker_virtualButtonPressedDrawable = 10;
        /**
         * Index 0 is the framework ID 0x010100c4, read through RecyclerView_android_orientation.
         * The four app attributes follow in ID order, from layoutManager (0x7f010125) at index 1
         * to stackFromEnd (0x7f0101ba) at index 4.
         */
        public static final int[] RecyclerView = {0x010100c4, 0x7f010125, 0x7f010186, 0x7f0101b4, 0x7f0101ba};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * Single-entry set. anim_duration (0x7f010069) is always read at index 0.
         */
        public static final int[] SwipeMenu = {0x7f010069};
        public static final int SwipeMenu_anim_duration = 0;
        /**
         * Six contiguous Attr entries, 0x7f010038 to 0x7f01003d. The index is the entry minus
         * 0x38. For example, TimeTextSize is 0x3d - 0x38 = 5.
         */
        public static final int[] TimeAxis = {0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d};
        public static final int TimeAxis_TimeAxisAlpha = 0;
        public static final int TimeAxis_TimeBottomPadding = 1;
        public static final int TimeAxis_TimeLineColor = 2;
        public static final int TimeAxis_TimeLineSize = 3;
        public static final int TimeAxis_TimeTextColor = 4;
        public static final int TimeAxis_TimeTextSize = 5;
        /**
         * Three entries in ID order: IsSetToBK (0x7f010012), NormalImage (0x7f010020) and
         * SelectedImage (0x7f01002c).
         */
        public static final int[] XImageBtn = {0x7f010012, 0x7f010020, 0x7f01002c};
        /**
         * NormalImage and SelectedImage are different attributes from NormalBkg (0x7f01001e) and
         * SelectedBkg (0x7f01002a), which ButtonCheck reads. Each array yields values only for the
         * IDs it lists.
         */
        public static final int XImageBtn_IsSetToBK = 0;
        public static final int XImageBtn_NormalImage = 1;
        public static final int XImageBtn_SelectedImage = 2;
        /**
         * The framework entry takes index 0. Text1 to Text6 (0x7f01002f to 0x7f010034) fill
         * indices 1 to 6. tb_backgroud has the highest ID (0x7f0101dc) and is last at index 7, so
         * the array holds 8 IDs.
         */
        public static final int[] XTabBar = {0x01010098, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f0101dc};
        /**
         * Index 0 here is the framework ID 0x01010098, not the 0x0101014f at index 0 of
         * ButtonCheck and ButtonTouch. Index constants named _android_ in different arrays do not
         * refer to the same attribute.
         */
        public static final int XTabBar_android_textColor = 0;
        public static final int XTabBar_Text1 = 1;
        public static final int XTabBar_Text2 = 2;
        public static final int XTabBar_Text3 = 3;
        public static final int XTabBar_Text4 = 4;
        public static final int XTabBar_Text5 = 5;
        public static final int XTabBar_Text6 = 6;
        /**
         * Index 7 depends on 0x7f0101dc being larger than every Text ID. No ID between 0x7f010034
         * and 0x7f0101dc is listed in XTabBar, so nothing sits between Text6 and tb_backgroud.
         */
        public static final int XTabBar_tb_backgroud = 7;
        /**
         * Sixteen entries running from ImageValue (0x7f010011) at index 0 to TitleTextSize
         * (0x7f010042) at index 15. The IDs are sorted but not contiguous. For example, 0x7f01001b
         * at index 5 is followed by 0x7f010022 at index 6.
         */
        public static final int[] XTitleBar = {0x7f010011, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010028, 0x7f010029, 0x7f010040, 0x7f010041, 0x7f010042};
        /**
         * ImageValue (0x7f010011) is the ID that ListSelectItem skips between ImageRight2 and
         * ItemTipColor. It therefore opens this array instead.
         */
        public static final int XTitleBar_ImageValue = 0;
        public static final int XTitleBar_LeftBtn_Nor = 1;
        public static final int XTitleBar_LeftBtn_Sel = 2;
        public static final int XTitleBar_LeftText = 3;
        public static final int XTitleBar_LeftTextColor = 4;
        public static final int XTitleBar_LeftTextSize = 5;
        /**
         * RightBtn_Nor at 6 directly follows LeftTextSize at 5 even though its ID jumps from
         * 0x7f01001b to 0x7f010022. Index 6 is not 0x22 - 0x11 = 17, because positions count only
         * the IDs listed.
         */
        public static final int XTitleBar_RightBtn_Nor = 6;
        public static final int XTitleBar_RightBtn_Sel = 7;
        public static final int XTitleBar_RightText = 8;
        public static final int XTitleBar_RightTextColor = 9;
        public static final int XTitleBar_RightTextSize = 10;
        /**
         * RippleRes (0x7f010027), which lies between RightTextSize and SecondRightBtn_Nor, belongs
         * to ButtonCheck and takes no slot here. That keeps SecondRightBtn_Nor at 11.
         */
        public static final int XTitleBar_SecondRightBtn_Nor = 11;
        public static final int XTitleBar_SecondRightBtn_Sel = 12;
        /**
         * TitleText at 13 jumps from 0x7f010029 to 0x7f010040, passing over the ButtonCheck,
         * XTabBar and TimeAxis IDs in that span.
         */
        public static final int XTitleBar_TitleText = 13;
        public static final int XTitleBar_TitleTextColor = 14;
        public static final int XTitleBar_TitleTextSize = 15;
    }
}
