/*
 * Holds process-wide static settings: the current base address, three arrays of candidate host
 * addresses, and request paths. Every field is public, static and mutable, so any code can
 * reassign them.
 */
package com.quavizo.sdk;

public class SdkConfig {

    /**
     * 域名配置start
     */
    public static String baseUrl;
    /*正式服域名*/
    public static String[] onlineHosts = {"https://sdk-ns1.game-portal.example/", "https://sdk-ns2.game-portal.example/", "https://sdk-ns3.game-portal.example/", "https://sdk-ns4.game-portal.example/", "https://sdk-ns5.game-portal.example/", "https://sdk.game-portal.example/"};
    /*测试服域名*/
    public static String[] testHosts = {"http://sdk.ns1.ceshi.game-portal.example/", "http://sdk.ns2.ceshi.game-portal.example/", "http://sdk.ns3.ceshi.game-portal.example/", "http://sdk.ns4.ceshi.game-portal.example/", "http://sdk.ns5.ceshi.game-portal.example/"};
    public static String[] apiHosts = {"https://sdkapi-ns1.api-portal.example/", "https://sdkapi-ns2.api-portal.example/", "https://sdkapi-ns3.api-portal.example/", "https://sdkapi-ns4.api-portal.example/", "https://sdkapi-ns5.api-portal.example/"};
    /**
     * 域名配置end
     */
    public static String moduleName = "msdk";
    /**
     * These paths are built once when the class loads, from a fixed prefix, moduleName and an
     * endpoint name, giving "index.php/msdk/init" here. Assigning moduleName later leaves all
     * three paths unchanged.
     */
    public static String initPath = "index.php/" + moduleName + "/init";
    public static String gameDataPath = "index.php/" + moduleName + "/game_data";
    public static String buoyInfoPath = "index.php/" + moduleName + "/get_buoy_info";
    public static boolean initialized = false;
}
