/*
 * Starts the registration chain when the activity is created and releases it when destroyed.
 * onCreate builds a RepositoryContainer from the shared Room DAO, a new API helper and a
 * preferences helper. It hands that container to UserRegistrationHelper together with this
 * activity, then calls checkUserRegistration. Results return through the three listener callbacks,
 * which only log them.
 */
package com.welnebex.digitalpublishingguide.mainfeed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.registration.UserRegistrationHelper;
import com.welnebex.digitalpublishingguide.helpers.registration.UserRegistrationListener;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;

/**
 * The launcher activity: registers the user and the push token when the app starts.
 */
public class MainActivity extends Activity implements UserRegistrationListener {

    private static final String TAG = "MainActivity";
    private UserRegistrationHelper userRegistrationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building RepositoryContainer seeds DataManager.deviceId from preferences before the
        // registration check below makes any request.
        RepositoryContainer repositoryContainer = new RepositoryContainer(
                JengaRoomDatabase.getDatabase(getApplicationContext()).jengaDao(),
                new PressPadConnectionHelper(),
                new SharedPreferencesHelper(this));
        userRegistrationHelper = new UserRegistrationHelper(repositoryContainer, this, this);
        // Runs on every creation, including after a configuration change, since savedInstanceState
        // is not checked.
        userRegistrationHelper.checkUserRegistration();
    }

    @Override
    protected void onDestroy() {
        // userRegistrationHelper is always set in onCreate, which runs before onDestroy, so no
        // null check is needed.
        userRegistrationHelper.clear();
        super.onDestroy();
    }

    @Override
    public void onUserRegistrationSuccess() {
        Log.i(TAG, "user registration success");
    }

    @Override
    public void onUserRegistrationFailure(String message) {
        Log.e(TAG, "user registration failure: " + message);
    }

    @Override
    public void onPushTokenFailure(String message) {
        Log.e(TAG, "push token failure: " + message);
    }
}
