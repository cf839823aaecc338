/*
 * Static entry points: initSDK copies the configured base address into the current one, and
 * enableDebug sets the HTTP client's logging flag.
 */
package com.valvatro.init;

import com.valvatro.api.AppConfig;
import com.valvatro.http.RetrofitClient;

public class YZXGameSdk {
    public static void initSDK(){
        AppConfig.currentBaseUrl=AppConfig.baseUrl;
    }
    public static void enableDebug(){
        RetrofitClient.loggingEnabled = true;
    }
}
