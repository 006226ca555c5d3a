/*
 * Reads and writes string settings stored under the "sp_app_config" name through SpUtils. Each
 * boolean check compares the stored value with one exact string, so a missing key, which reads as
 * an empty string, gives false.
 */
package com.privevia.biz_base.appconfig;

import app.util.SpUtils;

public class AppConfig {
  public static boolean isGdtAds(){
    if("gdt".equals(getConfig("ad_plaform"))){
      return true;
    }
    return false;
  }

  public static boolean isRecommendViewEnabled(){
    if("1".equals(getConfig("recommend_view"))){
      return true;
    }
    return false;
  }

  public static boolean isScreenLockNewsEnabled(){
    if("1".equals(getConfig("screen_lock_news"))){
      return true;
    }
    return false;
  }

  public static String getConfig(String config_key){
    String value = SpUtils.getString("sp_app_config",config_key,"");
    return value;
  }

  public static void setConfig(String key,String value){
    SpUtils.putString("sp_app_config",key,value);
  }
}
