package android.support.a;

public final class R {

    public static final class styleable {
        public static final int[] FontFamily = {2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164};
        public static final int[] FontFamilyFont = {2130903157, 2130903165, 2130903166};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558674;
    }

    public static final class layout {
        public static final int notification_action = 2131361833;
        public static final int notification_action_tombstone = 2131361834;
        public static final int notification_template_custom_big = 2131361841;
        public static final int notification_template_icon_group = 2131361842;
        public static final int notification_template_part_chronometer = 2131361846;
        public static final int notification_template_part_time = 2131361847;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296262;
    }

    public static final class id {
        public static final int action_container = 2131230749;
        public static final int action_divider = 2131230751;
        public static final int action_image = 2131230753;
        public static final int action_text = 2131230767;
        public static final int actions = 2131230768;
        public static final int async = 2131230780;
        public static final int blocking = 2131230783;
        public static final int chronometer = 2131230804;
        public static final int forever = 2131230830;
        public static final int icon = 2131230837;
        public static final int icon_group = 2131230838;
        public static final int info = 2131230842;
        public static final int italic = 2131230847;
        public static final int line1 = 2131230849;
        public static final int line3 = 2131230850;
        public static final int normal = 2131230870;
        public static final int notification_background = 2131230871;
        public static final int notification_main_column = 2131230872;
        public static final int notification_main_column_container = 2131230873;
        public static final int right_icon = 2131230890;
        public static final int right_side = 2131230891;
        public static final int text = 2131230954;
        public static final int text2 = 2131230955;
        public static final int time = 2131230959;
        public static final int title = 2131230962;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165377;
        public static final int notification_bg = 2131165378;
        public static final int notification_bg_low = 2131165379;
        public static final int notification_bg_low_normal = 2131165380;
        public static final int notification_bg_low_pressed = 2131165381;
        public static final int notification_bg_normal = 2131165382;
        public static final int notification_bg_normal_pressed = 2131165383;
        public static final int notification_icon_background = 2131165384;
        public static final int notification_template_icon_bg = 2131165385;
        public static final int notification_template_icon_low_bg = 2131165386;
        public static final int notification_tile_bg = 2131165387;
        public static final int notify_panel_notification_icon_bg = 2131165388;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099726;
        public static final int compat_button_inset_vertical_material = 2131099727;
        public static final int compat_button_padding_horizontal_material = 2131099728;
        public static final int compat_button_padding_vertical_material = 2131099729;
        public static final int compat_control_corner_material = 2131099730;
        public static final int notification_action_icon_size = 2131099746;
        public static final int notification_action_text_size = 2131099747;
        public static final int notification_big_circle_margin = 2131099748;
        public static final int notification_content_margin_start = 2131099749;
        public static final int notification_large_icon_height = 2131099750;
        public static final int notification_large_icon_width = 2131099751;
        public static final int notification_main_column_padding_top = 2131099752;
        public static final int notification_media_narrow_margin = 2131099753;
        public static final int notification_right_icon_size = 2131099754;
        public static final int notification_right_side_padding_top = 2131099755;
        public static final int notification_small_icon_background_padding = 2131099756;
        public static final int notification_small_icon_size_as_large = 2131099757;
        public static final int notification_subtext_size = 2131099758;
        public static final int notification_top_pad = 2131099759;
        public static final int notification_top_pad_large_text = 2131099760;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034191;
        public static final int notification_icon_bg_color = 2131034192;
        public static final int ripple_material_light = 2131034205;
        public static final int secondary_text_default_material_light = 2131034207;
    }
}
