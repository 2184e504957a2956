/*
 * Holds the app's user-facing text strings, which Gson fills from a JSON object using the key
 * named in each field's @SerializedName. Fields with an initializer keep that built-in text when
 * their key is absent from the JSON. Fields without one stay null until the JSON or a setter
 * supplies a value. An explicit JSON null replaces even a built-in default with null, because Gson
 * writes null into reference-typed fields. The accessors read and write the fields directly with
 * no checks. clone returns a field-by-field copy that can then be changed without touching the
 * original.
 */
package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

/**
 * Implementing Cloneable is what lets Object.clone in clone succeed. MasterData holds one instance
 * of this class under its "localization" key, and this class's keys are looked up inside that
 * nested object only.
 */
public class Localization implements Cloneable {

    /**
     * This key has no initializer, so the field is null whenever the JSON omits it. Any caller
     * reading it through getHome must cope with null.
     */
    @SerializedName("home")
    private String home;
    @SerializedName("popular")
    private String popular = "Популарни";
    @SerializedName("near_me")
    private String nearMe;
    /**
     * This is a built-in default like popular: it is kept when "alerts" is missing and replaced
     * when the key is present.
     */
    @SerializedName("alerts")
    private String alerts = "Известувања";
    @SerializedName("settings")
    private String settings;
    @SerializedName("recent")
    private String recent;
    /**
     * The JSON key "bookmark" is singular while the field and its accessors say "bookmarks". Only
     * the annotation value decides the mapping, so the field can be renamed freely but the
     * annotation must match the incoming key exactly.
     */
    @SerializedName("bookmark")
    private String bookmarks;

    @SerializedName("about")
    private String about;
    @SerializedName("redeem_code")
    private String redeemCode;
    @SerializedName("restore_purchases")
    private String restorePurchases;
    /**
     * MasterData also maps a key named "about_text". The two live in different JSON objects, top
     * level versus the nested localization object, so they never collide.
     */
    @SerializedName("about_text")
    private String aboutText;
    /**
     * The key reads "sent_feedback" while the field is sendFeedback. The annotation is what Gson
     * matches, so changing the field name alone does not affect parsing.
     */
    @SerializedName("sent_feedback")
    private String sendFeedback;
    @SerializedName("rate_this_app")
    private String rateThisApp;

    /**
     * The paywall-related strings in this block have no defaults, so each one is null when its key
     * is missing.
     */
    @SerializedName("free_articles_left")
    private String freeArticlesLeft;
    @SerializedName("read_this_article")
    private String readThisArticle;
    @SerializedName("pay_wall_text")
    private String payWallText;
    @SerializedName("premium_post")
    private String premiumPost;
    @SerializedName("month")
    private String month;
    @SerializedName("share_this_article")
    private String shareThisArticle = "Сподели го овој артикал";

    @SerializedName("report_inappropriate_content")
    private String reportInappropriateContent = "Пријави несоодветна содржина";
    @SerializedName("sponsored")
    private String sponsored;
    @SerializedName("new_posts")
    private String newPosts;

    /**
     * Every field from here through alertsIncard carries a built-in default, so these getters
     * return non-null text unless the JSON or a setter supplies null.
     */
    @SerializedName("categories")
    private String categories = "Категории";
    @SerializedName("bookmarks_incard")
    private String bookmarksIncard = "Пробај да зачуваш некоја новост, истата ке ти се прикаже овде.";
    @SerializedName("related_post")
    private String relatedPost = "Поврзани постови";
    @SerializedName("restore_success")
    private String restoreSuccess = "Успешно";
    @SerializedName("post_added_in_bookmarks")
    private String postAddedInBookmarks = "Новоста е зачувана";
    @SerializedName("post_already_in_bookmarks")
    private String postAlreadyInBookmarks = "Новоста е веќе зачувана";
    @SerializedName("breaking_news_alerts")
    private String breakingNewsAlerts = "Ударни вести";
    @SerializedName("more_alerts_title")
    private String moreAlertsTitle = "Дополнителни известувања";
    @SerializedName("more_alerts_text")
    private String moreAlertsText = "Одберете останати категории за кои ќе примате известувања";
    @SerializedName("alerts_incard")
    private String alertsIncard = "Селектирајте да добивате известувања за темите кои Ве интересираат.";

    /**
     * These relative-time keys start with an underscore, and Gson compares key text exactly, so
     * the underscore must stay in the annotation. None of them has a default, so each is null when
     * absent.
     */
    @SerializedName("_just_now")
    private String justNow;
    @SerializedName("_minute_ago")
    private String minuteAgo;
    @SerializedName("_minutes_ago")
    private String minutesAgo;
    @SerializedName("_hour_ago")
    private String hourAgo;
    @SerializedName("_hours_ago")
    private String hoursAgo;
    @SerializedName("_yesterday")
    private String yesterday;
    @SerializedName("_days_ago")
    private String daysAgo;
    @SerializedName("_week_ago")
    private String weekAgo;
    @SerializedName("_weeks_ago")
    private String weeksAgo;
    @SerializedName("_month_ago")
    private String monthAgo;
    @SerializedName("_months_ago")
    private String monthsAgo;
    @SerializedName("_year_ago")
    private String yearAgo;
    @SerializedName("_years_ago")
    private String yearsAgo;

    /**
     * The four messages in this block carry defaults, so they have text even when the localization
     * object leaves out their keys.
     */
    @SerializedName("attaching_image")
    private String attachingImage = "Се прикачува сликата, Ве молиме почекајте.";
    @SerializedName("error_no_network")
    private String errorNoNetwork = "Настана грешка во мрежата.";
    @SerializedName("error_generic")
    private String errorGeneric = "Настана грешка, Ве молиме пробајте повторно.";
    @SerializedName("premium_content")
    private String premiumContent = "Премиум содржина";

    /**
     * This field has no default and, like the other un-initialized fields, stays null until parsed
     * or set.
     */
    @SerializedName("search_post")
    private String searchPost;


    /**
     * Every getter returns the field as currently stored, which may be the built-in default, the
     * parsed value, a setter's value, or null.
     */
    public String getBookmarks() {
        return bookmarks;
    }

    /**
     * Every setter stores its argument as-is, null included, with no validation. The new value
     * replaces any default or parsed text for this instance only.
     */
    public void setBookmarks(String bookmarks) {
        this.bookmarks = bookmarks;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getRestorePurchases() {
        return restorePurchases;
    }

    public void setRestorePurchases(String restorePurchases) {
        this.restorePurchases = restorePurchases;
    }

    public String getSendFeedback() {
        return sendFeedback;
    }

    public void setSendFeedback(String sendFeedback) {
        this.sendFeedback = sendFeedback;
    }

    public String getRateThisApp() {
        return rateThisApp;
    }

    public void setRateThisApp(String rateThisApp) {
        this.rateThisApp = rateThisApp;
    }

    public String getFreeArticlesLeft() {
        return freeArticlesLeft;
    }

    public void setFreeArticlesLeft(String freeArticlesLeft) {
        this.freeArticlesLeft = freeArticlesLeft;
    }

    public String getReadThisArticle() {
        return readThisArticle;
    }

    public void setReadThisArticle(String readThisArticle) {
        this.readThisArticle = readThisArticle;
    }

    public String getPayWallText() {
        return payWallText;
    }

    public void setPayWallText(String payWallText) {
        this.payWallText = payWallText;
    }

    public String getPremiumPost() {
        return premiumPost;
    }

    public void setPremiumPost(String premiumPost) {
        this.premiumPost = premiumPost;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }


    public String getAboutText() {
        return aboutText;
    }

    public void setAboutText(String aboutText) {
        this.aboutText = aboutText;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * This returns the built-in default unless parsing or setPopular replaced it. For example,
     * after setPopular(null) it returns null, not the default.
     */
    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getNearMe() {
        return nearMe;
    }

    public void setNearMe(String nearMe) {
        this.nearMe = nearMe;
    }

    public String getAlerts() {
        return alerts;
    }

    public void setAlerts(String alerts) {
        this.alerts = alerts;
    }

    public String getShareThisArticle() {
        return shareThisArticle;
    }

    public void setShareThisArticle(String shareThisArticle) {
        this.shareThisArticle = shareThisArticle;
    }

    public String getNewPosts() {
        return newPosts;
    }

    public void setNewPosts(String newPosts) {
        this.newPosts = newPosts;
    }

    public String getSponsored() {
        return sponsored;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public String getReportInappropriateContent() {
        return reportInappropriateContent;
    }

    public void setReportInappropriateContent(String reportInappropriateContent) {
        this.reportInappropriateContent = reportInappropriateContent;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getBookmarksIncard() {
        return bookmarksIncard;
    }

    public void setBookmarksIncard(String bookmarksIncard) {
        this.bookmarksIncard = bookmarksIncard;
    }

    public String getRelatedPost() {
        return relatedPost;
    }

    public void setRelatedPost(String relatedPost) {
        this.relatedPost = relatedPost;
    }

    public String getRestoreSuccess() {
        return restoreSuccess;
    }

    public void setRestoreSuccess(String restoreSuccess) {
        this.restoreSuccess = restoreSuccess;
    }

    public String getPostAddedInBookmarks() {
        return postAddedInBookmarks;
    }

    public void setPostAddedInBookmarks(String postAddedInBookmarks) {
        this.postAddedInBookmarks = postAddedInBookmarks;
    }

    public String getPostAlreadyInBookmarks() {
        return postAlreadyInBookmarks;
    }

    public void setPostAlreadyInBookmarks(String postAlreadyInBookmarks) {
        this.postAlreadyInBookmarks = postAlreadyInBookmarks;
    }

    public String getBreakingNewsAlerts() {
        return breakingNewsAlerts;
    }

    public void setBreakingNewsAlerts(String breakingNewsAlerts) {
        this.breakingNewsAlerts = breakingNewsAlerts;
    }

    public String getMoreAlertsTitle() {
        return moreAlertsTitle;
    }

    public void setMoreAlertsTitle(String moreAlertsTitle) {
        this.moreAlertsTitle = moreAlertsTitle;
    }

    public String getMoreAlertsText() {
        return moreAlertsText;
    }

    public void setMoreAlertsText(String moreAlertsText) {
        this.moreAlertsText = moreAlertsText;
    }

    public String getAlertsIncard() {
        return alertsIncard;
    }

    public void setAlertsIncard(String alertsIncard) {
        this.alertsIncard = alertsIncard;
    }

    public String getJustNow() {
        return justNow;
    }

    public void setJustNow(String justNow) {
        this.justNow = justNow;
    }

    public String getMinuteAgo() {
        return minuteAgo;
    }

    public void setMinuteAgo(String minuteAgo) {
        this.minuteAgo = minuteAgo;
    }

    public String getMinutesAgo() {
        return minutesAgo;
    }

    public void setMinutesAgo(String minutesAgo) {
        this.minutesAgo = minutesAgo;
    }

    public String getHourAgo() {
        return hourAgo;
    }

    public void setHourAgo(String hourAgo) {
        this.hourAgo = hourAgo;
    }

    public String getHoursAgo() {
        return hoursAgo;
    }

    public void setHoursAgo(String hoursAgo) {
        this.hoursAgo = hoursAgo;
    }

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public String getDaysAgo() {
        return daysAgo;
    }

    public void setDaysAgo(String daysAgo) {
        this.daysAgo = daysAgo;
    }

    public String getWeekAgo() {
        return weekAgo;
    }

    public void setWeekAgo(String weekAgo) {
        this.weekAgo = weekAgo;
    }

    public String getWeeksAgo() {
        return weeksAgo;
    }

    public void setWeeksAgo(String weeksAgo) {
        this.weeksAgo = weeksAgo;

    }

    public String getMonthAgo() {
        return monthAgo;
    }

    public void setMonthAgo(String monthAgo) {
        this.monthAgo = monthAgo;

    }

    public String getMonthsAgo() {
        return monthsAgo;
    }

    public void setMonthsAgo(String monthsAgo) {
        this.monthsAgo = monthsAgo;
    }

    public String getYearAgo() {
        return yearAgo;
    }

    public void setYearAgo(String yearAgo) {
        this.yearAgo = yearAgo;
    }

    public String getYearsAgo() {
        return yearsAgo;
    }

    public void setYearsAgo(String yearsAgo) {
        this.yearsAgo = yearsAgo;

    }


    public String getAttachingImage() {
        return attachingImage;
    }

    public void setAttachingImage(String attachingImage) {
        this.attachingImage = attachingImage;
    }

    public String getErrorNoNetwork() {
        return errorNoNetwork;
    }

    public void setErrorNoNetwork(String errorNoNetwork) {
        this.errorNoNetwork = errorNoNetwork;
    }

    public String getErrorGeneric() {
        return errorGeneric;
    }

    public void setErrorGeneric(String errorGeneric) {
        this.errorGeneric = errorGeneric;
    }

    public String getPremiumContent() {
        return premiumContent;
    }

    public void setPremiumContent(String premiumContent) {
        this.premiumContent = premiumContent;
    }

    public String getSearchPost() {
        return searchPost;
    }

    public void setSearchPost(String searchPost) {
        this.searchPost = searchPost;
    }

    /**
     * Object.clone copies each field reference into a new instance. Because String is immutable,
     * calling a setter on the copy swaps only the copy's reference and leaves the original's text
     * unchanged.
     */
    @Override
    public Object clone() {
        // The class implements Cloneable, so super.clone does not throw here. The catch exists
        // only because CloneNotSupportedException is a checked exception.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
