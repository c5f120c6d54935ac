/*
 * Builds a language-country tag such as "en-US" from the configuration locale, which is the first
 * entry of the locale list on Android 7.0 and later. Each call overwrites the static locale field.
 */
package util.ui;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LocaleUtil {
    public static Locale locale;
    public static String getLocaleTag(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ //7.0有多语言设置获取顶部的语言
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else{
            locale = context.getResources().getConfiguration().locale;
        }
        // Script Hant maps to TW and Hans to CN, so zh-Hant-HK gives "zh-TW". Any other script, or
        // none, falls back to the country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && locale.getScript() != null){
            String locTag = locale.getLanguage() + "-"+ (locale.getScript().equals("Hant") ? "TW" : (locale.getScript().equals("Hans") ? "CN" : locale.getCountry()));
            return locTag;
        }else{
            String locTag = locale.getLanguage() + "-" + locale.getCountry();
            return locTag;
        }

    }
}
