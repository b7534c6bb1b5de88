/*
 * Lazily builds the one Retrofit ServiceApp the app shares. It uses an OkHttp interceptor that
 * adds the device id header, and a base URL that a system property can override. The method is
 * synchronized, so concurrent first calls build only one client, and later calls return the cached
 * proxy.
 */
package com.welnebex.digitalpublishingguide.helpers.retrofit;

import com.welnebex.digitalpublishingguide.helpers.DataManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientSingleton {

    /**
     * The system property that points the app at another API server, such as the stub server.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static final String DEFAULT_BASE_URL = "https://api.publisher.example/";

    /**
     * Built once, so changing the base URL property after the first call has no effect.
     */
    private static ServiceApp serviceApp;

    public static synchronized ServiceApp getServiceApp() {
        if (serviceApp == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // Each request identifies the device with the id the registration chain set.
                Request.Builder request = chain.request().newBuilder();
                // Read on every request rather than at build time, so an id set after the client
                // was built is still sent; with no id, the header is left out.
                if (DataManager.deviceId != null) {
                    request.header("Device-Id", DataManager.deviceId);
                }
                return chain.proceed(request.build());
            }).build();
            serviceApp = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ServiceApp.class);
        }
        return serviceApp;
    }
}
