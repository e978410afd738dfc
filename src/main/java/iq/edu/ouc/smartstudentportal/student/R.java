package iq.edu.ouc.smartstudentportal.student;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int primary_navy = 2131100412;
        public static int primary_navy_dark = 2131100413;
        public static int primary_navy_surface = 2131100414;
        public static int accent_blue = 2131099673;
        public static int accent_sky = 2131099677;
        public static int accent_pale = 2131099676;
        public static int emerald = 2131099746;
        public static int emerald_light = 2131099748;
        public static int emerald_dark = 2131099747;
        public static int crimson = 2131099702;
        public static int crimson_light = 2131099703;
        public static int amber = 2131099678;
        public static int amber_light = 2131099679;
        public static int text_primary = 2131100436;
        public static int text_secondary = 2131100437;
        public static int text_muted = 2131100435;
        public static int surface_card = 2131100428;
        public static int surface_border = 2131100426;
        public static int surface_border_focused = 2131100427;
        public static int surface_bg = 2131100425;
        public static int white = 2131100440;
        public static int black = 2131099687;
    }

    public static final class drawable {
        private drawable() {}
        public static int bg_card_rounded = 2131230843;
        public static int bg_input_field = 2131230844;
        public static int bg_button_primary = 2131230841;
        public static int bg_button_secondary = 2131230842;
        public static int ouc_logo = 2131230955;
        public static int ic_bell = 2131230861;
        public static int ic_gear = 2131230870;
        public static int ic_qr_scan = 2131230880;
        public static int ic_keypad = 2131230872;
        public static int ic_wifi = 2131230882;
    }

    public static final class id {
        private id() {}
        public static int topBar = 2131296784;
        public static int tvStudentGroup = 2131296801;
        public static int appHeader = 2131296336;
        // Auth views
        public static int tabLogin = 2131296744;
        public static int tabRegister = 2131296746;
        public static int loginSection = 2131296548;
        public static int registerStep1Section = 2131296669;
        public static int registerStep2Section = 2131296670;
        public static int authToggleGroup = 2131296340;
        public static int etLoginEmail = 2131296471;
        public static int etLoginPassword = 2131296472;
        public static int tvForgotPassword = 2131296797;
        public static int cbRememberMe = 2131296389;
        public static int btnLogin = 2131296373;
        public static int btnBiometric = 2131296358;
        public static int etRegEmail = 2131296475;
        public static int etRegPassword = 2131296476;
        public static int etRegConfirmPassword = 2131296474;
        public static int btnCreateAccountStep1 = 2131296366;
        public static int etFullNameAr = 2131296470;
        public static int tilFullNameAr = 2131296776;
        public static int spGroup = 2131296717;
        public static int spStage = 2131296718;
        public static int btnSubmitProfile = 2131296380;
        public static int btnLangToggleAuth = 2131296371;
        
        // Main views
        public static int barcodeScannerView = 2131296345;
        public static int ivWifiIcon = 2131296533;
        public static int tvWifiSsid = 2131296808;
        public static int tvWifiPassword = 2131296807;
        public static int tvWifiStatus = 2131296809;
        public static int tvWifiDetailsInline = 2131296806;
        public static int layoutWifiCredentialsInline = 2131296539;
        public static int btnCopyPasswordInline = 2131296364;
        public static int wifiStatusLayout = 2131296825;
        public static int btnSettings = 2131296378;
        public static int cardEnterPin = 2131296386;
        public static int cardScanQr = 2131296387;
        public static int tvStudentName = 2131296802;
        public static int tvStudentStage = 2131296803;
        public static int tvScanHint = 2131296800;
        public static int etPinCode = 2131296473;

        // PIN Dialog views
        public static int btnConfirmPin = 2131296362;
        public static int btnCancelPin = 2131296359;


        // Dialog / Wifi Required views
        public static int btnOpenWifiSettings = 2131296376;
        public static int btnCancelWifiDialog = 2131296360;
        public static int btnCopyWifiPassword = 2131296365;
        public static int btnConnectWifi = 2131296363;

        // QR Scanner views
        public static int btnTorch = 2131296381;

        // Attendance Success Dialog views
        public static int btnDoneAttendance = 2131296368;

        // Settings and Navigation
        public static int btnLangToggleMain = 2131296372;
        public static int btnBack = 2131296357;

        public static int btnLogout = 2131296374;

        // Settings views
        public static int toggleLanguageSettings = 2131296782;
        public static int btnLangEnSettings = 2131296370;
        public static int btnLangArSettings = 2131296369;
        public static int switchNotifications = 2131296743;
        public static int switchBiometrics = 2131296742;
        public static int tvCurrentVersionSettings = 2131296795;
        public static int btnCheckUpdates = 2131296361;

        // Edit profile views
        public static int etEditName = 2131296468;
        public static int etEditEmail = 2131296467;
        public static int etEditPassword = 2131296469;
        public static int btnSaveProfileChanges = 2131296377;
        public static int tvRegisteredDetails = 2131296798;
        public static int tvRegisteredName = 2131296799;

        // Update dialog views
        public static int tvUpdateVersionComparison = 2131296805;
        public static int tvUpdateReleaseNotes = 2131296804;
        public static int btnNotifications = 2131296375;
        public static int btnStartUpdate = 2131296379;
        public static int btnDismissUpdate = 2131296367;

        public static int layoutDownloadProgress = 2131296538;
        public static int progressBarUpdate = 2131296663;
        public static int tvDownloadProgress = 2131296796;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 2131492893;
        public static int activity_auth = 2131492892;
        public static int activity_qr_scanner = 2131492894;
        public static int dialog_enter_pin = 2131492912;
        public static int dialog_wifi_required = 2131492915;
        public static int dialog_attendance_success = 2131492911;
        public static int dialog_update_available = 2131492914;
        public static int dialog_settings = 2131492913;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131623936;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131820577;
        public static int college_name = 2131820620;
        public static int dept_name = 2131820626;
        public static int footer_author = 2131820646;
        public static int footer_text = 2131820647;
        public static int action_enter_pin = 2131820572;
        public static int action_enter_pin_desc = 2131820573;
        public static int action_scan_qr = 2131820574;
        public static int action_scan_qr_desc = 2131820575;
        public static int main_welcome = 2131820694;

        // Auth Strings
        public static int login_title = 2131820677;
        public static int register_title = 2131820802;
        public static int email_hint = 2131820630;
        public static int password_hint = 2131820785;
        public static int confirm_password_hint = 2131820622;
        public static int full_name_ar_hint = 2131820651;
        public static int btn_login = 2131820595;
        public static int btn_register = 2131820598;
        public static int btn_biometric_login = 2131820589;
        public static int btn_forgot_password = 2131820594;
        public static int btn_submit_profile = 2131820604;
        public static int remember_me = 2131820803;
        public static int forgot_pw_dialog_title = 2131820649;
        public static int forgot_pw_dialog_desc = 2131820648;
        public static int btn_send_reset_request = 2131820601;
        public static int reset_request_sent = 2131820804;
        public static int passwords_mismatch = 2131820787;
        public static int password_changed_success = 2131820784;

        // Language Toggle Strings
        public static int lang_toggle = 2131820666;
        public static int lang_english = 2131820664;
        public static int lang_arabic = 2131820663;

        // Scanner Strings
        public static int scanner_title = 2131820806;
        public static int scanner_hint = 2131820805;
        public static int toggle_torch = 2131820818;
        public static int btn_logout = 2131820596;
        public static int server_request_failed = 2131820810;
        public static int settings_title = 2131820811;
        public static int btn_check_updates = 2131820591;

        public static int profile_updated_success = 2131820797;
        public static int pin_dialog_title = 2131820793;
        public static int pin_dialog_desc = 2131820792;
        public static int btn_submit_pin = 2131820603;
        public static int btn_cancel = 2131820590;

        public static int account_created_success = 2131820571;
        public static int field_required = 2131820638;

        // QR Scanner Strings
        public static int camera_permission_required = 2131820614;
        public static int btn_allow_permission = 2131820588;
        public static int attendance_success_title = 2131820581;
        public static int attendance_success_msg = 2131820580;
        public static int btn_done = 2131820593;

        // Wi-Fi Credentials Strings
        public static int wifi_ssid_display = 2131820833;
        public static int wifi_password_display = 2131820830;
        public static int wifi_connected_status = 2131820826;
        public static int wifi_disconnected_status = 2131820828;
        public static int btn_open_wifi_settings = 2131820597;
        public static int btn_copy_wifi_password = 2131820592;
        public static int wifi_password_copied = 2131820829;
        public static int wifi_credentials_info = 2131820827;
        public static int quiz_loading_title = 2131820801;
        public static int quiz_loading_msg = 2131820800;
        public static int btn_start_quiz = 2131820602;
        public static int lang_label = 2131820665;
        public static int group_label = 2131820656;
        public static int stage_label = 2131820815;
        public static int group_prompt = 2131820657;
        public static int stage_prompt = 2131820816;
        public static int group_format = 2131820655;
        public static int stage_format = 2131820814;
        public static int full_name_ar_error = 2131820650;
        public static int must_change_pw_title = 2131820780;
        public static int must_change_pw_desc = 2131820779;
        public static int btn_save_new_pw = 2131820600;
        public static int new_password_hint = 2131820781;
        public static int notifications_title = 2131820783;
        public static int no_notifications = 2131820782;
        public static int language_setting_title = 2131820667;
        public static int enable_notifications = 2131820632;
        public static int enable_biometrics = 2131820631;
        public static int prompt_biometric = 2131820798;
        public static int prompt_biometric_sub = 2131820799;
        public static int pin_length_error = 2131820794;
        public static int wifi_required_title = 2131820832;
        public static int wifi_required_desc = 2131820831;

        // Edit Profile Strings
        public static int edit_profile_title = 2131820629;
        public static int btn_save_changes = 2131820599;
        public static int profile_details_title = 2131820796;
        public static int profile_details_sub = 2131820795;

        // ── Versioning / OTA Strings ──────────────────────
        public static int current_version_format = 2131820623;
        public static int update_section_title = 2131820824;
        public static int checking_for_updates = 2131820618;
        public static int update_latest_version = 2131820822;
        public static int update_available_title = 2131820819;
        public static int update_dialog_msg = 2131820820;
        public static int update_version_comparison = 2131820825;
        public static int btn_update_now = 2131820606;
        public static int btn_update_later = 2131820605;
        public static int downloading_update = 2131820628;
        public static int download_progress_format = 2131820627;
        public static int install_permission_prompt_title = 2131820661;
        public static int install_permission_prompt_msg = 2131820660;
        public static int update_failed = 2131820821;
        public static int update_ready_to_install = 2131820823;
    }

    public static final class style {
        private style() {}
        public static int Theme_SmartStudentPortal = 2131886705;
    }

    public static final class xml {
        private xml() {}
        public static int locales_config = 2132017153;
        public static int file_paths = 2132017152;
        public static int network_security_config = 2132017154;
    }
}
