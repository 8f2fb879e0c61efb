// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate), which Maven Central does not serve. It keeps
// the settings the app gives it; there is no update server here, so no check is ever started.
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private Application context;
    private boolean debug;
    private boolean wifiOnly;
    private boolean autoMode;
    private IUpdateHttpService updateHttpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate debug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        wifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate isAutoMode(boolean isAutoMode) {
        autoMode = isAutoMode;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        updateHttpService = service;
        return this;
    }

    public void init(Application application) {
        context = application;
    }

}
