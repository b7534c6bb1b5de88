package com.welnebex.digitalpublishingguide.helpers.api;

import com.welnebex.digitalpublishingguide.helpers.retrofit.RetrofitClientSingleton;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;

import io.reactivex.Single;

/**
 * Calls of the customer API that the repository makes.
 */
public class PressPadConnectionHelper {

    /**
     * Fails with an HTTP 403 when the server does not know the customer.
     */
    public Single<ExistingUserValidation> checkExistingUser(String customerId) {
        return RetrofitClientSingleton.getServiceApp().validateCustomer("YOUR_API_KEY", customerId);
    }
}
