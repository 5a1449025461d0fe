/*
 * Keeps the app's small persistent state in Android SharedPreferences: the cached cricket score
 * response, team icon URLs, notification flags for series, matches and teams, display settings,
 * and ad settings. The one-argument constructor opens the app's default preferences into
 * moSharedPreferences, and almost every accessor reads or writes that object. The two-argument
 * constructor opens a named private file into adsSharedpPreference instead. The per-tab ad methods
 * at the end ignore both constructors and open the file named by the tab on each call. Most
 * setters save with commit, which writes synchronously; the ads counter and per-tab ad setters use
 * apply, which writes in the background.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class SharedPreferenceManager {

    /**
     * Set only by the one-argument constructor; from the score response through the ads counter,
     * each accessor checks it for null, and then getters return their default and setters do
     * nothing.
     */
    SharedPreferences moSharedPreferences;
    /**
     * Overwritten by every per-tab ad call, so after such a call it points at the file of the last
     * tab used.
     */
    SharedPreferences adsSharedpPreference;

    /**
     * A null context makes the chained call throw NullPointerException, which is caught and
     * printed. The field then stays null and every guarded accessor falls back to its default.
     */
    public SharedPreferenceManager(Context context) {

        try {
            this.moSharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(context
                            .getApplicationContext());
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * An instance built here leaves moSharedPreferences null, so the score, notification, settings
     * and ad getters return their defaults and their setters store nothing.
     */
    public SharedPreferenceManager(Context context, String prefrence_name)
    {
        try
        {
            this.adsSharedpPreference  = context.getSharedPreferences(prefrence_name,Context.MODE_PRIVATE);
        }catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }

    }


    /**
     * Removes every key in the default file at once, including the cached scores, icon URLs,
     * notification flags and settings.
     */
    public void clear() {
        this.moSharedPreferences.edit().clear().commit();
    }

    private static final String CRICKET_SCORE_RESPONSE = "cricket_score_response";
    /**
     * The string is stored as given; readers such as the live list parse it as JSON later.
     */
    public void setCricketScoreResponse(String scoreResponse) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putString(CRICKET_SCORE_RESPONSE, scoreResponse);
            editor.commit();
        }
    }

    /**
     * Returns null both when nothing has been stored and when the default preferences could not be
     * opened.
     */
    public String getCricketScoreResponse() {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getString(CRICKET_SCORE_RESPONSE, null);
        }
        return null;
    }

    public void clearCricketScoreResponse() {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.remove(CRICKET_SCORE_RESPONSE);
            editor.commit();
        }
    }

    /**
     * The team id itself is the key, with no prefix, so it shares one key space with the fixed
     * keys of this class.
     */
    public void setTeamIconUrl(String strTeamId, String iconUrl) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putString(strTeamId, iconUrl);
            editor.commit();
        }
    }

    public String getTeamIconUrl(String strTeamId) {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getString(strTeamId, null);
        }
        return null;
    }

    private static final String ARRAY_SERIES_LIST = "array_series_list";
    private static final String ARRAY_TEAM_LIST = "array_team_list";
    private static final String ARRAY_MATCH_LIST = "array_match_list";

    /**
     * The key is the prefix, "~" and the given key: key "42" becomes "array_series_list~42". A key
     * that was never set reads as false.
     */
    public void setNotificationSeries(String key, boolean value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putBoolean(ARRAY_SERIES_LIST + "~" + key, value);
            editor.commit();
        }
    }

    public boolean getNotificationSeries(String key) {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getBoolean(ARRAY_SERIES_LIST + "~"
                    + key, false);
        }
        return false;
    }

    /**
     * Reads a count under "array_series_list_size", then one string per index: a count of 3 reads
     * "array_series_list_0" to "array_series_list_2". With no count stored, the list is empty. A
     * missing item is added as null.
     */
    public ArrayList<String> getSeriesList() {
        ArrayList<String> arrlstSeries = new ArrayList<>();
        if (moSharedPreferences != null) {
            int nSize = moSharedPreferences.getInt(ARRAY_SERIES_LIST + "_size",
                    0);
            for (int nCntr = 0; nCntr < nSize; nCntr++) {
                arrlstSeries.add(moSharedPreferences.getString(
                        ARRAY_SERIES_LIST + "_" + nCntr, null));
            }
        }
        return arrlstSeries;
    }

    /**
     * The key joins prefix, series id and match id with "~": series "7" and match "19" give
     * "array_match_list~7~19". The same flag for a different series is a separate key.
     */
    public void setNotificationMatch(String strSeriesId, String strMatchId,
                                     boolean value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putBoolean(ARRAY_MATCH_LIST + "~" + strSeriesId + "~"
                    + strMatchId, value);
            editor.commit();
        }
    }

    public boolean getNotificationMatch(String strSeriesId, String strMatchId) {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getBoolean(ARRAY_MATCH_LIST + "~"
                    + strSeriesId + "~" + strMatchId, false);
        }
        return false;
    }

    /**
     * Same key form as the match flags, under the "array_team_list" prefix, so team and match
     * flags with equal ids never collide.
     */
    public void setNotificationTeam(String strSeriesId, String strTeamId,
                                    boolean value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putBoolean(ARRAY_TEAM_LIST + "~" + strSeriesId + "~"
                    + strTeamId, value);
            editor.commit();
        }
    }

    public boolean getNotificationTeam(String strSeriesId, String strTeamId) {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getBoolean(ARRAY_TEAM_LIST + "~"
                    + strSeriesId + "~" + strTeamId, false);
        }
        return false;
    }

    private static final String OUR_APPS_FETCHED_DATE = "our_apps_fetched_date";

    /**
     * The date is kept as an opaque string and never parsed here.
     */
    public String getOurAppsFetchedDate() {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getString(OUR_APPS_FETCHED_DATE, null);
        }
        return null;
    }

    public void setOurAppsFetchedDate(String strDate) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putString(OUR_APPS_FETCHED_DATE, strDate);
            editor.commit();
        }
    }

    private static final String SETTING_ANIMATION = "setting_animation";

    public boolean getSettingAnimation() {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getBoolean(SETTING_ANIMATION, false);
        }
        return false;
    }

    public void setSettingAnimation(boolean value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putBoolean(SETTING_ANIMATION, value);
            editor.commit();
        }
    }

    private static final String SETTING_SOUND = "setting_sound";

    public boolean getSettingSound() {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getBoolean(SETTING_SOUND, false);
        }
        return false;
    }

    public void setSettingSound(boolean value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putBoolean(SETTING_SOUND, value);
            editor.commit();
        }
    }

    private static final String SETTING_SCREEN = "setting_screen";

    /**
     * Unlike animation and sound, which default to false, this setting reads as true when unset or
     * when the preferences are missing.
     */
    public boolean getSettingScreen() {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getBoolean(SETTING_SCREEN, true);
        }
        return true;
    }

    public void setSettingScreen(boolean value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putBoolean(SETTING_SCREEN, value);
            editor.commit();
        }
    }

    private static final String ADS_TYPE = "ads_type";
    /**
     * Falls back to "facebook" when unset or when the preferences are missing.
     */
    public String getAdsType() {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getString(ADS_TYPE, "facebook");
        }
        return "facebook";
    }

    public void setAdsType(String value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putString(ADS_TYPE, value);
            editor.commit();
        }
    }

    private static final String ADS_COUNTER = "ads_counter";
    /**
     * Starts at 1 when unset.
     */
    public int getAdsCounter() {
        if (moSharedPreferences != null) {
            return moSharedPreferences.getInt(ADS_COUNTER, 1);
        }
        return 1;
    }

    /**
     * apply returns before the write reaches disk, unlike the commit used by the other setters of
     * the default file.
     */
    public void setAdsCounter(int value) {
        if (moSharedPreferences != null) {
            SharedPreferences.Editor editor = moSharedPreferences.edit();
            editor.putInt(ADS_COUNTER, value);
            editor.apply();
        }
    }


    /**
     * Key names used inside each per-tab ad file; every tab's file has its own pair.
     */
    public final static String SHARED_ADSKEY = "type";
   public final static String SHARED_ADSCONTENT = "content";

    /**
     * Opens the file named tabname on each call, so it works on an instance built by either
     * constructor. Returns "" when no content has been stored.
     */
    public  String getadsContentfewise(Context context,String tabname)
   {
       adsSharedpPreference = context.getSharedPreferences(tabname,Context.MODE_PRIVATE);
       return adsSharedpPreference.getString(SHARED_ADSCONTENT,"");
   }

    /**
     * The default here is "native", not the "facebook" default of getAdsType, because these values
     * live in a separate file per tab.
     */
    public  String getadsTypefrWise(Context context,String tabname)
    {
        adsSharedpPreference = context.getSharedPreferences(tabname,Context.MODE_PRIVATE);
        return adsSharedpPreference.getString(SHARED_ADSKEY,"native");
    }

    /**
     * Writes type and content in one edit, so a reader that opens the same tab file sees both
     * values together.
     */
    public void setListAdsType(Context context,String tabname,String type,String content)
    {
        adsSharedpPreference   =  context.getSharedPreferences(tabname,Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = adsSharedpPreference.edit();
        editor.putString(SHARED_ADSKEY,type);
        editor.putString(SHARED_ADSCONTENT,content);
        editor.apply();
    }

}
