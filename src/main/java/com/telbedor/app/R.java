package com.telbedor.app;

public final class R {
    private R() { }

    public static final class color {
        private color() { }

        public static int black = 2131099681;

        public static int purple_200 = 2131100616;

        public static int purple_500 = 2131100617;

        public static int purple_700 = 2131100618;

        public static int teal_200 = 2131100631;

        public static int teal_700 = 2131100632;

        public static int white = 2131100635;
    }

    public static final class dimen {
        private dimen() { }

        public static int fab_margin = 2131165367;

        public static int fragment_horizontal_margin = 2131165371;

        public static int item_transform_image_length = 2131165382;

        public static int reflow_text_block_horizontal_gap = 2131166340;

        public static int reflow_text_block_max_percent = 2131166341;

        public static int reflow_text_description_size = 2131166342;

        public static int reflow_text_title_size = 2131166343;
    }

    public static final class drawable {
        private drawable() { }

        public static int avatar_1 = 2131230843;

        public static int avatar_10 = 2131230844;

        public static int avatar_11 = 2131230845;

        public static int avatar_12 = 2131230846;

        public static int avatar_13 = 2131230847;

        public static int avatar_14 = 2131230848;

        public static int avatar_15 = 2131230849;

        public static int avatar_16 = 2131230850;

        public static int avatar_2 = 2131230851;

        public static int avatar_3 = 2131230852;

        public static int avatar_4 = 2131230853;

        public static int avatar_5 = 2131230854;

        public static int avatar_6 = 2131230855;

        public static int avatar_7 = 2131230856;

        public static int avatar_8 = 2131230857;

        public static int avatar_9 = 2131230858;

        public static int btn_my_list = 2131230865;

        public static int btn_watch = 2131230870;

        public static int carton_zaman_background = 2131230871;

        public static int cartoon_card = 2131230872;

        public static int cartoon_placeholder = 2131230873;

        public static int categories_section_bg = 2131230874;

        public static int category_button = 2131230875;

        public static int continue_section_bg = 2131230895;

        public static int episode_button = 2131230901;

        public static int episode_button_focused = 2131230902;

        public static int favorite_button = 2131230984;

        public static int favorites_section_bg = 2131230985;

        public static int hero_gradient = 2131230988;

        public static int ic_camera_black_24dp = 2131230996;

        public static int ic_gallery_black_24dp = 2131231001;

        public static int ic_launcher_background = 2131231003;

        public static int ic_launcher_foreground = 2131231004;

        public static int ic_launcher_round_background = 2131231005;

        public static int ic_settings_black_24dp = 2131231015;

        public static int ic_slideshow_black_24dp = 2131231016;

        public static int latest_section_bg = 2131231017;

        public static int logo_kz = 2131231018;

        public static int main_background = 2131231054;

        public static int my_list_blue = 2131231138;

        public static int player_button_blue = 2131231155;

        public static int player_button_dark = 2131231156;

        public static int search_background = 2131231157;

        public static int section_continue_bg = 2131231158;

        public static int section_favorites_bg = 2131231159;

        public static int side_nav_bar = 2131231160;

        public static int subscription_status_bg = 2131231161;

        public static int tv_banner = 2131231165;

        public static int tv_startup = 2131231166;

        public static int watch_now_red = 2131231167;
    }

    public static final class font {
        private font() { }

        public static int kufi = 2131296256;
    }

    public static final class id {
        private id() { }

        public static int activationRoot = 2131361862;

        public static int activity_container = 2131361864;

        public static int bottom_nav_view = 2131361898;

        public static int btnActivate = 2131361908;

        public static int btnBack = 2131361909;

        public static int btnFavorite = 2131361910;

        public static int btnMyList = 2131361911;

        public static int btnNext = 2131361912;

        public static int btnPrevious = 2131361913;

        public static int btnSubscriptionStatus = 2131361914;

        public static int btnWatchNow = 2131361915;

        public static int categoriesSection = 2131361921;

        public static int categorySectionsContainer = 2131361922;

        public static int content_main = 2131361947;

        public static int continueSection = 2131361949;

        public static int coordinator_layout = 2131361952;

        public static int episodeNavigation = 2131362005;

        public static int episode_animation_tag = 2131362006;

        public static int episodesContainer = 2131362007;

        public static int etActivationCode = 2131362009;

        public static int etSearch = 2131362010;

        public static int fab = 2131362064;

        public static int favoritesSection = 2131362066;

        public static int heroContainer = 2131362097;

        public static int imageView = 2131362113;

        public static int image_view_item_transform = 2131362114;

        public static int imgAppLogo = 2131362115;

        public static int imgCartoon = 2131362116;

        public static int imgCartoonBackground = 2131362117;

        public static int imgCartoonDetail = 2131362118;

        public static int ivLogo = 2131362129;

        public static int latestSection = 2131362133;

        public static int mobile_navigation = 2131362176;

        public static int nav_host_fragment_content_main = 2131362213;

        public static int nav_reflow = 2131362214;

        public static int nav_settings = 2131362215;

        public static int nav_slideshow = 2131362216;

        public static int nav_transform = 2131362217;

        public static int nav_view = 2131362218;

        public static int playerRoot = 2131362281;

        public static int playerView = 2131362282;

        public static int progressActivation = 2131362287;

        public static int recyclerCartoons = 2131362294;

        public static int recyclerCategories = 2131362295;

        public static int recyclerContinue = 2131362296;

        public static int recyclerFavorites = 2131362297;

        public static int recyclerview_transform = 2131362298;

        public static int textView = 2131362398;

        public static int text_reflow = 2131362402;

        public static int text_settings = 2131362403;

        public static int text_slideshow = 2131362404;

        public static int text_view_item_transform = 2131362405;

        public static int toolbar = 2131362418;

        public static int topBar = 2131362420;

        public static int tvActivationMessage = 2131362435;

        public static int tvAppLogo = 2131362436;

        public static int tvAppTitle = 2131362437;

        public static int tvCartoonDetailCategory = 2131362438;

        public static int tvCartoonDetailDescription = 2131362439;

        public static int tvCartoonDetailTitle = 2131362440;

        public static int tvCartoonTitle = 2131362441;

        public static int tvCategoriesTitle = 2131362442;

        public static int tvCategory = 2131362443;

        public static int tvCategoryName = 2131362444;

        public static int tvContinueTitle = 2131362445;

        public static int tvEpisodes = 2131362446;

        public static int tvEpisodesTitle = 2131362447;

        public static int tvFavoritesTitle = 2131362448;

        public static int tvLoading = 2131362449;

        public static int tvSectionTitle = 2131362450;

        public static int tvVideoTitle = 2131362451;
    }

    public static final class layout {
        private layout() { }

        public static int activity_activation = 2131558428;

        public static int activity_cartoon_detail = 2131558429;

        public static int activity_main = 2131558430;

        public static int activity_video_player = 2131558431;

        public static int app_bar_main = 2131558433;

        public static int content_main = 2131558436;

        public static int fragment_reflow = 2131558463;

        public static int fragment_settings = 2131558464;

        public static int fragment_slideshow = 2131558465;

        public static int fragment_transform = 2131558466;

        public static int item_cartoon = 2131558469;

        public static int item_category = 2131558470;

        public static int item_transform = 2131558471;

        public static int nav_header_main = 2131558529;
    }

    public static final class menu {
        private menu() { }

        public static int bottom_navigation = 2131689472;

        public static int navigation_drawer = 2131689473;

        public static int overflow = 2131689474;
    }

    public static final class mipmap {
        private mipmap() { }

        public static int carton_zaman = 2131755008;

        public static int carton_zaman_foreground = 2131755009;

        public static int carton_zaman_round = 2131755010;

        public static int ic_launcher = 2131755011;

        public static int ic_launcher_foreground = 2131755012;

        public static int ic_launcher_round = 2131755013;

        public static int ic_launcher_round_foreground = 2131755014;

        public static int ic_launcher_round_round = 2131755015;
    }

    public static final class navigation {
        private navigation() { }

        public static int mobile_navigation = 2131820544;
    }

    public static final class string {
        private string() { }

        public static int action_settings = 2131951643;

        public static int app_name = 2131951645;

        public static int fab_content_description = 2131951744;

        public static int image_view_item_transform_content_description = 2131951752;

        public static int lorem_ipsum = 2131951754;

        public static int lorem_ipsum_title = 2131951755;

        public static int menu_reflow = 2131951802;

        public static int menu_settings = 2131951803;

        public static int menu_slideshow = 2131951804;

        public static int menu_transform = 2131951805;

        public static int nav_header_desc = 2131951883;

        public static int nav_header_subtitle = 2131951884;

        public static int nav_header_title = 2131951885;

        public static int navigation_drawer_close = 2131951888;

        public static int navigation_drawer_open = 2131951889;
    }

    public static final class style {
        private style() { }

        public static int Theme_TelbeDor = 2132017863;

        public static int Theme_TelbeDor_AppBarOverlay = 2132017864;

        public static int Theme_TelbeDor_NoActionBar = 2132017865;

        public static int Theme_TelbeDor_PopupOverlay = 2132017866;
    }

    public static final class xml {
        private xml() { }

        public static int backup_rules = 2132148224;

        public static int data_extraction_rules = 2132148225;
    }
}
