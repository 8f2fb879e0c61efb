/*
 * Stands in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which is not served. The app
 * only calls getInstance().with(builder) and registers no domain (putDomain/setGlobalDomain are
 * never called), so with() has nothing to rewrite and hands the builder back as it is.
 */
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public final class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Real RetrofitUrlManager adds its URL-rewriting interceptor to the builder here.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
