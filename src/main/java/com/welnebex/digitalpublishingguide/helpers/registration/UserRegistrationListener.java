/*
 * Callbacks that report the outcome of user and push token registration.
 */
package com.welnebex.digitalpublishingguide.helpers.registration;

public interface UserRegistrationListener {
    void onUserRegistrationSuccess();

    void onUserRegistrationFailure(String message);

    void onPushTokenFailure(String message);
}
