/*
 * Holds Android resource ids as mutable static int fields so other code can look them up. The
 * first group are fixed integer literals, so they stay right only while they match the ids the
 * resource build generates. The group after them is read straight from R.drawable and follows the
 * build.
 */
package com.quadato.costcontroll;

public final class StringResources {
    public static int TIP_CHOSE_EXAMPLE_PICTURE_ONLY = 2131689472;

    public static int TIP_NO_DOWNLOAD_BROSWER = 2131689478;

    public static int TIP_NO_DOWNLOAD_GOOGLE = 2131689479;

    public static int TIP_OCR_ONLINE_ONLY = 2131689490;

    public static int TIP_OPEN_SYSTEM_IMAGE_TIMEOUT = 2131689503;

    public static int aliocr_web_server_released = 2131689517;

    public static int baiduocr_failed_alert_message = 2131689518;

    public static int baiduocr_failed_alert_title = 2131689529;

    public static int baiduocr_json_error_alert_message = 2131689530;

    public static int baiduocr_json_error_alert_title = 2131689532;

    public static int dialog_camera_flash_issue_resaon = 2131689533;

    public static int mlkit_failed_alert_message = 2131689705;

    public static int mlkit_failed_alert_title = 2131689706;

    public static int mlkit_json_error_alert_title = 2131689716;

    public static int mlkit_over_frequency = 2131689719;

    public static int more_web_link = 2131689728;

    public static int settings_option_tts_key = 2131689729;

    public static int tesseractocr_failed_alert_message = 2131689788;

    public static int tesseractocr_failed_alert_title = 2131689820;
    /**
     * Each drawable field copies its id from R when the class is initialised.
     */
    public static int costRowBackground = R.drawable.bg_cost_row;
    public static int picPlaceholder = R.drawable.image_placeholder;
    public static int picError = R.drawable.image_error;
    /**
     * picPlaceholder, placeholderImage and imagePlaceholder all hold R.drawable.image_placeholder,
     * and picError, errorImage and imageError all hold R.drawable.image_error, so any field of a
     * trio selects the same drawable.
     */
    public static int placeholderImage = R.drawable.image_placeholder;
    public static int errorImage = R.drawable.image_error;
    public static int monthSelectedIcon = R.drawable.month_selected_icon;
    public static int monthNormalIcon = R.drawable.month_normal_icon;
    public static int progressSelected = R.drawable.progress_selected;
    public static int progressUnselected = R.drawable.progress_unselected;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int imageError = R.drawable.image_error;
}
