package com.alrenex.manhwaland;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int purple_200 = 0x7f05004c;

    public static int purple_500 = 0x7f05004d;

    public static int purple_700 = 0x7f05004e;

    public static int teal_200 = 0x7f05005b;

    public static int teal_700 = 0x7f05005c;

    public static int white = 0x7f050061;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f07005e;

    public static int ic_launcher_foreground = 0x7f07005f;

    public static int logo_manhwaland = 0x7f070060;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_background = 0x7f0c0001;

    public static int ic_launcher_foreground = 0x7f0c0002;

    public static int ic_launcher_monochrome = 0x7f0c0003;
  }

  public static final class string {
    private string() {}

    public static int active_filters_label = 0x7f0d001b;

    public static int add_bookmark = 0x7f0d001c;

    public static int android_version_label = 0x7f0d001d;

    public static int app_logo_desc = 0x7f0d001f;

    public static int app_name = 0x7f0d0020;

    public static int app_tagline = 0x7f0d0021;

    public static int author_prefix = 0x7f0d0022;

    public static int back_button = 0x7f0d0024;

    public static int bookmark = 0x7f0d0025;

    public static int bookmark_added = 0x7f0d0026;

    public static int bookmark_empty_description = 0x7f0d0027;

    public static int bookmark_empty_title = 0x7f0d0028;

    public static int bookmark_removed = 0x7f0d0029;

    public static int bookmark_screen_title = 0x7f0d002a;

    public static int bookmark_subtitle = 0x7f0d002b;

    public static int bookmarked = 0x7f0d002c;

    public static int chapter_empty_description = 0x7f0d0034;

    public static int chapter_empty_title = 0x7f0d0035;

    public static int chapter_fallback_title = 0x7f0d0036;

    public static int chapter_list_title = 0x7f0d0037;

    public static int chapter_load_error = 0x7f0d0038;

    public static int chapter_loading = 0x7f0d0039;

    public static int chapter_navigation = 0x7f0d003a;

    public static int chapter_reader_title = 0x7f0d003b;

    public static int chapter_search_empty_description = 0x7f0d003c;

    public static int chapter_search_empty_title = 0x7f0d003d;

    public static int chapters_short_with_count = 0x7f0d003e;

    public static int chapters_with_count = 0x7f0d003f;

    public static int clear_all_filters = 0x7f0d0040;

    public static int clear_search = 0x7f0d0041;

    public static int comic_type_default = 0x7f0d0044;

    public static int comic_type_manga = 0x7f0d0045;

    public static int comic_type_manhua = 0x7f0d0046;

    public static int comic_type_manhwa = 0x7f0d0047;

    public static int comic_type_webtoon = 0x7f0d0048;

    public static int current_chapter = 0x7f0d0049;

    public static int debug_app_version = 0x7f0d004a;

    public static int debug_base_url = 0x7f0d004b;

    public static int debug_build_type = 0x7f0d004c;

    public static int debug_info_title = 0x7f0d004d;

    public static int debug_package_name = 0x7f0d004e;

    public static int debug_version_code = 0x7f0d004f;

    public static int default_user_initial = 0x7f0d0052;

    public static int email_icon_desc = 0x7f0d0054;

    public static int email_label = 0x7f0d0055;

    public static int empty_chapters = 0x7f0d0056;

    public static int error_auth_account_inactive = 0x7f0d0057;

    public static int error_auth_invalid_credentials = 0x7f0d0058;

    public static int error_auth_premium_required = 0x7f0d0059;

    public static int error_auth_required = 0x7f0d005a;

    public static int error_auth_token_expired = 0x7f0d005b;

    public static int error_auth_token_invalid = 0x7f0d005c;

    public static int error_auth_unauthorized = 0x7f0d005d;

    public static int error_bookmark_check = 0x7f0d005e;

    public static int error_bookmark_toggle = 0x7f0d005f;

    public static int error_bookmarks_list = 0x7f0d0060;

    public static int error_comic_not_found = 0x7f0d0061;

    public static int error_default = 0x7f0d0062;

    public static int error_invalid_comic_id = 0x7f0d0063;

    public static int error_network = 0x7f0d0064;

    public static int error_rate_limit_exceeded = 0x7f0d0065;

    public static int error_resource_already_exists = 0x7f0d0066;

    public static int error_resource_conflict = 0x7f0d0067;

    public static int error_resource_not_found = 0x7f0d0068;

    public static int error_server_config = 0x7f0d0069;

    public static int error_server_database = 0x7f0d006a;

    public static int error_server_internal = 0x7f0d006b;

    public static int error_unknown = 0x7f0d006c;

    public static int error_validation_invalid_input = 0x7f0d006d;

    public static int error_validation_missing_field = 0x7f0d006e;

    public static int filter = 0x7f0d006f;

    public static int filter_apply = 0x7f0d0070;

    public static int filter_genre_select = 0x7f0d0071;

    public static int filter_reset = 0x7f0d0072;

    public static int filter_status_completed = 0x7f0d0073;

    public static int filter_status_hiatus = 0x7f0d0074;

    public static int filter_status_ongoing = 0x7f0d0075;

    public static int filter_status_title = 0x7f0d0076;

    public static int filter_status_upcoming = 0x7f0d0077;

    public static int filter_tab_genres = 0x7f0d0078;

    public static int filter_tab_status_type = 0x7f0d0079;

    public static int filter_title = 0x7f0d007a;

    public static int filter_type_manga = 0x7f0d007b;

    public static int filter_type_manhua = 0x7f0d007c;

    public static int filter_type_manhwa = 0x7f0d007d;

    public static int filter_type_title = 0x7f0d007e;

    public static int filter_type_webtoon = 0x7f0d007f;

    public static int genre_plural = 0x7f0d0080;

    public static int genre_singular = 0x7f0d0081;

    public static int go_to_comic_detail = 0x7f0d0082;

    public static int guest_fallback = 0x7f0d0083;

    public static int hide_password = 0x7f0d0084;

    public static int home_subtitle = 0x7f0d0085;

    public static int image_load_failed = 0x7f0d0086;

    public static int info_artist = 0x7f0d0089;

    public static int info_author = 0x7f0d008a;

    public static int info_status = 0x7f0d008b;

    public static int info_title = 0x7f0d008c;

    public static int info_total_chapters = 0x7f0d008d;

    public static int info_total_views = 0x7f0d008e;

    public static int info_type = 0x7f0d008f;

    public static int info_year_released = 0x7f0d0090;

    public static int language_english = 0x7f0d0091;

    public static int language_indonesian = 0x7f0d0092;

    public static int latest_chapters_subtitle = 0x7f0d0093;

    public static int latest_chapters_title = 0x7f0d0094;

    public static int logging_in = 0x7f0d0095;

    public static int login_button = 0x7f0d0096;

    public static int login_required = 0x7f0d0097;

    public static int login_title = 0x7f0d0098;

    public static int logout_button = 0x7f0d0099;

    public static int nav_bookmark = 0x7f0d00dd;

    public static int nav_home = 0x7f0d00de;

    public static int nav_profile = 0x7f0d00df;

    public static int nav_search = 0x7f0d00e0;

    public static int navigate = 0x7f0d00e1;

    public static int next_chapter = 0x7f0d00e3;

    public static int no_next_chapter = 0x7f0d00e4;

    public static int no_previous_chapter = 0x7f0d00e5;

    public static int open_navigation = 0x7f0d00e7;

    public static int page_count_format = 0x7f0d00e8;

    public static int password_icon_desc = 0x7f0d00e9;

    public static int password_label = 0x7f0d00ea;

    public static int popular_comics_subtitle = 0x7f0d00eb;

    public static int popular_comics_title = 0x7f0d00ec;

    public static int premium_expires = 0x7f0d00ed;

    public static int premium_member = 0x7f0d00ee;

    public static int previous_chapter = 0x7f0d00ef;

    public static int profile_title = 0x7f0d00f0;

    public static int register_info = 0x7f0d00f3;

    public static int remove_bookmark = 0x7f0d00f4;

    public static int retry_button = 0x7f0d00f5;

    public static int search_chapter_placeholder = 0x7f0d00f6;

    public static int search_empty_description = 0x7f0d00f7;

    public static int search_empty_title = 0x7f0d00f8;

    public static int search_icon = 0x7f0d00f9;

    public static int search_initial_description = 0x7f0d00fa;

    public static int search_initial_title = 0x7f0d00fb;

    public static int search_placeholder = 0x7f0d00fd;

    public static int search_screen_title = 0x7f0d00fe;

    public static int section_description = 0x7f0d00ff;

    public static int section_full_info = 0x7f0d0100;

    public static int section_genre = 0x7f0d0101;

    public static int section_latest_chapters = 0x7f0d0102;

    public static int settings_language = 0x7f0d0104;

    public static int settings_notifications = 0x7f0d0105;

    public static int settings_theme = 0x7f0d0106;

    public static int settings_title = 0x7f0d0107;

    public static int show_less = 0x7f0d0108;

    public static int show_more = 0x7f0d0109;

    public static int show_more_with_count = 0x7f0d010a;

    public static int show_password = 0x7f0d010b;

    public static int sort_chapters = 0x7f0d010d;

    public static int sort_newest_first = 0x7f0d010e;

    public static int sort_oldest_first = 0x7f0d010f;

    public static int start_reading = 0x7f0d0110;

    public static int toggle_view_mode = 0x7f0d0118;

    public static int total_chapters_count = 0x7f0d011b;

    public static int view_all_chapters = 0x7f0d011c;

    public static int views_suffix = 0x7f0d011d;

    public static int welcome_message = 0x7f0d011e;

    public static int welcome_message_with_name = 0x7f0d011f;
  }

  public static final class style {
    private style() {}

    public static int Theme_FastComicApp = 0x7f0e010e;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f100000;

    public static int data_extraction_rules = 0x7f100001;

    public static int network_security_config = 0x7f100002;
  }
}
