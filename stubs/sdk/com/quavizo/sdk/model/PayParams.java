// Stand-in for the channel SDK, a sign-in and billing service not rebuilt here (README.md).
package com.quavizo.sdk.model;

/** Stand-in for the channel SDK's order (see JYGameSDKApi): what the game sends to its pay. */
public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public int serverid;
    /** In yuan. */
    public float amount;
    public String role_id;
    public String role_name;
    public String product_name;
    public String servername;
    public String out_trade_no;
}
