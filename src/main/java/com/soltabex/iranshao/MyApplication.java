/*
 * Sets up process-wide services when the app process starts. attachBaseContext installs multidex
 * first. onCreate then builds the dependency-injection component and initialises date-time zone
 * data, the Fresco image pipeline, Sensors Data analytics, Bugly crash reporting, Umeng and JPush.
 * It also configures the shared OkHttpUtils client with 10-second timeouts and empty common
 * headers and params. Several init helpers catch and print their own exceptions, so a failure
 * there does not stop the steps after it. The static context is assigned at the end of onCreate,
 * so getContext returns null before that unless setContext was called.
 */
package com.soltabex.iranshao;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerAppComponent;
import com.soltabex.iranshao.injector.modules.AppModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

public class MyApplication extends MultiDexApplication {
    /**
     * Sensors Data server endpoint, configuration endpoint and debug mode, all passed together to
     * SensorsDataAPI.sharedInstance in initSensors.
     */
    final String SA_SERVER_URL = "http://sa.example:8006/sa?token=YOUR_SA_TOKEN";
    final String SA_CONFIGURE_URL = "http://sa.example/api/vtrack/config";
    final SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first in onCreate; getAppComponent returns null until this assignment has happened.
        initializeInjector();
        initThreenTen();
        initFresco();
        initSensors();
        initBuyly();
        initUmeng();
        initJpush();
        //  初始化okhttp
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // The client is bound to the application before its singleton is configured in the chain
        // below.
        OkHttpUtils.init(this);
        OkHttpUtils.getInstance()
                .debug("OkHttpUtils")                       //是否打开调试
                .setConnectTimeout(10000)                          //全局的连接超时时间
                .setReadTimeOut(10000)                             //全局的读取超时时间
                .setWriteTimeOut(10000)                            //全局的写入超时时间
                .addCommonHeaders(headers)                //设置全局公共头
                .addCommonParams(params);                 //设置全局公共参数

        // Assigned after all setup, so any code reached from the init calls above would still see
        // the previous value through getContext.
        context = this;
    }

    private void initJpush() {
        JPushInterface.init(this);
    }

    private void initUmeng() {
        try {
            //关闭默认的Activity页面统计
            MobclickAgent.openActivityDurationTrack(false);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can already be loaded when the
        // initialisers run.
        MultiDex.install(this);
    }

    /**
     * Built once in initializeInjector and handed out through getAppComponent.
     */
    private AppComponent appComponent;

    private void initializeInjector() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }


    /**
     * Process-wide reference, readable without holding the Application instance; setContext can
     * replace it.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        MyApplication.context = context;
    }

    /**
     * Registers Stetho with its default dumper plugins and WebKit inspector modules; any exception
     * is printed and swallowed.
     */
    private void initDebug() {
        try {
            Stetho.initialize(Stetho.newInitializerBuilder(this)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化ThreeTen
    private void initThreenTen() {
        try {
            AndroidThreeTen.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化Fresco
    private void initFresco() {
        try {
            Fresco.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化Bugly
    private void initBuyly() {
        try {
            CrashReport.initCrashReport(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化神策
    private void initSensors() {
        try {
            // This call with the context, the two endpoints and the debug mode sets up the SDK
            // instance; exceptions are printed, not rethrown.
            SensorsDataAPI.sharedInstance(
                    this,
                    SA_SERVER_URL,
                    SA_CONFIGURE_URL,
                    SA_DEBUG_MODE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
