package com.tallaren.dazizhuatypingpro;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int amber_accent = 0x7f05001b;

    public static int amber_soft = 0x7f05001c;

    public static int black = 0x7f05002a;

    public static int brand_accent_mint = 0x7f05002b;

    public static int brand_primary = 0x7f05002c;

    public static int brand_primary_dark = 0x7f05002d;

    public static int brand_soft_border = 0x7f05002e;

    public static int brand_soft_surface = 0x7f05002f;

    public static int btn_disabled = 0x7f050036;

    public static int card_accent_circle = 0x7f05003b;

    public static int card_background = 0x7f05003c;

    public static int card_stroke = 0x7f05003d;

    public static int card_surface_alt = 0x7f05003e;

    public static int chart_fill = 0x7f050043;

    public static int chart_grid = 0x7f050044;

    public static int chart_line = 0x7f050045;

    public static int color_bg_page = 0x7f050046;

    public static int color_text_correct = 0x7f050047;

    public static int color_text_untyped = 0x7f050048;

    public static int color_text_wrong = 0x7f050049;

    public static int coral_accent = 0x7f05004a;

    public static int coral_soft = 0x7f05004b;

    public static int danger_text = 0x7f05004c;

    public static int divider = 0x7f050077;

    public static int emerald_chip_bg = 0x7f050079;

    public static int error = 0x7f05007a;

    public static int hairline_divider = 0x7f05007f;

    public static int heatmap_level_0 = 0x7f050080;

    public static int heatmap_level_1 = 0x7f050081;

    public static int heatmap_level_2 = 0x7f050082;

    public static int heatmap_level_3 = 0x7f050083;

    public static int hero_overlay_end = 0x7f050084;

    public static int hero_overlay_start = 0x7f050085;

    public static int hero_scrim_end = 0x7f050086;

    public static int hero_scrim_start = 0x7f050087;

    public static int hint_bg = 0x7f0500ea;

    public static int ic_launcher_background = 0x7f0500eb;

    public static int input_bg = 0x7f0500ec;

    public static int input_hint = 0x7f0500ed;

    public static int input_stroke = 0x7f0500ee;

    public static int link_blue = 0x7f05012c;

    public static int mint_soft_bg = 0x7f050366;

    public static int nav_bar_bg = 0x7f0503af;

    public static int nav_bar_brand_line = 0x7f0503b0;

    public static int page_background = 0x7f0503b4;

    public static int page_decor_tint = 0x7f0503b5;

    public static int page_gradient_center = 0x7f0503b6;

    public static int page_gradient_end = 0x7f0503b7;

    public static int page_gradient_start = 0x7f0503b8;

    public static int pill_bg = 0x7f0503b9;

    public static int pill_stroke = 0x7f0503ba;

    public static int privacy_refuse_text = 0x7f0503c3;

    public static int purple_200 = 0x7f0503c4;

    public static int purple_500 = 0x7f0503c5;

    public static int purple_700 = 0x7f0503c6;

    public static int splash_background = 0x7f0503cd;

    public static int splash_loading_text = 0x7f0503ce;

    public static int splash_scrim_end = 0x7f0503cf;

    public static int splash_scrim_mid = 0x7f0503d0;

    public static int splash_scrim_start = 0x7f0503d1;

    public static int splash_shadow = 0x7f0503d2;

    public static int splash_skip_text = 0x7f0503d3;

    public static int splash_subtitle_text = 0x7f0503d4;

    public static int splash_tag_text = 0x7f0503d5;

    public static int splash_title = 0x7f0503d6;

    public static int tab_bg_overlay = 0x7f0503dd;

    public static int tab_nav_background = 0x7f0503de;

    public static int tab_selected = 0x7f0503df;

    public static int tab_unselected = 0x7f0503e0;

    public static int teal_200 = 0x7f0503e1;

    public static int teal_700 = 0x7f0503e2;

    public static int text_body = 0x7f0503e3;

    public static int text_dark = 0x7f0503e4;

    public static int text_gray = 0x7f0503e5;

    public static int text_muted = 0x7f0503e6;

    public static int text_on_hero = 0x7f0503e7;

    public static int text_on_hero_sub = 0x7f0503e8;

    public static int text_primary = 0x7f0503e9;

    public static int text_secondary = 0x7f0503ea;

    public static int toolbar_end = 0x7f0503eb;

    public static int toolbar_start = 0x7f0503ec;

    public static int violet_accent = 0x7f0503ef;

    public static int violet_soft = 0x7f0503f0;

    public static int warning_bg = 0x7f0503f1;

    public static int white = 0x7f0503f2;
  }

  public static final class dimen {
    private dimen() {}

    public static int bottom_nav_height = 0x7f060055;

    public static int home_section_gap = 0x7f060120;

    public static int login_btn_radius = 0x7f060212;

    public static int onboard_dot_gap = 0x7f06049c;

    public static int onboard_dot_size = 0x7f06049d;

    public static int tab_icon_size = 0x7f0604a2;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_bottom_nav_surface = 0x7f0700de;

    public static int bg_btn_outline = 0x7f0700df;

    public static int bg_card = 0x7f0700e0;

    public static int bg_challenge_card = 0x7f0700e1;

    public static int bg_chip_normal = 0x7f0700e2;

    public static int bg_chip_selected = 0x7f0700e3;

    public static int bg_choose_badge_shuntong = 0x7f0700e4;

    public static int bg_choose_chapter_badge = 0x7f0700e5;

    public static int bg_choose_header_card = 0x7f0700e6;

    public static int bg_choose_header_lingjian = 0x7f0700e7;

    public static int bg_choose_header_shuntong = 0x7f0700e8;

    public static int bg_choose_item = 0x7f0700e9;

    public static int bg_choose_level_chapter = 0x7f0700ea;

    public static int bg_choose_level_lane = 0x7f0700eb;

    public static int bg_choose_level_ring = 0x7f0700ec;

    public static int bg_emerald_badge_pill = 0x7f0700ed;

    public static int bg_go_challenge_btn = 0x7f0700ee;

    public static int bg_hero_banner = 0x7f0700ef;

    public static int bg_hero_emerald_scrim = 0x7f0700f0;

    public static int bg_hero_overlay = 0x7f0700f1;

    public static int bg_icon_blue = 0x7f0700f2;

    public static int bg_icon_orange = 0x7f0700f3;

    public static int bg_icon_pink = 0x7f0700f4;

    public static int bg_icon_tint_blue = 0x7f0700f5;

    public static int bg_icon_tint_coral = 0x7f0700f6;

    public static int bg_icon_tint_violet = 0x7f0700f7;

    public static int bg_input_area = 0x7f0700f8;

    public static int bg_login_button = 0x7f0700f9;

    public static int bg_mine_banner = 0x7f0700fa;

    public static int bg_onboard_dot = 0x7f0700fb;

    public static int bg_page_decor = 0x7f0700fc;

    public static int bg_page_theme = 0x7f0700fd;

    public static int bg_practice_room = 0x7f0700fe;

    public static int bg_privacy_dialog_shell = 0x7f0700ff;

    public static int bg_privacy_text_panel = 0x7f070100;

    public static int bg_progress_panel = 0x7f070101;

    public static int bg_rank_cert_card = 0x7f070102;

    public static int bg_record_card = 0x7f070103;

    public static int bg_result_dialog = 0x7f070104;

    public static int bg_return_home_btn = 0x7f070105;

    public static int bg_splash_chip = 0x7f070106;

    public static int bg_splash_gradient = 0x7f070107;

    public static int bg_splash_logo_card = 0x7f070108;

    public static int bg_splash_overlay_teal = 0x7f070109;

    public static int bg_splash_scene = 0x7f07010a;

    public static int bg_splash_skip = 0x7f07010b;

    public static int bg_splash_speed_panel = 0x7f07010c;

    public static int bg_stat_item = 0x7f07010d;

    public static int bg_tab_home = 0x7f07010e;

    public static int bg_tab_home_img = 0x7f07010f;

    public static int bg_tab_mine = 0x7f070110;

    public static int bg_tab_mine_img = 0x7f070111;

    public static int bg_tab_practice = 0x7f070112;

    public static int bg_tab_practice_img = 0x7f070113;

    public static int bg_tab_profile = 0x7f070114;

    public static int bg_toolbar_typing = 0x7f070115;

    public static int bg_tz_control_bar = 0x7f070116;

    public static int bg_tz_control_end = 0x7f070117;

    public static int bg_tz_control_main = 0x7f070118;

    public static int bg_tz_control_reset = 0x7f070119;

    public static int btn_privacy_agree_bg = 0x7f07011e;

    public static int btn_privacy_refuse_bg = 0x7f07011f;

    public static int ic_arrow_back = 0x7f070169;

    public static int ic_arrow_back_dark = 0x7f07016b;

    public static int ic_cat_music = 0x7f070174;

    public static int ic_cat_news = 0x7f070175;

    public static int ic_cat_speech = 0x7f070176;

    public static int ic_launcher_background = 0x7f07019d;

    public static int ic_launcher_foreground = 0x7f07019e;

    public static int ic_play_preview = 0x7f07022d;

    public static int ic_play_preview_light = 0x7f07022e;

    public static int ic_special_listen = 0x7f070230;

    public static int ic_special_pinyin = 0x7f070231;

    public static int ic_special_poetry = 0x7f070232;

    public static int ic_tab_category = 0x7f070234;

    public static int ic_tab_center = 0x7f070235;

    public static int ic_tab_discover = 0x7f070236;

    public static int ic_tab_home = 0x7f070237;

    public static int ic_tab_mine = 0x7f070238;

    public static int ic_tab_rank = 0x7f070239;

    public static int ic_tz_end = 0x7f07023a;

    public static int ic_tz_pause = 0x7f07023b;

    public static int ic_tz_reset = 0x7f07023c;

    public static int ic_tz_start = 0x7f07023d;

    public static int icon_arrow_right_white = 0x7f070247;

    public static int img_hero_home = 0x7f07024f;

    public static int img_hero_library = 0x7f070250;

    public static int img_hero_practice = 0x7f070251;

    public static int img_home_hero = 0x7f070252;

    public static int img_onboard_keys = 0x7f070253;

    public static int img_onboard_quiz = 0x7f070254;

    public static int img_onboard_review = 0x7f070255;

    public static int img_splash_hero = 0x7f070256;

    public static int privacy_dialog_card = 0x7f070401;

    public static int progress_emerald_horizontal = 0x7f070402;

    public static int splash_progress = 0x7f07041a;

    public static int splash_progress_fill = 0x7f07041b;
  }

  public static final class id {
    private id() {}

    public static int accuracyCard = 0x7f080031;

    public static int accuracyIconBg = 0x7f080032;

    public static int accuracy_tv = 0x7f080033;

    public static int actionBar = 0x7f080035;

    public static int bestWpmTv = 0x7f080068;

    public static int bottom_nav_bar = 0x7f080078;

    public static int bottom_nav_row = 0x7f080079;

    public static int btnAccuracyGo = 0x7f08007e;

    public static int btnBack = 0x7f08007f;

    public static int btnBar = 0x7f080080;

    public static int btnBeginner = 0x7f080081;

    public static int btnCancel = 0x7f080082;

    public static int btnCertClose = 0x7f080083;

    public static int btnCertContract = 0x7f080084;

    public static int btnCertRetest = 0x7f080085;

    public static int btnCheckIn = 0x7f080086;

    public static int btnDailyGo = 0x7f080087;

    public static int btnEditContract = 0x7f080088;

    public static int btnEnd = 0x7f080089;

    public static int btnExamAction = 0x7f08008a;

    public static int btnExamDone = 0x7f08008b;

    public static int btnExamNextOrFinish = 0x7f08008c;

    public static int btnExamRetry = 0x7f08008d;

    public static int btnHubRandom = 0x7f08008e;

    public static int btnLibraryRandomChallenge = 0x7f08008f;

    public static int btnListen = 0x7f080090;

    public static int btnOpenContractFromPromo = 0x7f080091;

    public static int btnPinyin = 0x7f080092;

    public static int btnPoetry = 0x7f080093;

    public static int btnPreviewAudio = 0x7f080094;

    public static int btnProfessional = 0x7f080095;

    public static int btnQualified = 0x7f080096;

    public static int btnRandomLesson = 0x7f080097;

    public static int btnRankAdjustContract = 0x7f080098;

    public static int btnRankStartExam = 0x7f080099;

    public static int btnRankSyncNow = 0x7f08009a;

    public static int btnReset = 0x7f08009b;

    public static int btnReturnHome = 0x7f08009c;

    public static int btnSaveContract = 0x7f08009d;

    public static int btnSessionMinus = 0x7f08009e;

    public static int btnSessionPlus = 0x7f08009f;

    public static int btnSkilled = 0x7f0800a0;

    public static int btnStart = 0x7f0800a1;

    public static int btnStartOnCard = 0x7f0800a2;

    public static int btnStartPause = 0x7f0800a3;

    public static int btnStartRankExam = 0x7f0800a4;

    public static int btnSubmit = 0x7f0800a5;

    public static int btnTimedGo = 0x7f0800a6;

    public static int btnViewCalendar = 0x7f0800a7;

    public static int btn_agree = 0x7f0800a9;

    public static int btn_disagree = 0x7f0800aa;

    public static int btn_login = 0x7f0800ab;

    public static int btn_send_code = 0x7f0800ae;

    public static int calendarGrid = 0x7f0800b3;

    public static int calendarHeatmap = 0x7f0800b4;

    public static int calendarLineChart = 0x7f0800b5;

    public static int cardRankCertificate = 0x7f0800b9;

    public static int cardRankExamPromo = 0x7f0800ba;

    public static int categoryMusic = 0x7f0800bc;

    public static int categoryNews = 0x7f0800bd;

    public static int categorySpeech = 0x7f0800be;

    public static int cb_agree = 0x7f0800bf;

    public static int cb_privacy = 0x7f0800c0;

    public static int chipCycle14 = 0x7f0800cb;

    public static int chipCycle21 = 0x7f0800cc;

    public static int chipCycle7 = 0x7f0800cd;

    public static int chipLibAll = 0x7f0800ce;

    public static int chipLibClassic = 0x7f0800cf;

    public static int chipLibTech = 0x7f0800d0;

    public static int chipLibWord = 0x7f0800d1;

    public static int dailyCard = 0x7f0800fd;

    public static int dailyIconBg = 0x7f0800fe;

    public static int detailHeaderBg = 0x7f08010c;

    public static int dot_container = 0x7f080119;

    public static int etContent = 0x7f080138;

    public static int etInput = 0x7f080139;

    public static int etPhone = 0x7f08013a;

    public static int et_code = 0x7f08013b;

    public static int et_phone = 0x7f08013c;

    public static int examArenaContainer = 0x7f08013d;

    public static int examLineContainer = 0x7f08013e;

    public static int examResultContainer = 0x7f08013f;

    public static int examScrollView = 0x7f080140;

    public static int examTimerProgress = 0x7f080141;

    public static int fragment_container = 0x7f08015e;

    public static int header = 0x7f08016f;

    public static int header_divider = 0x7f080170;

    public static int heatmapCalendar = 0x7f080172;

    public static int hostFragmentContainer = 0x7f0801d0;

    public static int hubCategoryRail = 0x7f0801d1;

    public static int hubHeroCard = 0x7f0801d2;

    public static int iconWrap = 0x7f0801d4;

    public static int ivBillContent = 0x7f0801ea;

    public static int ivCategory = 0x7f0801eb;

    public static int ivHeader = 0x7f0801ec;

    public static int ivHubHero = 0x7f0801ed;

    public static int ivIcon = 0x7f0801ee;

    public static int ivLibraryTile = 0x7f0801ef;

    public static int ivListenHero = 0x7f0801f0;

    public static int ivLogo = 0x7f0801f1;

    public static int ivMineBanner = 0x7f0801f2;

    public static int ivRankHero = 0x7f0801f3;

    public static int ivThumb = 0x7f0801f4;

    public static int ivTrackIcon = 0x7f0801f5;

    public static int iv_back = 0x7f0801f7;

    public static int iv_illustration = 0x7f0801f8;

    public static int iv_logo = 0x7f0801f9;

    public static int iv_privacy_card_bg = 0x7f0801fa;

    public static int iv_splash_bg = 0x7f0801fb;

    public static int lessonList = 0x7f080527;

    public static int libraryHero = 0x7f080528;

    public static int lineContainer = 0x7f08052b;

    public static int marqueeView = 0x7f080536;

    public static int nameTv = 0x7f0805ab;

    public static int numberTv = 0x7f0805c0;

    public static int onboarding_root = 0x7f0805c7;

    public static int pager_onboarding = 0x7f0805da;

    public static int practiceFragmentContainer = 0x7f0805e9;

    public static int progressContract = 0x7f0805ec;

    public static int progressPracticeStars = 0x7f0805ed;

    public static int progressTypingSprint = 0x7f0805ee;

    public static int progress_bar = 0x7f0805ef;

    public static int recommendList = 0x7f0805f4;

    public static int recycler = 0x7f0805f6;

    public static int recyclerView = 0x7f0805f7;

    public static int root = 0x7f080602;

    public static int rowAbout = 0x7f080609;

    public static int rowAdComplain = 0x7f08060a;

    public static int rowBill = 0x7f08060b;

    public static int rowCache = 0x7f08060c;

    public static int rowComplain = 0x7f08060d;

    public static int rowContact = 0x7f08060e;

    public static int rowContractConfig = 0x7f08060f;

    public static int rowOpinion = 0x7f080610;

    public static int rowPermission = 0x7f080611;

    public static int rowPersonalInfo = 0x7f080612;

    public static int rowPracticeCalendar = 0x7f080613;

    public static int rowPrivacyCenter = 0x7f080614;

    public static int rowPrivacyPolicy = 0x7f080615;

    public static int rowRevokePrivacy = 0x7f080616;

    public static int rowSdkList = 0x7f080617;

    public static int rowUpdate = 0x7f080618;

    public static int rowUserAgreement = 0x7f080619;

    public static int rvLibraryMatrix = 0x7f08061b;

    public static int rvPracticeTracks = 0x7f08061c;

    public static int rvSpeedHistory = 0x7f08061d;

    public static int scroll = 0x7f080625;

    public static int scrollView = 0x7f080628;

    public static int scroll_container = 0x7f080629;

    public static int seekMinAcc = 0x7f080636;

    public static int seekTargetWpm = 0x7f080637;

    public static int splash_ad_container = 0x7f08069c;

    public static int splash_brand = 0x7f08069e;

    public static int splash_chips = 0x7f08069f;

    public static int splash_loading_group = 0x7f0806a6;

    public static int splash_loading_text = 0x7f0806a7;

    public static int splash_logo_wrap = 0x7f0806a8;

    public static int splash_progress = 0x7f0806aa;

    public static int splash_root = 0x7f0806ab;

    public static int stageStepBar = 0x7f0806b8;

    public static int statsBar = 0x7f0806c0;

    public static int statusTv = 0x7f0806c1;

    public static int step1Badge = 0x7f0806c3;

    public static int step2Badge = 0x7f0806c4;

    public static int step3Badge = 0x7f0806c5;

    public static int subtitleTv = 0x7f0806ca;

    public static int sv_privacy_content = 0x7f0806cc;

    public static int tabRow = 0x7f0806cf;

    public static int tabWx = 0x7f0806d0;

    public static int tabZfb = 0x7f0806d1;

    public static int tab_home = 0x7f0806d2;

    public static int tab_library = 0x7f0806d3;

    public static int tab_mine = 0x7f0806d4;

    public static int tab_practice = 0x7f0806d5;

    public static int tab_rank = 0x7f0806d6;

    public static int tagRecycler = 0x7f0806d7;

    public static int til_code = 0x7f0806f5;

    public static int til_phone = 0x7f0806f6;

    public static int tileCalendar = 0x7f0806f7;

    public static int tileRetest = 0x7f0806f8;

    public static int timedCard = 0x7f0806fa;

    public static int timedIconBg = 0x7f0806fb;

    public static int timed_tv = 0x7f0806fc;

    public static int toolbar = 0x7f080701;

    public static int toolbarRight = 0x7f080702;

    public static int topBg = 0x7f080704;

    public static int tvAccuracy = 0x7f080733;

    public static int tvAuthor = 0x7f080734;

    public static int tvBody = 0x7f080735;

    public static int tvCertAcc = 0x7f080736;

    public static int tvCertBadgeCode = 0x7f080737;

    public static int tvCertCombo = 0x7f080738;

    public static int tvCertPowerPill = 0x7f080739;

    public static int tvCertReceipt = 0x7f08073a;

    public static int tvCertScore = 0x7f08073b;

    public static int tvCertSlogan = 0x7f08073c;

    public static int tvCertTierName = 0x7f08073d;

    public static int tvCertTierTitle = 0x7f08073e;

    public static int tvCertWpm = 0x7f08073f;

    public static int tvChartAvgWpm = 0x7f080740;

    public static int tvChooseHeaderBadge = 0x7f080741;

    public static int tvChooseHint = 0x7f080742;

    public static int tvCombo = 0x7f080743;

    public static int tvContact = 0x7f080744;

    public static int tvContentLabel = 0x7f080745;

    public static int tvContractPreview = 0x7f080746;

    public static int tvContractProgressLabel = 0x7f080747;

    public static int tvCountMusic = 0x7f080748;

    public static int tvCountNews = 0x7f080749;

    public static int tvCountSpeech = 0x7f08074a;

    public static int tvDailySessionsVal = 0x7f08074b;

    public static int tvDesc = 0x7f08074c;

    public static int tvDuration = 0x7f08074d;

    public static int tvExamAcc = 0x7f08074e;

    public static int tvExamCombo = 0x7f08074f;

    public static int tvExamPromoDesc = 0x7f080750;

    public static int tvExamStageHint = 0x7f080751;

    public static int tvExamTime = 0x7f080752;

    public static int tvExamWpm = 0x7f080753;

    public static int tvFinalCertTag = 0x7f080754;

    public static int tvFinalPower = 0x7f080755;

    public static int tvFinalSlogan = 0x7f080756;

    public static int tvFinalStagesBreakdown = 0x7f080757;

    public static int tvFinalSyncReceipt = 0x7f080758;

    public static int tvFinalTier = 0x7f080759;

    public static int tvHeadHint = 0x7f08075a;

    public static int tvHeatmapSummary = 0x7f08075b;

    public static int tvHeroRankBadge = 0x7f08075c;

    public static int tvHeroTitle = 0x7f08075d;

    public static int tvHistoryCount = 0x7f08075e;

    public static int tvHistoryEmpty = 0x7f08075f;

    public static int tvHistoryMeta = 0x7f080760;

    public static int tvHistoryScore = 0x7f080761;

    public static int tvHistoryTitle = 0x7f080762;

    public static int tvHistoryWpm = 0x7f080763;

    public static int tvHubBadge = 0x7f080764;

    public static int tvHubHeroTitle = 0x7f080765;

    public static int tvLibraryRandomLabel = 0x7f080766;

    public static int tvLibraryTileCount = 0x7f080767;

    public static int tvLibraryTileTitle = 0x7f080768;

    public static int tvLiveRank = 0x7f080769;

    public static int tvMeta = 0x7f08076a;

    public static int tvMinAccVal = 0x7f08076b;

    public static int tvMineBestWpm = 0x7f08076c;

    public static int tvMineCheckInDays = 0x7f08076d;

    public static int tvMinePowerScore = 0x7f08076e;

    public static int tvMineTierBadge = 0x7f08076f;

    public static int tvMinutes = 0x7f080770;

    public static int tvName = 0x7f080771;

    public static int tvOriginal = 0x7f080772;

    public static int tvPracticeStarsSummary = 0x7f080773;

    public static int tvPreview = 0x7f080774;

    public static int tvRankBestCombo = 0x7f080775;

    public static int tvRankBestWpm = 0x7f080776;

    public static int tvRankContractRatio = 0x7f080777;

    public static int tvRankHeroTitle = 0x7f080778;

    public static int tvRankReceipt = 0x7f080779;

    public static int tvReason = 0x7f08077a;

    public static int tvRecommendTitle = 0x7f08077b;

    public static int tvResultAccuracy = 0x7f08077c;

    public static int tvResultCombo = 0x7f08077d;

    public static int tvResultContractReceipt = 0x7f08077e;

    public static int tvResultRankBadge = 0x7f08077f;

    public static int tvResultStatus = 0x7f080780;

    public static int tvResultTime = 0x7f080781;

    public static int tvResultTitle = 0x7f080782;

    public static int tvResultWpm = 0x7f080783;

    public static int tvSource = 0x7f080784;

    public static int tvStageTag = 0x7f080785;

    public static int tvSub = 0x7f080786;

    public static int tvSummary = 0x7f080787;

    public static int tvTag = 0x7f080788;

    public static int tvTagsLabel = 0x7f080789;

    public static int tvTargetWpmVal = 0x7f08078a;

    public static int tvTime = 0x7f08078b;

    public static int tvTip = 0x7f08078c;

    public static int tvTitle = 0x7f08078d;

    public static int tvToolbarTitle = 0x7f08078e;

    public static int tvTrackMeta = 0x7f08078f;

    public static int tvTrackTitle = 0x7f080790;

    public static int tvVersion = 0x7f080791;

    public static int tvWordCount = 0x7f080792;

    public static int tvWpm = 0x7f080793;

    public static int tv_app_name = 0x7f080794;

    public static int tv_content = 0x7f080795;

    public static int tv_error = 0x7f080796;

    public static int tv_onboard_next = 0x7f080797;

    public static int tv_onboard_skip = 0x7f080798;

    public static int tv_privacy_agree = 0x7f080799;

    public static int tv_privacy_content = 0x7f08079a;

    public static int tv_privacy_policy = 0x7f08079b;

    public static int tv_privacy_refuse = 0x7f08079c;

    public static int tv_privacy_title = 0x7f08079d;

    public static int tv_splash_tagline = 0x7f08079e;

    public static int tv_subtitle = 0x7f08079f;

    public static int tv_title = 0x7f0807a0;

    public static int tv_user_agreement = 0x7f0807a1;

    public static int typingToolbar = 0x7f0807a3;

    public static int v_privacy_text_panel = 0x7f0807a9;

    public static int web_view = 0x7f0807b8;

    public static int wpmLineChart = 0x7f0807c3;

    public static int wpn_tv = 0x7f0807c4;
  }

  public static final class layout {
    private layout() {}

    public static int activity_article_detail = 0x7f0b001c;

    public static int activity_category_choose = 0x7f0b001d;

    public static int activity_content_hub = 0x7f0b001e;

    public static int activity_host_toolbar = 0x7f0b001f;

    public static int activity_listen_train = 0x7f0b0020;

    public static int activity_login = 0x7f0b0021;

    public static int activity_main = 0x7f0b0022;

    public static int activity_onboarding = 0x7f0b0023;

    public static int activity_practice_calendar = 0x7f0b0024;

    public static int activity_rank_exam = 0x7f0b0025;

    public static int activity_splash = 0x7f0b0026;

    public static int activity_typing_practice = 0x7f0b0027;

    public static int activity_webview = 0x7f0b0028;

    public static int dialog_challenge_result = 0x7f0b003b;

    public static int dialog_privacy = 0x7f0b003c;

    public static int dialog_privacy_guide = 0x7f0b003d;

    public static int dialog_rank_certificate = 0x7f0b003e;

    public static int dialog_speed_contract = 0x7f0b003f;

    public static int dialog_time_select = 0x7f0b0040;

    public static int fragment_about = 0x7f0b0041;

    public static int fragment_ad_complain = 0x7f0b0042;

    public static int fragment_bill_search = 0x7f0b0043;

    public static int fragment_complain_list = 0x7f0b0044;

    public static int fragment_contact_hub = 0x7f0b0045;

    public static int fragment_form_feedback = 0x7f0b0046;

    public static int fragment_privacy_center = 0x7f0b0047;

    public static int fragment_speed_rank = 0x7f0b0048;

    public static int fragment_typing_home = 0x7f0b0049;

    public static int fragment_typing_library = 0x7f0b004a;

    public static int fragment_typing_mine = 0x7f0b004b;

    public static int fragment_typing_practice = 0x7f0b004c;

    public static int include_typing_practice_body = 0x7f0b0080;

    public static int include_typing_toolbar = 0x7f0b0081;

    public static int item_choose_level = 0x7f0b0082;

    public static int item_complain_category = 0x7f0b0083;

    public static int item_content_hub = 0x7f0b0084;

    public static int item_home_recommend = 0x7f0b0085;

    public static int item_library_matrix = 0x7f0b0086;

    public static int item_listen_lesson = 0x7f0b0087;

    public static int item_onboarding_page = 0x7f0b0088;

    public static int item_practice_track = 0x7f0b0089;

    public static int item_profile_row = 0x7f0b008a;

    public static int item_speed_history = 0x7f0b008b;

    public static int item_tag_chip = 0x7f0b008c;

    public static int item_typing_line = 0x7f0b008d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_close = 0x7f0e0000;

    public static int ic_home_bg = 0x7f0e0001;

    public static int ic_home_btn_1 = 0x7f0e0002;

    public static int ic_home_btn_2 = 0x7f0e0003;

    public static int ic_home_btn_3 = 0x7f0e0004;

    public static int ic_home_btn_4 = 0x7f0e0005;

    public static int ic_home_btn_5 = 0x7f0e0006;

    public static int ic_home_btn_6 = 0x7f0e0007;

    public static int ic_home_btn_7 = 0x7f0e0008;

    public static int ic_home_btn_bg = 0x7f0e0009;

    public static int ic_home_nor = 0x7f0e000a;

    public static int ic_home_sel = 0x7f0e000b;

    public static int ic_home_top_txt = 0x7f0e000c;

    public static int ic_home_top_txt2 = 0x7f0e000d;

    public static int ic_launcher = 0x7f0e000e;

    public static int ic_launcher_round = 0x7f0e000f;

    public static int ic_library_btn_1 = 0x7f0e0010;

    public static int ic_library_btn_2 = 0x7f0e0011;

    public static int ic_library_btn_3 = 0x7f0e0012;

    public static int ic_library_btn_4 = 0x7f0e0013;

    public static int ic_library_btn_5 = 0x7f0e0014;

    public static int ic_library_btn_6 = 0x7f0e0015;

    public static int ic_library_btn_7 = 0x7f0e0016;

    public static int ic_library_btn_8 = 0x7f0e0017;

    public static int ic_library_nor = 0x7f0e0018;

    public static int ic_library_sel = 0x7f0e0019;

    public static int ic_library_top_txt = 0x7f0e001a;

    public static int ic_mine_about = 0x7f0e001b;

    public static int ic_mine_clear = 0x7f0e001c;

    public static int ic_mine_contact = 0x7f0e001d;

    public static int ic_mine_nor = 0x7f0e001e;

    public static int ic_mine_privacy_center = 0x7f0e001f;

    public static int ic_mine_protocol = 0x7f0e0020;

    public static int ic_mine_sel = 0x7f0e0021;

    public static int ic_mine_update = 0x7f0e0022;

    public static int ic_mine_user_agreement = 0x7f0e0023;

    public static int ic_practice_btn_1 = 0x7f0e0024;

    public static int ic_practice_btn_10 = 0x7f0e0025;

    public static int ic_practice_btn_2 = 0x7f0e0026;

    public static int ic_practice_btn_3 = 0x7f0e0027;

    public static int ic_practice_btn_4 = 0x7f0e0028;

    public static int ic_practice_btn_5 = 0x7f0e0029;

    public static int ic_practice_btn_6 = 0x7f0e002a;

    public static int ic_practice_btn_7 = 0x7f0e002b;

    public static int ic_practice_btn_8 = 0x7f0e002c;

    public static int ic_practice_btn_9 = 0x7f0e002d;

    public static int ic_practice_top_txt = 0x7f0e002e;

    public static int ic_training_nor = 0x7f0e002f;

    public static int ic_training_sel = 0x7f0e0030;

    public static int ic_tz_end = 0x7f0e0031;

    public static int ic_tz_pause = 0x7f0e0032;

    public static int ic_tz_reset = 0x7f0e0033;

    public static int ic_tz_start = 0x7f0e0034;

    public static int icon_bill_bg = 0x7f0e0035;

    public static int icon_logo = 0x7f0e0036;

    public static int icon_well = 0x7f0e0037;

    public static int live_loading = 0x7f0e0038;

    public static int live_loading_cancel = 0x7f0e0039;
  }

  public static final class string {
    private string() {}

    public static int ad_tip_content = 0x7f11001b;

    public static int app_name = 0x7f11001d;

    public static int back = 0x7f11001f;

    public static int choose_level_hint_app = 0x7f110034;

    public static int choose_level_hint_shuntong = 0x7f110035;

    public static int choose_level_stage_shuntong = 0x7f110036;

    public static int choose_level_tag = 0x7f110037;

    public static int common_cancel = 0x7f110039;

    public static int common_confirm = 0x7f11003a;

    public static int contact_about = 0x7f11003b;

    public static int contact_hint = 0x7f11003c;

    public static int juhe_ad_remote_account_label = 0x7f11010c;

    public static int juhe_ad_remote_account_type = 0x7f11010d;

    public static int juhe_ad_remote_content_authority = 0x7f11010f;

    public static int login_back = 0x7f110160;

    public static int login_button = 0x7f110161;

    public static int login_code_hint = 0x7f110162;

    public static int login_code_sent = 0x7f110163;

    public static int login_countdown = 0x7f110164;

    public static int login_phone_hint = 0x7f110165;

    public static int login_privacy_checkbox = 0x7f110166;

    public static int login_privacy_required = 0x7f110167;

    public static int login_send_code = 0x7f110168;

    public static int login_success_toast = 0x7f110169;

    public static int login_title = 0x7f11016a;

    public static int mine_login_now = 0x7f110191;

    public static int mine_login_title = 0x7f110192;

    public static int mine_logout = 0x7f110193;

    public static int mine_logout_confirm_message = 0x7f110194;

    public static int mine_logout_confirm_title = 0x7f110195;

    public static int mine_logout_done = 0x7f110196;

    public static int mine_not_logged_in = 0x7f110197;

    public static int mine_setting = 0x7f110198;

    public static int mine_user_info = 0x7f110199;

    public static int more_privacy_policy = 0x7f11019a;

    public static int more_user_agreement = 0x7f11019b;

    public static int onboard_action_next = 0x7f1101f3;

    public static int onboard_action_skip = 0x7f1101f4;

    public static int onboard_action_start = 0x7f1101f5;

    public static int onboard_page1_subtitle = 0x7f1101f6;

    public static int onboard_page1_title = 0x7f1101f7;

    public static int onboard_page2_subtitle = 0x7f1101f8;

    public static int onboard_page2_title = 0x7f1101f9;

    public static int onboard_page3_subtitle = 0x7f1101fa;

    public static int onboard_page3_title = 0x7f1101fb;

    public static int practice_section_main = 0x7f110201;

    public static int practice_section_special = 0x7f110202;

    public static int practice_section_terminology = 0x7f110203;

    public static int privacy_agree = 0x7f110204;

    public static int privacy_dialog_content_splash = 0x7f110205;

    public static int privacy_dialog_title = 0x7f110206;

    public static int privacy_guide_agree = 0x7f110207;

    public static int privacy_guide_and = 0x7f110208;

    public static int privacy_guide_checkbox = 0x7f110209;

    public static int privacy_guide_content = 0x7f11020a;

    public static int privacy_guide_disagree = 0x7f11020b;

    public static int privacy_guide_title = 0x7f11020c;

    public static int privacy_policy_link = 0x7f11020d;

    public static int privacy_policy_title = 0x7f11020e;

    public static int privacy_refuse = 0x7f11020f;

    public static int splash_loading = 0x7f110221;

    public static int splash_panel_desc = 0x7f110222;

    public static int splash_panel_title = 0x7f110223;

    public static int splash_skip = 0x7f110224;

    public static int splash_skip_with_seconds = 0x7f110225;

    public static int splash_tagline = 0x7f110226;

    public static int tab_home = 0x7f110228;

    public static int tab_library = 0x7f110229;

    public static int tab_mine = 0x7f11022a;

    public static int tab_practice = 0x7f11022b;

    public static int tab_rank = 0x7f11022c;

    public static int user_agreement_link = 0x7f11022d;

    public static int user_agreement_title = 0x7f11022e;

    public static int webview_default_title = 0x7f11022f;
  }

  public static final class style {
    private style() {}

    public static int PrivacyDialogTheme = 0x7f12016c;

    public static int Theme_App_Login = 0x7f120245;

    public static int Theme_App_Splash = 0x7f120246;

    public static int Theme_App_WebView = 0x7f120247;

    public static int Theme_LingJianDaZiTong = 0x7f120264;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140002;

    public static int juhe_ad_remote_auth = 0x7f140005;
  }
}
