/*
 * Fetches the remote app configuration for this package and copies it into AppConfig.
 * loadAppConfig sends the package name and the key "appConfig" through the inherited execute call.
 * On success, the response's data array is parsed into AppConfigDO records, and for each record
 * whose config_key is "appConfig", config_value is parsed as a JSON object whose entries are saved
 * one by one. Failures are only logged, so values saved earlier stay in place.
 */
package com.privevia.biz_base.appconfig;

import com.taltazo.permission.AppContext;
import app.util.AppUtil;
import app.util.log.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.SmartApiBase;
import com.privevia.network.http.HttpRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppConfigLoader extends SmartApiBase {

  public void loadAppConfig(){
    HttpRequest request = HttpRequest.create("https://cms.example/index.php/Admin/Config/api");
    String pkName = AppUtil.getPackageName(AppContext.getContext());
    request.addParam("package",pkName);
    request.addParam("key","appConfig");
    Logger.log("package: "+pkName);
    Logger.log("key: "+"appConfig");
    Logger.log("loadAppConfig : "+request.getParams().toString());
    execute(request, new TypeReference<JSONObject>() {
    }, new ApiCallback<JSONObject>() {
      @Override
      public void onFail(String msg) {
        Logger.log("loadAppConfig onFail:"+ msg);
      }

      @Override
      public void onSuccess(JSONObject configJobj) {
        try {
          Logger.log("loadAppConfig http json result:"+configJobj.toJSONString());
          JSONArray dataJArr =  configJobj.getJSONArray("data");
          // A missing or empty data array saves nothing.
          if(dataJArr != null && dataJArr.size() > 0){
            List<AppConfigDO> dataList = JSON.parseArray(dataJArr.toJSONString(), AppConfigDO.class);
            for (AppConfigDO appConfigDO :
                    dataList) {
              if("appConfig".equals(appConfigDO.config_key)){
                JSONObject configValueJobj = JSON.parseObject(appConfigDO.config_value);
                Iterator<Map.Entry<String, Object>> it = configValueJobj.entrySet().iterator();
                while (it.hasNext()){
                  Map.Entry<String, Object> entry = it.next();
                  String key = entry.getKey();
                  // Each value is stored as its string form, so the number 1 and the string "1"
                  // both pass AppConfig's "1" checks.
                  String value = entry.getValue().toString();
                  // Keys are written as they are read; a key absent from the response keeps its
                  // old stored value.
                  AppConfig.setConfig(key,value);
                  Logger.log("loadAppConfig save key:"+key+",value:"+value);
                }
              }
            }
          }
        }catch (Exception e){
          // Any parse error, including a null entry value, stops the remaining entries; keys
          // already saved stay written.
          Logger.log("loadAppConfig http json result:"+configJobj.toJSONString());
        }
      }
    });
  }
}
