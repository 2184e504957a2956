/*
 * Holds the app's configuration as Gson parses it from one JSON object. It covers string settings
 * such as app name, logo, fonts, header and paywall values, a set of boolean display flags, an
 * integer template, and nested Colors, Localization, Posts and Status objects. Absent boolean keys
 * leave flags false and an absent "template" leaves it 0, while testPaywallPostPosition starts at
 * -1. Accessors pass values straight through, except getSlideMenuCategories, which overrides the
 * stored flag for one template value. clone gives the copy its own Colors while the other nested
 * objects stay shared.
 */
package com.ixtania.lynx.models.darko;

import com.google.gson.annotations.SerializedName;

/**
 * The annotation suppresses unused-member warnings for the whole class. Gson writes the fields by
 * reflection, which the compiler does not count as use.
 */
@SuppressWarnings("unused")
public class MasterData implements Cloneable {
    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_logo")
    private String appLogo;

    @SerializedName("app_logo_about_slide")
    private String appLogoAbout;

    @SerializedName("font_family")
    private String fontFamily;

    @SerializedName("font_family_header")
    private String fontFamilyHeader;

    @SerializedName("font_family_text")
    private String fontFamilyText;

    /**
     * Each boolean flag here is false when its key is absent. A JSON null also leaves a primitive
     * field unchanged, because Gson skips null for primitive fields.
     */
    @SerializedName("show_category_post")
    private boolean showCategoryPost;

    @SerializedName("show_related")
    private boolean showRelated;

    @SerializedName("show_author")
    private boolean showAuthor;

    @SerializedName("show_tag")
    private boolean showTag;

    @SerializedName("show_likes_comments")
    private boolean showLikesComments;

    @SerializedName("show_social")
    private boolean showSocial;

    @SerializedName("show_payment_restore")
    private boolean showPaymentRestore;

    @SerializedName("hidden_detail_image")
    private boolean hiddenDetailImage;

    /**
     * This field holds only the stored value. getSlideMenuCategories may report true regardless of
     * it, depending on template.
     */
    @SerializedName("slide_menu_categories")
    private boolean slideMenuCategories;

    @SerializedName("use_og_image")
    private boolean useOgImage;

    @SerializedName("about_text")
    private String aboutText;

    @SerializedName("status_bar_hidden")
    private boolean statusBarHidden;


    @SerializedName("header_color")
    private String headerColor;

    @SerializedName("header_menu")
    private String headerMenu;

    @SerializedName("header_text_menu")
    private String headerTextMenu;

    @SerializedName("header_tab_menu")
    private String headerTabMenu;

    /**
     * The paywall settings, including the price and freePosts below, are kept as raw strings.
     * Nothing in this class parses them into numbers.
     */
    @SerializedName("paywall_image")
    private String paywallImage;

    /**
     * This is the same key as Localization's payWallText, but it is read from this top-level
     * object, not from the nested localization object, so the two values are independent.
     */
    @SerializedName("pay_wall_text")
    private String paywallText;

    @SerializedName("paywall_price")
    private String paywallPrice;

    @SerializedName("free_posts")
    private String freePosts;

    /**
     * The -1 is kept when the key is absent. Being a primitive int, it is also kept when the key
     * holds null.
     */
    @SerializedName("test_paywall_post_position")
    private int testPaywallPostPosition = -1;

    /**
     * Gson matches the key spelling "google_analitycs" exactly, so the annotation must keep it
     * even though the field name is spelled differently.
     */
    @SerializedName("google_analitycs")
    private String googleAnalytics;

    /**
     * The value is 0 when the key is absent. A value of 5 forces getSlideMenuCategories to return
     * true.
     */
    @SerializedName("template")
    private int template;

    @SerializedName("feedback_email")
    private String feedbackEmail;

    @SerializedName("datetime_format")
    private String datetimeFormat;

    /**
     * Colors is the only nested object that clone copies, and clone calls colors.clone() without a
     * check, so this must be non-null before clone is called.
     */
    @SerializedName("colors")
    private Colors colors;

    /**
     * A clone shares this Localization instance with the original, so setters called on it through
     * either object show up in both.
     */
    @SerializedName("localization")
    private Localization localization;

    @SerializedName("posts")
    private Posts posts;

    @SerializedName("status")
    private Status status;

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getHeaderMenu() {
        return headerMenu;
    }

    public void setHeaderMenu(String headerMenu) {
        this.headerMenu = headerMenu;
    }

    public String getHeaderTextMenu() {
        return headerTextMenu;
    }

    public void setHeaderTextMenu(String headerTextMenu) {
        this.headerTextMenu = headerTextMenu;
    }

    public String getHeaderTabMenu() {
        return headerTabMenu;
    }

    public void setHeaderTabMenu(String headerTabMenu) {
        this.headerTabMenu = headerTabMenu;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppLogoAbout() {
        return appLogoAbout;
    }

    public void setAppLogoAbout(String appLogoAbout) {
        this.appLogoAbout = appLogoAbout;
    }

    public String getGoogleAnalytics() {
        return googleAnalytics;
    }

    public void setGoogleAnalytics(String googleAnalytics) {
        this.googleAnalytics = googleAnalytics;
    }

    public String getFreePosts() {
        return freePosts;
    }

    public void setFreePosts(String freePosts) {
        this.freePosts = freePosts;
    }


    public String getPaywallImage() {
        return paywallImage;
    }

    public void setPaywallImage(String paywallImage) {
        this.paywallImage = paywallImage;
    }

    public String getPaywallText() {
        return paywallText;
    }

    public void setPaywallText(String paywallText) {
        this.paywallText = paywallText;
    }

    public String getPaywallPrice() {
        return paywallPrice;
    }

    public void setPaywallPrice(String paywallPrice) {
        this.paywallPrice = paywallPrice;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getFontFamilyHeader() {
        return fontFamilyHeader;
    }

    public void setFontFamilyHeader(String fontFamilyHeader) {
        this.fontFamilyHeader = fontFamilyHeader;
    }

    public String getFontFamilyText() {
        return fontFamilyText;
    }

    public void setFontFamilyText(String fontFamilyText) {
        this.fontFamilyText = fontFamilyText;
    }


    public boolean getShowCategoryPost() {
        return showCategoryPost;
    }

    public void setShowCategoryPost(boolean showCategoryPost) {
        this.showCategoryPost = showCategoryPost;
    }

    public boolean getShowRelated() {
        return showRelated;
    }

    public void setShowRelated(boolean showRelated) {
        this.showRelated = showRelated;
    }

    public boolean getShowAuthor() {
        return showAuthor;
    }

    public void setShowAuthor(boolean showAuthor) {
        this.showAuthor = showAuthor;
    }

    public boolean getShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public boolean getShowLikesComments() {
        return showLikesComments;
    }

    public void setShowLikesComments(boolean showLikesComments) {
        this.showLikesComments = showLikesComments;
    }

    public boolean getShowSocial() {
        return showSocial;
    }

    public void setShowSocial(boolean showSocial) {
        this.showSocial = showSocial;
    }

    public boolean getShowPaymentRestore() {
        return showPaymentRestore;
    }

    public void setShowPaymentRestore(boolean showPaymentRestore) {
        this.showPaymentRestore = showPaymentRestore;
    }


    public boolean getHiddenDetailImage() {
        return hiddenDetailImage;
    }

    public void setHiddenDetailImage(boolean hiddenDetailImage) {
        this.hiddenDetailImage = hiddenDetailImage;
    }


    public boolean getSlideMenuCategories() {
        // The result depends on template before the flag. With template 5 and the flag false, the
        // result is true. With template 3 and the flag false, the result is false. With template 3
        // and the flag true, the result is true.
        return template == 5 ? true : slideMenuCategories;
    }

    /**
     * While template is 5, the value stored here is ignored by the getter. It takes effect again
     * only once template changes.
     */
    public void setSlideMenuCategories(boolean slideMenuCategories) {
        this.slideMenuCategories = slideMenuCategories;
    }

    public String getAboutText() {
        return aboutText;
    }

    public void setAboutText(String aboutText) {
        this.aboutText = aboutText;
    }

    public int getTemplate() {
        return template;
    }

    /**
     * Changing template can change what getSlideMenuCategories reports without touching
     * slideMenuCategories itself.
     */
    public void setTemplate(int template) {
        this.template = template;
    }

    public String getDatetimeFormat() {
        return datetimeFormat;
    }

    public void setDatetimeFormat(String datetimeFormat) {
        this.datetimeFormat = datetimeFormat;
    }

    public Colors getColors() {
        return colors;
    }

    public void setColors(Colors colors) {
        this.colors = colors;
    }

    public Localization getLocalization() {
        return localization;
    }

    public void setLocalization(Localization localization) {
        this.localization = localization;
    }

    public Posts getPosts() {
        return posts;
    }

    public void setPosts(Posts posts) {
        this.posts = posts;
    }

    public boolean getUseOgImage() {
        return useOgImage;
    }

    public void setUseOgImage(boolean useOgImage) {
        this.useOgImage = useOgImage;
    }

    public int getTestPaywallPostPosition() {
        return testPaywallPostPosition;
    }

    public void setTestPaywallPostPosition(int testPaywallPostPosition) {
        this.testPaywallPostPosition = testPaywallPostPosition;
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public void setStatusBarHidden(boolean statusBarHidden) {
        this.statusBarHidden = statusBarHidden;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * The copy gets its own Colors, so color changes on it do not reach the original.
     * Localization, Posts and Status are still shared references.
     */
    @Override
    public Object clone() {
        try {
            // This starts as a field-by-field copy, so for now every nested object reference
            // points at the original's instances.
            MasterData m = (MasterData) super.clone();
            // This replaces the shared Colors with a separate copy before returning. If colors is
            // null, this line throws NullPointerException, which the catch below does not handle.
            m.setColors((Colors)colors.clone());
            return m;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
