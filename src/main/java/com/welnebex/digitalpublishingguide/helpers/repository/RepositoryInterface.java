/*
 * Declares the storage and lookups the registration chain relies on, so the chain can run against
 * RepositoryContainer or another implementation. The ...Initial methods tell whether a value was
 * ever stored, and the set and save methods store it.
 */
package com.welnebex.digitalpublishingguide.helpers.repository;

import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;

import io.reactivex.Single;

/**
 * What the registration chain stores and asks: device, platform, customer and push token.
 */
public interface RepositoryInterface {
    boolean isDeviceIdInitial();

    void saveNewDeviceId(String deviceId);

    String getDeviceId();

    boolean isPlatformTypeInitial();

    void setPlatformType(boolean isKindle);

    String getPlatformType();

    boolean isKindle();

    boolean isCustomerInitial();

    boolean isCustomerValidated();

    void setCustomerValidated();

    void saveUser(UserRegistered userRegistered);

    String getCustomerId();

    /**
     * Asks the server about the stored customer and emits through a Single.
     */
    Single<ExistingUserValidation> checkExistingUser();

    boolean isPushTokenInitial();

    boolean isPushTokenTheSame(String pushToken);

    void savePushToken(String pushToken);
}
