/*
 * Holds one process-wide set of Typefaces loaded from assets, and picks one per UI element key
 * according to a template number. initFonts must run first. It loads five weights of one family
 * plus two OpenSans faces, takes the template from MasterData, then loads the families listed in
 * template5.json. For template 5, each key maps to a family through the JSON entries and the
 * typeface cached for that family. For other templates, the private getters return one of the
 * fixed weights. Keys that are unknown or missing from the JSON fall back to a fixed weight.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.google.gson.reflect.TypeToken;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.darko.Font;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class FontManager {
    public Typeface light;
    public Typeface regular;
    public Typeface medium;
    public Typeface italic;
    public Typeface bold;
    public Typeface openSansRegular;
    public Typeface openSansMedium;
    /**
     * Stays 1 until setTemplate or initFonts changes it, and it drives every private getter.
     */
    int template = 1;


    private static FontManager instance;

    /**
     * Holds the key-to-family entries read from template5.json. This field and typefacesMap stay
     * null until initFontsTemplate5 runs, and the template 5 lookups dereference both.
     */
    private ArrayList<Font> fontsList;
    /**
     * Caches one Typeface per distinct family name from fontsList.
     */
    private HashMap<String, Typeface> typefacesMap;

    /**
     * Created lazily on first call and reused afterward, so fonts loaded once are shared by every
     * caller.
     */
    public static FontManager get() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void initFonts(Context context, String fontFamily) {
        // A null or empty family falls back to "Roboto". Asset names are built as
        // "<family>-<Weight>.ttf", so each weight file must exist in assets.
        if (fontFamily == null || fontFamily.isEmpty()) {
            fontFamily = "Roboto";
        }
        AssetManager am = context.getAssets();

        regular = Typeface.createFromAsset(am, fontFamily + "-Regular.ttf");
        italic = Typeface.createFromAsset(am, fontFamily + "-Italic.ttf");
        light = Typeface.createFromAsset(am, fontFamily + "-Light.ttf");
        medium = Typeface.createFromAsset(am, fontFamily + "-Medium.ttf");
        bold = Typeface.createFromAsset(am, fontFamily + "-Bold.ttf");

        openSansRegular = Typeface.createFromAsset(am, "OpenSans-Regular.ttf");
        openSansMedium = Typeface.createFromAsset(am, "OpenSans-Medium.ttf");


        // When MasterData is present, it overwrites any value set earlier with setTemplate.
        MyApp application = (MyApp) context.getApplicationContext();
        if (application.getMasterData() != null) {
            template = application.getMasterData().getTemplate();
        }

        // The JSON fonts are loaded whatever the template is, so the template 5 lookups always
        // have their map.
        initFontsTemplate5(context);
    }

    /**
     * Each distinct family is loaded once from "<family>.otf"; repeated families are skipped by
     * the containsKey check. Calling this again rebuilds both the list and the map.
     */
    public void initFontsTemplate5(Context context) {
        AssetManager am = context.getAssets();

        fontsList = readFontDataFromJson(context);
        typefacesMap = new HashMap<>();

        for (int i = 0; i < fontsList.size(); i++) {
            String fontFamily = fontsList.get(i).getFont();
            if (!typefacesMap.containsKey(fontFamily)) {
                Typeface typeface = Typeface.createFromAsset(am, fontFamily + ".otf");
                typefacesMap.put(fontFamily, typeface);
            }
        }
    }

    public ArrayList<Font> readFontDataFromJson(Context context) {
        ArrayList<Font> fontsList = new ArrayList<>();


        try {
            // Reads the whole asset into a buffer sized by available(). On IOException, the trace
            // is printed and an empty list is returned.
            InputStream is = context.getAssets().open("template5.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // The anonymous TypeToken subclass preserves the generic ArrayList<Font> type, so Gson
            // can build Font elements.
            Type listType = new TypeToken<ArrayList<Font>>() {
            }.getType();
            fontsList = ((MyApp) context.getApplicationContext()).getGson().fromJson(json, listType);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return fontsList;
    }

    /**
     * Maps a UI element key to its typeface through the private getters; any unrecognized key gets
     * regular. fontType must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public Typeface getFont(String fontType) {
        Typeface typeface;
        switch (fontType) {
            case "leftMenuTop":
                typeface = getLeftMenuTopFont();
                break;
            case "leftMenuCategoryTitle":
                typeface = getLeftMenuCategoryTitleFont();
                break;
            case "leftMenuCategoryItems":
                typeface = getLeftMenuCategoryItemFont();
                break;
            case "homeTitle":
                typeface = getHomeTitleFont();
                break;
            case "homeCategory":
                typeface = getHomeCategoryFont();
                break;
            case "homeDate":
                typeface = getHomeDateFont();
                break;
            case "homeText":
                typeface = getHomeTextFont();
                break;
            case "navigationTitle":
                typeface = getNavigationTitleFont();
                break;
            case "relatedTitle":
                typeface = getRelatedTitleFont();
                break;
            case "relatedItemCategory":
                typeface = getRelatedItemCategoryFont();
                break;
            case "relatedItemTitle":
                typeface = getRelatedItemTitleFont();
                break;
            case "bookmarkText":
                typeface = getBookmarkTextFont();
                break;
            case "cellSettingsAbout":
                typeface = getCellSettingsAboutFont();
                break;
            case "aboutText":
                typeface = getAboutTextFont();
                break;
            case "aboutPoweredBy":
                typeface = getAboutPoweredByFont();
                break;
            case "alertsText":
                typeface = getAlertsTextFont();
                break;
            case "alertsToggle":
                typeface = getAlertsToggleFont();
                break;
            case "moreAlertsTitle":
                typeface = getMoreAlertsTitleFont();
                break;
            case "moreAlertsText":
                typeface = getMoreAlertsTextFont();
                break;

            /*custom for facebook adapter*/
            case "fbAdTitle":
                typeface = getFbAdTitleFont();
                break;
            case "fbAdText":
                typeface = getFbAdTextFont();
                break;
            case "fbAdSponsored":
                typeface = getFbAdSponsoredFont();
                break;
            default:
                typeface = regular;
                break;
        }
        return typeface;
    }

    /**
     * An unknown key makes getFontName return "", which normally is not in the map, so regular is
     * returned.
     */
    public Typeface getFontForTemplate5(String key) {
        String fontFamily = getFontName(key);
        if (typefacesMap.containsKey(fontFamily)) {
            return typefacesMap.get(fontFamily);
        } else {
            return regular; //default font
        }
    }

    /**
     * Uses a linear scan and the first matching key wins. Returns "" when no entry matches.
     */
    public String getFontName(String key){
        String fontFamily = "";
        for (int i = 0; i < fontsList.size(); i++) {
            if (key.equals(fontsList.get(i).getKey())) {
                fontFamily = fontsList.get(i).getFont();
                break;
            }
        }
        return fontFamily;
    }

    /**
     * Uses the template passed in, not the field. Only template 5 consults the JSON
     * "navigationTitle" family; otherwise, or when that family is not loaded, the light weight is
     * returned.
     */
    public Typeface getTabbarFont(int template) {
        Typeface typeface;
        if (template == 5) {
            String fontFamily = getFontName("navigationTitle");
            if (typefacesMap.containsKey(fontFamily)) {
                typeface = typefacesMap.get(fontFamily);
            } else {
                typeface = light; // default TabBar font
            }
        } else {
            typeface = light; //default TabBar font
        }
        return typeface;
    }

    /**
     * Template 5 uses the JSON mapping, templates 1 and 3 use regular, and every other template
     * uses light.
     */
    private Typeface getLeftMenuTopFont() {
        Typeface typeface;
        if (template == 5) {
            typeface = getFontForTemplate5("leftMenuTop");
        } else if (template == 1 || template == 3) {
            typeface = regular;
        } else {
            typeface = light;
        }
        return typeface;
    }

    private Typeface getLeftMenuCategoryTitleFont() {
        Typeface typeface = medium;
        if (template == 5) {
            typeface = getFontForTemplate5("leftMenuCategoryTitle");
        }
        return typeface;
    }

    private Typeface getLeftMenuCategoryItemFont() {
        Typeface typeface = light;
        if (template == 5) {
            typeface = getFontForTemplate5("leftMenuCategoryItems");
        }
        return typeface;
    }

    /**
     * For example, template 3 gives medium, template 5 uses the JSON mapping, and template 2 keeps
     * bold.
     */
    private Typeface getHomeTitleFont() {
        Typeface typeface = bold;
        if (template == 5) {
            typeface = getFontForTemplate5("homeTitle");
        } else if (template == 1 || template == 3) {
            typeface = medium;
        }
        return typeface;
    }

    /**
     * Template 1 gives medium, templates 2 and 4 give bold, template 5 uses the JSON mapping, and
     * the rest keep regular.
     */
    private Typeface getHomeCategoryFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("homeCategory");
        } else if (template == 1) {
            typeface = medium;
        } else if (template == 2 || template == 4) {
            typeface = bold;
        }
        return typeface;
    }

    private Typeface getHomeDateFont() {
        Typeface typeface = light;
        if (template == 5) {
            typeface = getFontForTemplate5("homeDate");
        } else if (template == 1) {
            typeface = medium;
        }
        return typeface;
    }

    private Typeface getHomeTextFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("homeText");
        }
        return typeface;
    }

    private Typeface getNavigationTitleFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("navigationTitle");
        }
        return typeface;
    }

    /**
     * Template 3 uses light instead of the default medium.
     */
    private Typeface getRelatedTitleFont() {
        Typeface typeface = medium;
        if (template == 5) {
            typeface = getFontForTemplate5("relatedTitle");
        } else if (template == 3) {
            typeface = light;
        }
        return typeface;
    }

    private Typeface getRelatedItemTitleFont() {
        Typeface typeface = light;
        // Template 9 gets medium and template 5 uses the JSON mapping. The two tests are
        // exclusive, so their order does not matter.
        if (template == 9) {
            typeface = medium;
        } else if (template == 5) {
            typeface = getFontForTemplate5("relatedItemTitle");
        }
        return typeface;
    }

    private Typeface getRelatedItemCategoryFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("relatedItemCategory");
        }
        return typeface;
    }

    private Typeface getBookmarkTextFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("bookmarkText");
        }
        return typeface;
    }

    private Typeface getCellSettingsAboutFont() {
        Typeface typeface = light;
        if (template == 5) {
            typeface = getFontForTemplate5("cellSettingsAbout");
        }
        return typeface;
    }

    private Typeface getAboutTextFont() {
        Typeface typeface = light;
        if (template == 5) {
            typeface = getFontForTemplate5("aboutText");
        }
        return typeface;
    }

    private Typeface getAboutPoweredByFont() {
        Typeface typeface = light;
        if (template == 5) {
            typeface = getFontForTemplate5("aboutPoweredBy");
        }
        return typeface;
    }

    private Typeface getAlertsTextFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("alertsText");
        }
        return typeface;
    }

    private Typeface getAlertsToggleFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("alertsToggle");
        }
        return typeface;
    }

    private Typeface getMoreAlertsTitleFont() {
        Typeface typeface = medium;
        if (template == 5) {
            typeface = getFontForTemplate5("moreAlertsTitle");
        }
        return typeface;
    }

    private Typeface getMoreAlertsTextFont() {
        Typeface typeface = regular;
        if (template == 5) {
            typeface = getFontForTemplate5("moreAlertsText");
        }
        return typeface;
    }

    /**
     * The three ad fonts ignore the template and the JSON mapping, returning fixed weights even
     * for template 5.
     */
    private Typeface getFbAdTitleFont() {
        return medium;
    }

    private Typeface getFbAdTextFont() {
        return light;
    }

    private Typeface getFbAdSponsoredFont() {
        return regular;
    }

}
