/*
 * Runs MainActivity and UserRegistrationHelper against a CustomerApiServer and checks what ends up
 * in the repository, the shared preferences, the server and the MainActivity log. The test class
 * is itself the UserRegistrationListener, so each helper callback lands in outcomes with a prefix
 * naming its kind. Results arrive later, so tests wait through waitFor before asserting.
 * Robolectric only records started services, so the push-token tests take the recorded intent and
 * run the matching service themselves.
 */
package com.welnebex.digitalpublishingguide.mainfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.registration.UserRegistrationHelper;
import com.welnebex.digitalpublishingguide.helpers.registration.UserRegistrationListener;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.retrofit.RetrofitClientSingleton;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;
import com.welnebex.digitalpublishingguide.notifications.AmazonMessageHandler;
import com.welnebex.digitalpublishingguide.notifications.google.RegistrationIntentService;
import com.welnebex.digitalpublishingguide.utils.CryptoUtils;
import com.welnebex.stubs.CustomerApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/**
 * The start of the app (README's start command) and the registration chain it runs, against the
 * stub customer API server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest implements UserRegistrationListener {
    /**
     * Shared by all tests: startServer creates it once and puts its base URL in the
     * RetrofitClientSingleton.BASE_URL_PROPERTY system property before any test sends a request.
     */
    private static CustomerApiServer server;
    private final List<String> outcomes = new ArrayList<>();
    private Application app;
    private RepositoryContainer repository;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CustomerApiServer();
        System.setProperty(RetrofitClientSingleton.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the device id predictable; startRegistersTheCustomer expects
        // its SHA-1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        JengaRoomDatabase.getDatabase(app).clearAllTables();
        // Static state outlives the test instance, so a device id left by an earlier test is
        // dropped here; failedRegistrationReportsOnceAndForgetsTheDevice relies on this when it
        // asserts null.
        DataManager.deviceId = null;
        // Built over the same Room database and preferences the app code writes to, so the
        // assertions read what the app stored.
        repository = new RepositoryContainer(JengaRoomDatabase.getDatabase(app).jengaDao(),
                new PressPadConnectionHelper(), new SharedPreferencesHelper(app));
    }

    /**
     * Polls up to 500 times, each time running the tasks queued on the main looper and then
     * sleeping 10 ms, so it gives up after about 5 seconds; the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String reported() {
        // The first entry logged under the MainActivity tag; get(0) throws on an empty log, so
        // callers wait for an entry first.
        return ShadowLog.getLogsForTag("MainActivity").get(0).msg;
    }

    private String pushToken() {
        return new SharedPreferencesHelper(app).getString("push_token");
    }

    @Test
    public void startRegistersTheCustomer() throws Exception {
        // setup() drives the activity through create, start and resume, which sets off the
        // registration checked below.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());

        String deviceId = repository.getDeviceId();
        System.out.println("device id:    " + deviceId + "\nplatform:     " + repository.getPlatformType()
                + "\ncustomer id:  " + repository.getCustomerId() + "\npush token:   " + pushToken()
                + "\napp reported: " + reported());
        assertEquals(CryptoUtils.SHA1("a1b2c3d4e5f60718"), deviceId);
        assertEquals("google", repository.getPlatformType());
        assertEquals(server.getCustomerId(deviceId), repository.getCustomerId());
        // No Play services on this host.
        assertEquals("push token failure: google play from amazon", reported());
    }

    @Test
    public void unknownCustomerIsMigratedWithItsStoredId() throws Exception {
        // Seeds a device that already has a customer id but a desktop platform type, the state
        // this test migrates.
        repository.saveNewDeviceId("device-migrating");
        new SharedPreferencesHelper(app).putString("platform_type", "desktop");
        UserRegistered user = new UserRegistered();
        user.setCustomerId("customer-old");
        repository.saveUser(user);

        // A failed migration leaves the customer unvalidated, so the next start tries again.
        new UserRegistrationHelper(repository, this, app).checkUserRegistration();
        // With the platform still desktop, the first attempt must end in one registration failure
        // and leave the customer unvalidated.
        waitFor(() -> !outcomes.isEmpty());
        assertEquals("registration: registering user", outcomes.get(0));
        assertFalse(repository.isCustomerValidated());

        // setPlatformType(false) replaces desktop; the retry must then move customer-old onto the
        // stored device id on the server.
        repository.setPlatformType(false);
        new UserRegistrationHelper(repository, this, app).checkUserRegistration();
        waitFor(() -> outcomes.size() == 2);
        assertEquals("customer-old", server.getCustomerId("device-migrating"));
        assertTrue(repository.isCustomerValidated());
    }

    @Test
    public void unchangedPushTokenIsNotSentAgain() throws Exception {
        repository.savePushToken("token-1");
        UserRegistrationHelper helper = new UserRegistrationHelper(repository, this, app);
        // Equal to the stored token, so success must be reported at once, without waiting.
        helper.checkNewPushToken("token-1");
        assertEquals(Arrays.asList("success"), outcomes);

        // A different token goes out over the network and, in this setup, ends in
        // onPushTokenFailure.
        helper.checkNewPushToken("token-2");
        waitFor(() -> outcomes.size() == 2);
        assertEquals("push token: sending push token to presspad", outcomes.get(1));
    }

    @Test
    public void failedRegistrationReportsOnceAndForgetsTheDevice() throws Exception {
        new SharedPreferencesHelper(app).putString("platform_type", "desktop");
        new UserRegistrationHelper(repository, this, app).checkUserRegistration();
        waitFor(() -> !outcomes.isEmpty());
        // Extra time and a looper idle let any late second callback arrive, so the one-entry check
        // below also proves there is no second report.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("registration: registering user"), outcomes);
        assertNull(DataManager.deviceId);
        assertTrue(repository.isCustomerInitial());
    }

    @Test
    public void kindleTokenReachesTheServerThroughTheAmazonHandler() throws Exception {
        // An Amazon manufacturer sends the app down the ADM path, and isKindle must then be true.
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("KFTRWI");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertTrue(repository.isKindle());

        // The recorded intent carries the registration id; handling it in AmazonMessageHandler
        // must both store it as the push token and send it to the server.
        Intent registration = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(AmazonMessageHandler.class, registration).create().handleIntent();
        waitFor(() -> pushToken() != null);
        assertEquals(registration.getStringExtra("registration_id"), pushToken());
        assertEquals(pushToken(), server.getPushToken(repository.getDeviceId()));
    }

    /**
     * Swaps in PlayServicesAvailable so the Google path goes ahead instead of failing as in
     * startRegistersTheCustomer.
     */
    @Test
    @Config(shadows = MainActivityTest.PlayServicesAvailable.class)
    public void googleTokenIsSentAndStored() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // Runs the service intent the activity queued; afterwards the activity must log success
        // and the stored push token must match the server's.
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());

        assertEquals("user registration success", reported());
        assertNotNull(pushToken());
        assertEquals(pushToken(), server.getPushToken(repository.getDeviceId()));
    }

    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesAvailable {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Override
    public void onUserRegistrationSuccess() {
        outcomes.add("success");
    }

    @Override
    public void onUserRegistrationFailure(String message) {
        outcomes.add("registration: " + message);
    }

    @Override
    public void onPushTokenFailure(String message) {
        outcomes.add("push token: " + message);
    }
}
