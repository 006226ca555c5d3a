/*
 * Static accessors over the "sp_ad_config" preference group through SpUtils, holding the two ad
 * app ids and the ad-control flag; every getter defaults to an empty string. AdControlLoader
 * writes and clears the flag, and AdLoaderFacade reads all three values.
 */
package app.ads.config;

import app.util.SpUtils;

public class AdConfigStore {

    public static String getGdtAppId() {
        return SpUtils.getString("sp_ad_config", "appid_gdt", "");
    }

    public static String getTtAppId() {
        return SpUtils.getString("sp_ad_config", "appid_tt", "");
    }

    /**
     * Only the exact value "0" closes ads. An unset or cleared flag reads as "", so it counts as
     * open.
     */
    public static boolean isAdControlOpen() {
        return !"0".equals(SpUtils.getString("sp_ad_config", "ad_control", ""));
    }

    public static void clearAdControl() {
        SpUtils.remove("sp_ad_config", "ad_control");
    }

    public static void setGdtAppId(String str) {
        SpUtils.putString("sp_ad_config", "appid_gdt", str);
    }

    public static void setTtAppId(String value) {
        SpUtils.putString("sp_ad_config", "appid_tt", value);
    }

    public static void setAdControl(String str) {
        SpUtils.putString("sp_ad_config", "ad_control", str);
    }
}
