package androidx.viewpager;

public final class R {
	private R(){}

	public static final class attr {
		public static int alpha = 0x7f020027;
		public static int ttcIndex = 0x7f02013c;
		public static int fontWeight = 0x7f020084;
		public static int fontVariationSettings = 0x7f020083;
		public static int fontStyle = 0x7f020082;
		public static int fontProviderFetchTimeout = 0x7f02007f;
		public static int fontProviderFetchStrategy = 0x7f02007e;
		public static int fontProviderCerts = 0x7f02007d;
		public static int fontProviderAuthority = 0x7f02007c;
		public static int fontProviderPackage = 0x7f020080;
		public static int fontProviderQuery = 0x7f020081;
		public static int font = 0x7f02007a;

		private attr(){}
	}
	public static final class id {
		public static int blocking = 0x7f070020;
		public static int italic = 0x7f070077;
		public static int forever = 0x7f070067;
		public static int normal = 0x7f070095;
		public static int async = 0x7f07001d;
		public static int action_divider = 0x7f07000f;
		public static int icon_group = 0x7f070071;
		public static int notification_main_column = 0x7f070097;
		public static int line1 = 0x7f070081;
		public static int line3 = 0x7f070082;
		public static int right_icon = 0x7f0700a4;
		public static int time = 0x7f0700d5;
		public static int info = 0x7f070075;
		public static int right_side = 0x7f0700a5;
		public static int icon = 0x7f070070;
		public static int text2 = 0x7f0700d2;
		public static int text = 0x7f0700d1;
		public static int title = 0x7f0700d7;
		public static int action_image = 0x7f070010;
		public static int notification_background = 0x7f070096;
		public static int action_text = 0x7f070016;
		public static int notification_main_column_container = 0x7f070098;
		public static int tag_unhandled_key_listeners = 0x7f0700d0;
		public static int tag_transition_group = 0x7f0700ce;
		public static int actions = 0x7f070017;
		public static int tag_unhandled_key_event_manager = 0x7f0700cf;
		public static int chronometer = 0x7f070037;
		public static int action_container = 0x7f07000d;

		private id(){}
	}
	public static final class color {
		public static int notification_action_color_filter = 0x7f040043;
		public static int notification_icon_bg_color = 0x7f040044;
		public static int ripple_material_light = 0x7f04004e;
		public static int secondary_text_default_material_light = 0x7f040050;

		private color(){}
	}
	public static final class dimen {
		public static int notification_large_icon_width = 0x7f050060;
		public static int notification_big_circle_margin = 0x7f05005d;
		public static int notification_subtext_size = 0x7f050067;
		public static int notification_small_icon_background_padding = 0x7f050065;
		public static int notification_main_column_padding_top = 0x7f050061;
		public static int compat_button_inset_horizontal_material = 0x7f05004b;
		public static int compat_button_inset_vertical_material = 0x7f05004c;
		public static int compat_button_padding_horizontal_material = 0x7f05004d;
		public static int compat_button_padding_vertical_material = 0x7f05004e;
		public static int compat_control_corner_material = 0x7f05004f;
		public static int compat_notification_large_icon_max_height = 0x7f050050;
		public static int compat_notification_large_icon_max_width = 0x7f050051;
		public static int notification_action_icon_size = 0x7f05005b;
		public static int notification_action_text_size = 0x7f05005c;
		public static int notification_content_margin_start = 0x7f05005e;
		public static int notification_large_icon_height = 0x7f05005f;
		public static int notification_media_narrow_margin = 0x7f050062;
		public static int notification_right_icon_size = 0x7f050063;
		public static int notification_right_side_padding_top = 0x7f050064;
		public static int notification_small_icon_size_as_large = 0x7f050066;
		public static int notification_top_pad = 0x7f050068;
		public static int notification_top_pad_large_text = 0x7f050069;

		private dimen(){}
	}
	public static final class drawable {
		public static int notification_template_icon_bg = 0x7f060094;
		public static int notification_action_background = 0x7f06008c;
		public static int notification_icon_background = 0x7f060093;
		public static int notification_template_icon_low_bg = 0x7f060095;
		public static int notification_tile_bg = 0x7f060096;
		public static int notify_panel_notification_icon_bg = 0x7f060097;
		public static int notification_bg = 0x7f06008d;
		public static int notification_bg_low = 0x7f06008e;
		public static int notification_bg_low_normal = 0x7f06008f;
		public static int notification_bg_low_pressed = 0x7f060090;
		public static int notification_bg_normal = 0x7f060091;
		public static int notification_bg_normal_pressed = 0x7f060092;

		private drawable(){}
	}
	public static final class integer {
		public static int status_bar_notification_info_maxnum = 0x7f080004;

		private integer(){}
	}
	public static final class layout {
		public static int notification_template_part_time = 0x7f09003e;
		public static int notification_template_part_chronometer = 0x7f09003d;
		public static int notification_action_tombstone = 0x7f09003a;
		public static int notification_template_custom_big = 0x7f09003b;
		public static int notification_action = 0x7f090039;
		public static int notification_template_icon_group = 0x7f09003c;

		private layout(){}
	}
	public static final class string {
		public static int status_bar_notification_info_overflow = 0x7f0b00a7;

		private string(){}
	}
	public static final class style {
		public static int TextAppearance_Compat_Notification_Title = 0x7f0c00f0;
		public static int TextAppearance_Compat_Notification_Info = 0x7f0c00ed;
		public static int TextAppearance_Compat_Notification = 0x7f0c00ec;
		public static int TextAppearance_Compat_Notification_Line2 = 0x7f0c00ee;
		public static int TextAppearance_Compat_Notification_Time = 0x7f0c00ef;
		public static int Widget_Compat_NotificationActionContainer = 0x7f0c0158;
		public static int Widget_Compat_NotificationActionText = 0x7f0c0159;

		private style(){}
	}
	public static final class styleable {
		public static int ColorStateListItem_alpha = 2;
		public static int ColorStateListItem_android_alpha = 1;
		public static int ColorStateListItem_android_color = 0;
		public static int[] ColorStateListItem = {0x010101a5, 0x0101031f, 0x7f020027};
		public static int FontFamily_fontProviderFetchStrategy = 0x2;
		public static int FontFamily_fontProviderFetchTimeout = 0x3;
		public static int FontFamily_fontProviderPackage = 0x4;
		public static int FontFamily_fontProviderCerts = 0x1;
		public static int FontFamily_fontProviderQuery = 0x5;
		public static int FontFamily_fontProviderAuthority = 0x0;
		public static int[] FontFamily = {0x7f02007c, 0x7f02007d, 0x7f02007e, 0x7f02007f, 0x7f020080, 0x7f020081};
		public static int FontFamilyFont_fontWeight = 0x8;
		public static int FontFamilyFont_fontStyle = 0x6;
		public static int FontFamilyFont_font = 0x5;
		public static int FontFamilyFont_android_fontVariationSettings = 0x4;
		public static int FontFamilyFont_ttcIndex = 0x9;
		public static int FontFamilyFont_android_font = 0x0;
		public static int FontFamilyFont_fontVariationSettings = 0x7;
		public static int FontFamilyFont_android_fontWeight = 0x1;
		public static int FontFamilyFont_android_ttcIndex = 0x3;
		public static int FontFamilyFont_android_fontStyle = 0x2;
		public static int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f02007a, 0x7f020082, 0x7f020083, 0x7f020084, 0x7f02013c};
		public static int GradientColorItem_android_color = 0;
		public static int GradientColorItem_android_offset = 0x1;
		public static int[] GradientColorItem = {0x010101a5, 0x01010514};
		public static int GradientColor_android_gradientRadius = 0x5;
		public static int GradientColor_android_centerColor = 0x7;
		public static int GradientColor_android_startX = 0x8;
		public static int GradientColor_android_startColor = 0x0;
		public static int GradientColor_android_startY = 0x9;
		public static int GradientColor_android_centerX = 0x3;
		public static int GradientColor_android_endColor = 0x1;
		public static int GradientColor_android_endY = 0xb;
		public static int GradientColor_android_endX = 0xa;
		public static int GradientColor_android_type = 0x2;
		public static int GradientColor_android_tileMode = 0x6;
		public static int GradientColor_android_centerY = 0x4;
		public static int[] GradientColor = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};

		private styleable(){}
	}
}
