/*
 * Retrofit interface for the customer endpoints; each call returns an RxJava Single that emits the
 * parsed body or fails on a network or HTTP error. Every method sends the API key as a header and
 * its other arguments as query or path parameters.
 */
package com.welnebex.digitalpublishingguide.helpers.retrofit;

import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The customer API. The device id goes with every request as a header (RetrofitClientSingleton).
 */
public interface ServiceApp {

    @POST("customers")
    Single<UserRegistered> postNewCustomer(@Header("Api-Key") String apiKey, @Query("device_id") String deviceId,
                                           @Query("platform_type") String platformType);

    /**
     * Like postNewCustomer, but also sends the customer id to carry over.
     */
    @POST("customers/migrate")
    Single<UserRegistered> migrateCustomer(@Header("Api-Key") String apiKey, @Query("device_id") String deviceId,
                                           @Query("platform_type") String platformType, @Query("customer_id") String customerId);

    /**
     * The customer id fills the path, so "c1" requests customers/c1.
     */
    @GET("customers/{customerId}")
    Single<ExistingUserValidation> validateCustomer(@Header("Api-Key") String apiKey, @Path("customerId") String customerId);

    /**
     * ResponseBody leaves the reply unparsed by Gson.
     */
    @POST("customers/push_token")
    Single<ResponseBody> postCustomersPushToken(@Header("Api-Key") String apiKey, @Query("token") String token);
}
