/*
 * Holds constants read by the screens' menus: the share text, to which appUrl is appended when
 * sharing, and the two store links.
 */
package com.alnezo.backgroundremover.utils;

import android.content.Context;

/**
 * The app's fixed settings: the toolbar font and the texts and links of the menu.
 */
public class AppConfig {

    // one of the font assets, used for the toolbar title
    public static final String fontPath = "font1.ttf";
    public static final String shareMessage = "Remove the background of any photo and add text to it: ";
    public static final String appUrl = "https://play.google.com/store/apps/details?id=com.alnezo.backgroundremover";
    public static final String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Alnezo";

    /**
     * Ignores its context and sets nothing, since every value is static.
     */
    public AppConfig(Context context) {
    }
}
