/*
 * Chooses the app locale from a stored language code: the zh and en constants map to Simplified
 * Chinese and English, and anything else maps to the device default. The choice is saved through
 * SpUtil. On Android N and later, a new Context is built from the updated configuration, and only
 * that returned context shows the locale. On older versions the given context's resources are
 * changed in place. updateLanguage reapplies the saved code, while switchLanguage toggles the
 * stored code between the two languages.
 */
package com.ralrelix.smart.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralrelix.smart.app.Constant;

import java.util.Locale;

public class LanguageUtil {
    /**
     * The code is saved even when it maps to the device default, so the next updateLanguage call
     * repeats the same choice.
     */
    public static Context selectLanguage(Context context, String language) {
        Context localizedContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localizedContext = createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
            localizedContext = context;
        }
        SpUtil.putString(context, Constant.LANGUAGE, language);
        return localizedContext;
    }

    /**
     * createConfigurationContext leaves the original context unchanged; only the context it
     * returns uses the new locale.
     */
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        switch (language) {
            case Constant.LANGUAGE_ZH:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case Constant.LANGUAGE_EN:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.getDefault();
                break;
        }
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Locale locale;
        switch (language) {
            case Constant.LANGUAGE_ZH:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case Constant.LANGUAGE_EN:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.getDefault();
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            // Below N, the locale field plus updateConfiguration change the given context's
            // resources in place, which is why selectLanguage can return that same context.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, dm);
        }
    }

    public static Context updateLanguage(Context context) {
        // A null or empty stored value falls back to Chinese, matching the default passed to
        // getString.
        String language = SpUtil.getString(context, Constant.LANGUAGE, Constant.LANGUAGE_ZH);
        if (language == null || TextUtils.isEmpty(language)) {
            language = Constant.LANGUAGE_ZH;
        }
        return selectLanguage(context, language);
    }

    //语言切换
    public static boolean switchLanguage(Context context, String newLanguage) {
        // newLanguage must be non-null. If it equals the stored code, nothing is written and false
        // is returned. Otherwise the stored code is flipped rather than set to newLanguage:
        // LANGUAGE_EN becomes LANGUAGE_ZH, and an empty or any other value becomes LANGUAGE_EN.
        String language = SpUtil.getString(context, Constant.LANGUAGE, Constant.LANGUAGE_ZH);
        if(newLanguage.equals(language)){
            return false;
        }else if(language==null||TextUtils.isEmpty(language)){
            SpUtil.putString(context, Constant.LANGUAGE, Constant.LANGUAGE_EN);
        }else if(language.equals(Constant.LANGUAGE_EN)){
            SpUtil.putString(context, Constant.LANGUAGE, Constant.LANGUAGE_ZH);
        }else{
            SpUtil.putString(context, Constant.LANGUAGE, Constant.LANGUAGE_EN);
        }
        // Rereads and applies the code just written. The returned context is not kept, so on N and
        // later the new locale shows up where updateLanguage next builds a context.
        LanguageUtil.selectLanguage(context, SpUtil.getString(context, Constant.LANGUAGE, Constant.LANGUAGE_ZH));

        return true;

    }
}
