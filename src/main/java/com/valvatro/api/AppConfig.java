package com.valvatro.api;

public class AppConfig {
    /** The game platform's server. */
    public static String baseUrl = "https://platform.yzx.example/";
    /** The host every request goes to; YZXGameSdk.initSDK sets it. */
    public static String currentBaseUrl = baseUrl;
}
