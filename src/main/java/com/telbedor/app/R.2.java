package com.telbedor.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131099681;

    public static int purple_200 = 2131100601;

    public static int purple_500 = 2131100602;

    public static int purple_700 = 2131100603;

    public static int teal_200 = 2131100616;

    public static int teal_700 = 2131100617;

    public static int white = 2131100620;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 2131165365;

    public static int fragment_horizontal_margin = 2131165369;

    public static int item_transform_image_length = 2131165380;

    public static int reflow_text_block_horizontal_gap = 2131166338;

    public static int reflow_text_block_max_percent = 2131166339;

    public static int reflow_text_description_size = 2131166340;

    public static int reflow_text_title_size = 2131166341;
  }

  public static final class drawable {
    private drawable() {}

    public static int avatar_1 = 2131230840;

    public static int avatar_10 = 2131230841;

    public static int avatar_11 = 2131230842;

    public static int avatar_12 = 2131230843;

    public static int avatar_13 = 2131230844;

    public static int avatar_14 = 2131230845;

    public static int avatar_15 = 2131230846;

    public static int avatar_16 = 2131230847;

    public static int avatar_2 = 2131230848;

    public static int avatar_3 = 2131230849;

    public static int avatar_4 = 2131230850;

    public static int avatar_5 = 2131230851;

    public static int avatar_6 = 2131230852;

    public static int avatar_7 = 2131230853;

    public static int avatar_8 = 2131230854;

    public static int avatar_9 = 2131230855;

    public static int btn_my_list = 2131230862;

    public static int btn_watch = 2131230867;

    public static int carton_zaman_background = 2131230868;

    public static int cartoon_card = 2131230869;

    public static int categories_section_bg = 2131230870;

    public static int category_button = 2131230871;

    public static int continue_section_bg = 2131230872;

    public static int episode_button = 2131230878;

    public static int episode_button_focused = 2131230879;

    public static int favorite_button = 2131230961;

    public static int favorites_section_bg = 2131230962;

    public static int hero_gradient = 2131230963;

    public static int ic_camera_black_24dp = 2131230971;

    public static int ic_gallery_black_24dp = 2131230976;

    public static int ic_launcher_background = 2131230978;

    public static int ic_launcher_foreground = 2131230979;

    public static int ic_launcher_round_background = 2131230980;

    public static int ic_settings_black_24dp = 2131230990;

    public static int ic_slideshow_black_24dp = 2131230991;

    public static int latest_section_bg = 2131230992;

    public static int logo_kz = 2131230993;

    public static int main_background = 2131231029;

    public static int my_list_blue = 2131231113;

    public static int player_button_blue = 2131231128;

    public static int player_button_dark = 2131231129;

    public static int search_background = 2131231130;

    public static int section_continue_bg = 2131231131;

    public static int section_favorites_bg = 2131231132;

    public static int side_nav_bar = 2131231133;

    public static int watch_now_red = 2131231137;
  }

  public static final class font {
    private font() {}

    public static int kufi = 2131296256;
  }

  public static final class id {
    private id() {}

    public static int activity_container = 2131361863;

    public static int bottom_nav_view = 2131361895;

    public static int btnActivate = 2131361900;

    public static int btnBack = 2131361901;

    public static int btnFavorite = 2131361902;

    public static int btnMyList = 2131361903;

    public static int btnNext = 2131361904;

    public static int btnPrevious = 2131361905;

    public static int btnWatchNow = 2131361906;

    public static int categoriesSection = 2131361912;

    public static int categorySectionsContainer = 2131361913;

    public static int content_main = 2131361938;

    public static int continueSection = 2131361940;

    public static int coordinator_layout = 2131361943;

    public static int episodeNavigation = 2131361995;

    public static int episode_animation_tag = 2131361996;

    public static int episodesContainer = 2131361997;

    public static int etActivationCode = 2131361999;

    public static int etSearch = 2131362000;

    public static int fab = 2131362054;

    public static int favoritesSection = 2131362056;

    public static int heroContainer = 2131362087;

    public static int imageView = 2131362102;

    public static int image_view_item_transform = 2131362103;

    public static int imgAppLogo = 2131362104;

    public static int imgCartoon = 2131362105;

    public static int imgCartoonBackground = 2131362106;

    public static int imgCartoonDetail = 2131362107;

    public static int latestSection = 2131362121;

    public static int mobile_navigation = 2131362163;

    public static int nav_host_fragment_content_main = 2131362200;

    public static int nav_reflow = 2131362201;

    public static int nav_settings = 2131362202;

    public static int nav_slideshow = 2131362203;

    public static int nav_transform = 2131362204;

    public static int nav_view = 2131362205;

    public static int playerRoot = 2131362265;

    public static int playerView = 2131362266;

    public static int progressActivation = 2131362271;

    public static int recyclerCartoons = 2131362278;

    public static int recyclerCategories = 2131362279;

    public static int recyclerContinue = 2131362280;

    public static int recyclerFavorites = 2131362281;

    public static int recyclerview_transform = 2131362282;

    public static int textView = 2131362382;

    public static int text_reflow = 2131362386;

    public static int text_settings = 2131362387;

    public static int text_slideshow = 2131362388;

    public static int text_view_item_transform = 2131362389;

    public static int toolbar = 2131362402;

    public static int topBar = 2131362404;

    public static int tvActivationMessage = 2131362419;

    public static int tvAppLogo = 2131362420;

    public static int tvAppTitle = 2131362421;

    public static int tvCartoonDetailCategory = 2131362422;

    public static int tvCartoonDetailDescription = 2131362423;

    public static int tvCartoonDetailTitle = 2131362424;

    public static int tvCartoonTitle = 2131362425;

    public static int tvCategoriesTitle = 2131362426;

    public static int tvCategory = 2131362427;

    public static int tvCategoryName = 2131362428;

    public static int tvContinueTitle = 2131362429;

    public static int tvEpisodes = 2131362430;

    public static int tvEpisodesTitle = 2131362431;

    public static int tvFavoritesTitle = 2131362432;

    public static int tvLoading = 2131362433;

    public static int tvSectionTitle = 2131362434;

    public static int tvVideoTitle = 2131362435;
  }

  public static final class layout {
    private layout() {}

    public static int activity_activation = 2131558428;

    public static int activity_cartoon_detail = 2131558429;

    public static int activity_main = 2131558430;

    public static int activity_video_player = 2131558431;

    public static int app_bar_main = 2131558432;

    public static int content_main = 2131558433;

    public static int fragment_reflow = 2131558460;

    public static int fragment_settings = 2131558461;

    public static int fragment_slideshow = 2131558462;

    public static int fragment_transform = 2131558463;

    public static int item_cartoon = 2131558466;

    public static int item_category = 2131558467;

    public static int item_transform = 2131558468;

    public static int nav_header_main = 2131558526;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_navigation = 2131689472;

    public static int navigation_drawer = 2131689473;

    public static int overflow = 2131689474;
  }

  public static final class mipmap {
    private mipmap() {}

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
    private navigation() {}

    public static int mobile_navigation = 2131820544;
  }

  public static final class string {
    private string() {}

    public static int action_settings = 2131951643;

    public static int app_name = 2131951645;

    public static int fab_content_description = 2131951725;

    public static int image_view_item_transform_content_description = 2131951730;

    public static int lorem_ipsum = 2131951732;

    public static int lorem_ipsum_title = 2131951733;

    public static int menu_reflow = 2131951780;

    public static int menu_settings = 2131951781;

    public static int menu_slideshow = 2131951782;

    public static int menu_transform = 2131951783;

    public static int nav_header_desc = 2131951858;

    public static int nav_header_subtitle = 2131951859;

    public static int nav_header_title = 2131951860;

    public static int navigation_drawer_close = 2131951863;

    public static int navigation_drawer_open = 2131951864;
  }

  public static final class style {
    private style() {}

    public static int Theme_TelbeDor = 2132017863;

    public static int Theme_TelbeDor_AppBarOverlay = 2132017864;

    public static int Theme_TelbeDor_NoActionBar = 2132017865;

    public static int Theme_TelbeDor_PopupOverlay = 2132017866;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;
  }
}
