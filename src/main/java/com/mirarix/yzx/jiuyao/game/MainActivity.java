/*
 * Hosts the web game in a DWebView and bridges its JavaScript calls to two native SDKs: the JY SDK
 * (JYGameSDKApi) for account login, payment and exit, and YZXHelper for initialization, login
 * verification, order creation and role reporting. Startup runs in this order: YZXGameSdk.initSDK,
 * then WebView and bridge setup, then JY init. Only after JY init succeeds does YZX init run, and
 * its response supplies the game URL. Page requests for login, pay and role reporting store their
 * CompletionHandler in a field, and the async SDK callbacks later answer through completeLogin,
 * completePay or completeReport. Login results are kept in fields that pay and report calls read,
 * and these stay empty strings until a login succeeds.
 */
package com.mirarix.yzx.jiuyao.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tlz.yzx.jiuyao.game.R;
import com.mirarix.yzx.jiuyao.game.util.ClickGuard;
import com.mirarix.yzx.jiuyao.game.util.JsonUtil;
import com.mirarix.yzx.jiuyao.game.util.MethodChecker;
import com.mirarix.yzx.jiuyao.game.util.NetworkUtil;
import com.mirarix.yzx.jiuyao.game.util.ToastUtil;
import com.valvatro.dsbridge.CompletionHandler;
import com.valvatro.dsbridge.DWebView;
import com.valvatro.init.YZXGameSdk;
import com.valvatro.jsp.AppLifecycleHandler;
import com.valvatro.jsp.YZXJavascriptInterface;
import com.valvatro.jsp.YeZiXService;
import com.valvatro.model.CallBackModel;
import com.valvatro.model.ExitGameModel;
import com.valvatro.model.InitModel;
import com.valvatro.model.LoginModel;
import com.valvatro.model.PayJSModel;
import com.valvatro.model.PayOrderModel;
import com.valvatro.model.PostLoginModel;
import com.valvatro.model.RoleModel;
import com.valvatro.service.impl.OnYZXResultListener;
import com.valvatro.service.impl.YZXHelper;
import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.callback.PayCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.model.PayParams;
import com.quavizo.sdk.platform.JYGameSDKApi;
import com.quavizo.sdk.ui.FloatWindowManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Same object as this, set in onCreate; the anonymous callbacks use it as the Context for SDK
     * and toast calls.
     */
    private Activity activity;
    private DWebView webView;
    /**
     * Set the first time the WebViewClient sees a page start or a legacy URL override; after that
     * neither callback reloads the URL again.
     */
    private boolean pageLoaded = false;
    /**
     * Bridge object exposed to page JavaScript; initSdkService attaches the YeZiXService that
     * actually handles its calls.
     */
    private YZXJavascriptInterface jsInterface;
    //记录登录接口回调
    private CompletionHandler<Object> loginHandler;
    //记录支付拦截回调
    private CompletionHandler<Object> payHandler;
    //记录上报角色拦截回调
    private CompletionHandler<Object> saveDataHandler;
    //记录yzx游戏openid
    private String openId = "";
    //记录yzx渠道id
    private String channelId = "";
    private Handler handler = new Handler();
    //记录 jy 登录时返回的 username
    private String username = "";
    //记录 jy 登录时返回的 token 值
    private String token = "";
    /**
     * JY account id from onLoginSuccess; verifyLogin sends it to YZX, replacing null with an empty
     * string.
     */
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        webView = findViewById(R.id.webview);
        //初始化YZXSDK配置
        YZXGameSdk.initSDK();

        // initWebView must run before initGameSdk, because the JY init callback leads to initYZX,
        // which loads the game URL into webView and so needs the bridge and client already in
        // place.
        initWebView();
        initGameSdk();
    }

    private void initWebView() {
        //启用WebView调试
        DWebView.setWebContentsDebuggingEnabled(true);
        jsInterface = new YZXJavascriptInterface(activity);
        webView.addJavascriptObject(jsInterface, null);
        DisplayMetrics metrics = new DisplayMetrics();

        WebSettings settings = webView.getSettings();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Maps screen density to a default zoom: HIGH, XHIGH and TV get FAR, LOW gets CLOSE, and
        // MEDIUM falls to MEDIUM. Any other value, such as 480 dpi (XXHIGH), also falls to MEDIUM.
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //首次加载时重新载入url
                if (!pageLoaded) {
                    // Set before loadUrl, so the reload's own onPageStarted skips this branch and
                    // just calls super; without it every page start would trigger another load.
                    pageLoaded = true;
                    view.loadUrl(url);
                }
                super.onPageStarted(view, url, favicon);
            }

            // Legacy override used below API 21. Returning true means the WebView does not
            // navigate by itself, so once pageLoaded is set, a URL reaching this method is not
            // loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!pageLoaded) {
                    pageLoaded = true;
                    view.loadUrl(url);
                }
                return true;
            }

            // On API 21+ this overload is used instead: every requested URL is loaded by hand into
            // the same view and true is returned, which keeps navigation inside this WebView.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(webResourceRequest.getUrl().toString());
                    return true;
                }

                return true;
            }

        });
        //初始化JS回调接口
        initSdkService();
    }

    /**
     * 初始化js回调接口
     */
    public void initSdkService() {
        // Every page call lands in one of these YeZiXService methods. Methods that are given a
        // CompletionHandler answer the page through it, either directly or later from an SDK
        // callback.
        jsInterface.setService(new YeZiXService() {
            @Override
            public void InitDSBridge(Object object, CompletionHandler<Object> completionHandler) {

                // Answers the page's handshake with the bridge name and a network label. For
                // example, a type code of 3 gives
                // {"Bridge":"AndroidSDKBridge","NetworkType":"3G"}; codes outside 1 to 4 keep the
                // no-network label.
                Map<String, Object> map = new HashMap<>();
                map.put("Bridge", "AndroidSDKBridge");
                int networkStatus = NetworkUtil.getNetworkType(activity);
                String network = "没有网络";

                switch (networkStatus) {
                    case 1:
                        network = "WIFI";
                        break;
                    case 4:
                        network = "4G";
                        break;
                    case 3:
                        network = "3G";
                        break;
                    case 2:
                        network = "2G";
                        break;

                }
                map.put("NetworkType", network);
                String js = JsonUtil.toJson(map);
                completionHandler.complete(js);
            }

            @Override
            public void UserCenter(Object object) {
            }

            @Override
            public void Login(Object object, CompletionHandler<Object> handler) {
                // The handler is stored before the checks, so even a dropped call replaces the
                // earlier handler, and the next login result answers this latest request.
                loginHandler = handler;
                //重复点击登录
                if (ClickGuard.isRepeatedClick()) {
                    return;
                }
                //SDK已发起重新登录时，跳过本次登录调用
                if (!reLoginPending) {
                    loginGame();
                } else {
                    // The flag is consumed by one Login call. onReLogin has already started
                    // loginGame, so this call only hands over its handler and no second SDK login
                    // is opened.
                    reLoginPending = false;
                }
            }

            @Override
            public void Pay(Object object, CompletionHandler<Object> handler) {
                // Parses the page JSON into PayJSModel and stamps it with the openId from the last
                // verified login. It then starts the two-step flow: YZX order creation in
                // startPay, then the JY payment in launchPay.
                payHandler = handler;
                PayJSModel payJSModel = JsonUtil.fromJson(object.toString(), PayJSModel.class);
                payJSModel.setOpenID(openId);
                startPay(payJSModel);
            }

            @Override
            public void SaveData(Object object, CompletionHandler<Object> handler) {
                saveDataHandler = handler;

                // object 转成我们自己的model
                RoleModel model = JsonUtil.fromJson(object.toString(), RoleModel.class);
                // Unparseable data returns here without completing saveDataHandler, so the page
                // receives no reply.
                if (model == null) {
                    return;
                }
                model.setOpenID(openId);
                reportRoleInfo(model);
            }

            @Override
            public void Share(Object object, CompletionHandler<Object> handler) {
            }

            @Override
            public void Logout(Object object) {
                ExitGameModel exitModel = JsonUtil.fromJson(object.toString(), ExitGameModel.class);
                // Runs the same JY exit flow as the back key.
                exitGame();
            }

            @Override
            public void IsHasMethod(Object object, CompletionHandler<Object> handler) {
                // Replies with status 200 and 支持 when MethodChecker knows the name under
                // MethodName, otherwise with -200 and 不支持. If the argument is not JSON, only the
                // stack trace is printed and the handler is never completed.
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    boolean isHaveMethod = MethodChecker.hasMethod(jsonObject.optString("MethodName"));
                    Map<String, Object> mapStatus = new HashMap<>();

                    if (isHaveMethod) {
                        mapStatus.put("status", 200);
                        mapStatus.put("statusText", "支持");
                    } else {
                        mapStatus.put("status", -200);
                        mapStatus.put("statusText", "不支持");
                    }
                    String js = JsonUtil.toJson(mapStatus);
                    handler.complete(js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void SwitchAccount(Object object) {
            }

            @Override
            public void Toast(Object object) {
                if (null == object) {
                    return;
                }

                //{"Text":"这里是需要提示的文本内容"}
                try {
                    // A missing Text key makes optString return an empty string, which gives an
                    // empty toast. A non-JSON argument is shown whole by the catch branch.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String text = jsonObject.optString("Text");
                    showToast(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(object.toString());
                }
            }
        });
    }

    /**
     * 初始化
     */
    public void initGameSdk() {
        //初始化 申请渠道初始化接口  并设置监听
        JYGameSDKApi.getInstance().init(MainActivity.this, "YOUR_APP_ID",
                "YOUR_APP_KEY", new InitCallBack() {
                    @Override
                    public void onInitSuccess() {
                        logError("init Success");
                        // Only a successful JY init continues startup: initYZX then loads the game
                        // page. The re-login callback is also registered here, so the SDK can
                        // restart login on its own.
                        initYZX();
                        JYGameSDKApi.getInstance().registerReLoginCallBack(reLoginCallBack);
                    }

                    @Override
                    public void onInitFailure(String message) {
                        // On failure, startup stops here: the game URL is never loaded and the
                        // reason is shown to the user.
                        logError("init failure  " + message);
                        showToast("初始化失败\n失败原因：" + message);
                    }
                });
    }

    /**
     * 在初始化SDK成功 后调用叶子SDK初始化接口
     */
    public void initYZX() {
        // The game URL comes from the YZX init response (InitModel data gameurl). onFault only
        // shows the message, so the WebView stays without a page.
        YZXHelper.getInstance().toInit(activity, new OnYZXResultListener() {
            //成功回调返回InitModel
            @Override
            public void onSuccess(String response) {
                //string 转换JavaBean
                InitModel model = JsonUtil.fromJson(response, InitModel.class);
                //init Success给DWebView加载 服务器GameUrl
                webView.loadUrl(model.getData().getGameurl());
            }

            //错误回调返回原因
            @Override
            public void onFault(String response) {
                showToast(response);
            }
        });
    }

    /**
     * jy SDK登录
     * 调起登录SDK登录后，需要在SDK登录回调中 验证游戏登录
     */
    public void loginGame() {
        // Opens the JY login. Success saves uid, username and token for verifyLogin and launchPay;
        // failure and cancel answer the page at once with status 0 and 2.
        JYGameSDKApi.getInstance().login(this, new LoginCallBack() {
            @Override
            public void onLoginSuccess(String id, String name, String token) {
                logError("onLoginSuccess--" + id + "  " + name + "  " + token);
                uid = id;
                username = name;
                // Qualified with MainActivity.this because the parameter named token hides the
                // field.
                MainActivity.this.token = token;
                //验证游戏登录
                verifyLogin();
            }

            @Override
            public void onLoginFailure(String error) {
                logError("onLoginFailure message:" + error);
                completeLogin(0, "登录失败");

            }

            @Override
            public void onLoginCancel() {
                logError("onLoginCancel");
                completeLogin(2, "登录取消");

            }
        });
    }

    /**
     * 验证登录 验证成功后回调登录结果
     */
    public void verifyLogin() {
        //登录参数传递给 叶子Model类
        Map<String, String> params = new HashMap<>();
        // Packs the JY credentials into a JSON string in PostLoginModel params for YZX to check.
        // The username also fills the openid slot of the request; the openId that later calls use
        // comes back in the response.
        params.put("uid", uid == null ? "" : uid);
        params.put("username", username);
        params.put("token", token);
        PostLoginModel model = new PostLoginModel();
        model.setUsername(username);
        model.setOpenid(username);
        model.setParams(JsonUtil.toJson(params));
        YZXHelper.getInstance().toLogin(activity, model, new OnYZXResultListener() {
            @Override
            public void onSuccess(String response) {
                // On success the returned openid and channel id are saved for later pay and report
                // calls. The page gets status 1 with openid, timestamp, sign and channel id in
                // data.
                LoginModel loginModel = JsonUtil.fromJson(response, LoginModel.class);
                //记录叶子SDK openid
                openId = loginModel.getData().getOpenid();
                //记录叶子SDK 渠道包ID
                channelId = loginModel.getData().getChannelid();
                //返回登录检测
                CallBackModel callBackModel = new CallBackModel();
                callBackModel.setStatus(1);
                callBackModel.setStatusText("登录成功");
                CallBackModel.DataBean model = new CallBackModel.DataBean();
                model.setOpenid(loginModel.getData().getOpenid());
                model.setTimestamp(loginModel.getData().getTs());
                model.setSign(loginModel.getData().getSign());
                model.setChannelid(channelId);
                callBackModel.setData(model);
                if (loginHandler != null) {
                    loginHandler.complete(JsonUtil.toJson(callBackModel));
                    return;
                }
                completeLogin(1, "登录成功");
            }

            @Override
            public void onFault(String error) {
                // Any YZX verification fault is reported as plain status 0, the same as a JY login
                // failure.
                completeLogin(0, "登录失败");
            }
        });
    }

    /**
     * 上报角色信息
     */
    public void reportRoleInfo(RoleModel roleModel) {
        // Copies the role fields under lower-case keys, plus the stored openId. The result is
        // answered with 200 or -200 through completeReport, unlike login and pay, which use 1, 0
        // and 2.
        Map<String, String> map = new HashMap<>();
        map.put("openid", openId);
        map.put("serverid", roleModel.getServerID());
        map.put("servername", roleModel.getServerName());
        map.put("roleid", roleModel.getRoleID());
        map.put("rolename", roleModel.getRoleName());
        map.put("rolelevel", roleModel.getRoleLevel());
        map.put("type", roleModel.getDataType());
        YZXHelper.getInstance().callInfo(activity, map, new OnYZXResultListener() {
            @Override
            public void onSuccess(String response) {
                completeReport(200, "上报成功");
            }

            @Override
            public void onFault(String error) {
                completeReport(-200, "上报失败");
            }
        });
    }

    /**
     * 支付功能
     */
    public void startPay(final PayJSModel model) {
        // First step of payment: YZX creates an order from these fields. On success its order data
        // goes to launchPay; on fault the page gets status 0 and a toast is shown.
        Map<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("warename", model.getWareName());
        params.put("paybill", model.getBill());
        params.put("count", model.getCount());
        params.put("extstr", model.getExtStr());
        params.put("serverid", model.getServerID());
        params.put("servername", model.getServerName());
        params.put("roleid", model.getRoleID());
        params.put("rolename", model.getRoleName());
        params.put("rolelevel", model.getRoleLevel());
        params.put("signature", model.getSignature());
        YZXHelper.getInstance().toPay(activity, params, new OnYZXResultListener() {
            @Override
            public void onSuccess(String response) {
                PayOrderModel payOrderModel = JsonUtil.fromJson(response, PayOrderModel.class);
                launchPay(model, payOrderModel.getData());
            }

            @Override
            public void onFault(String error) {
                showToast("支付失败");
                completePay(0, "支付失败");
            }
        });
    }

    /**
     * 支付接口
     */
    public void launchPay(PayJSModel model, PayOrderModel.DataBean payInfo) {
        // The YZX order id fills both extendsinfo and out_trade_no, which links the JY payment to
        // that order.
        PayParams payParams = new PayParams();
        //自定义透传参数
        payParams.extendsinfo = payInfo.getOrderid();
        //游戏用户账号
        payParams.username = username;
        //token 验证
        payParams.token = token;
        //区服id
        payParams.serverid = Integer.parseInt(model.getServerID());
        //支付价格(元为单位)
        payParams.amount = Float.parseFloat(model.getBill()) / 100;//单位元
        //角色ID
        payParams.role_id = model.getRoleID();
        //游戏内角色名
        payParams.role_name = model.getRoleName();
        //游戏产品名
        payParams.product_name = model.getWareName();
        //区服
        payParams.servername = model.getServerName();
        //外部订单ID
        payParams.out_trade_no = payInfo.getOrderid();
        //开始支付
        JYGameSDKApi.getInstance().pay(this, payParams, new PayCallBack() {
            // The JY result reaches the page as status 1, 0 or 2 through completePay; the SDK
            // message itself is only logged.
            @Override
            public void onPaySuccess(String message) {
                logError("onPaySuccess message:" + message);
                completePay(1, "支付成功");

            }

            @Override
            public void onPayFailure(String message) {
                logError("onPayFailure message:" + message);
                completePay(0, "支付失败");

            }

            @Override
            public void onPayCancel() {
                logError("onPayCancel");
                completePay(2, "支付取消");
            }
        });
    }

    /**
     * Each reply builder wraps status and text in a CallBackModel, serializes it to JSON and
     * completes the matching stored handler. It does nothing while that handler is still null.
     */
    public void completeLogin(int status, String statusText) {
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(status);
        callBackModel.setStatusText(statusText);
        if (loginHandler != null) {
            loginHandler.complete(JsonUtil.toJson(callBackModel));
        }
    }

    /**
     * payHandler holds only the most recent Pay call's handler, so a reply always goes to the
     * latest request.
     */
    public void completePay(int status, String statusText) {
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(status);
        callBackModel.setStatusText(statusText);
        if (payHandler != null) {
            payHandler.complete(JsonUtil.toJson(callBackModel));
        }
    }

    /**
     * Answers the most recent SaveData call, with 200 for success and -200 for failure.
     */
    public void completeReport(int status, String statusText) {
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(status);
        callBackModel.setStatusText(statusText);
        if (saveDataHandler != null) {
            saveDataHandler.complete(JsonUtil.toJson(callBackModel));
        }
    }

    public void showToast(String message) {
        ToastUtil.show(activity, message);
    }

    public void logError(String message) {
        Log.e("TAG", message);
    }

    //重新登录回调
    private boolean reLoginPending = false;
    /**
     * Registered after JY init. When the SDK asks for a new login, it sets reLoginPending and
     * starts loginGame itself, and the next page Login call clears the flag instead of opening a
     * second login.
     */
    ReLoginCallBack reLoginCallBack = new ReLoginCallBack() {
        @Override
        public void onReLogin() {
            Log.e("RELOGIN", "RELOGIN");
            reLoginPending = true; //记录是SDK内部请求的重新登录
            loginGame();

        }
    };

    /**
     * 退出游戏
     */
    public void exitGame() {
        // Shows the JY exit flow. Only onExit ends the game, by finishing the activity and killing
        // the process; cancel and continue leave it running.
        JYGameSDKApi.getInstance().exit(MainActivity.this, 1, new ExitCallBack() {
                    @Override
                    public void onExit() {
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onContinueGame() {

                    }
                }, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and always opens the exit flow instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK's floating window is shown while the activity is in front and hidden again in
        // onStop.
        FloatWindowManager.getInstance(getApplicationContext()).showFloat();
        if (null != webView) {
            webView.onResume();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatWindowManager.getInstance(getApplicationContext()).hideFloat();
        // The WebView is paused only when AppLifecycleHandler reports the whole app in the
        // background, so stopping for another activity of this app keeps the game running.
        if (AppLifecycleHandler.isApplicationInBackground()) {
            if (null != webView) {
                webView.onPause();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation when this activity is paused.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and the floating window so that neither outlives the activity.
        if (null != webView) {
            webView.destroy();
        }

        FloatWindowManager.getInstance(getApplicationContext()).destroyFloat();
    }
}
