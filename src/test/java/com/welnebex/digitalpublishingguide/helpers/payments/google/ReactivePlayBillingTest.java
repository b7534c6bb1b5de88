/*
 * Exercises ReactivePlayBilling's Rx entry points under Robolectric, where the billing client
 * never reaches a store, by blocking on each result. It covers the connection status, empty id
 * lists answered without the client, queries that come back unsuccessful, and how
 * onPurchasesUpdated results turn into GooglePurchaseResponse values on observePurchaseUpdates.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GooglePurchaseResponse;

import io.reactivex.observers.TestObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * There is no Play Store here, so the client never connects.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactivePlayBillingTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own
     * ReactivePlayBilling over the Robolectric application.
     */
    private final ReactivePlayBilling billing = new ReactivePlayBilling(RuntimeEnvironment.getApplication());

    @Test
    public void connectAnswersNotConnected() {
        assertFalse(billing.connect().blockingFirst().isConnected());
    }

    @Test
    public void emptyIdListIsAnsweredWithoutTheClient() {
        assertTrue(billing.querySubsForPurchase(Collections.emptyList()).blockingGet().isSuccessful());
        assertTrue(billing.queryInAppsForPurchase(Collections.emptyList()).blockingGet().getProductDetailsList().isEmpty());
    }

    @Test
    public void queriesAnswerNotSuccessfulWithoutPlayStore() {
        // The five-second timeout turns a result that never arrives into a TimeoutException, so
        // the test fails instead of hanging.
        assertFalse(billing.queryInAppsForPurchase(Arrays.asList("issue_1")).timeout(5, TimeUnit.SECONDS).blockingGet().isSuccessful());
        assertFalse(billing.queryForBoughtSubs().timeout(5, TimeUnit.SECONDS).blockingGet().isSuccessful());
    }

    @Test
    public void purchaseUpdateForwardsFirstPurchaseOnlyWhenOk() throws Exception {
        // Subscribed before the two callbacks below so that both emissions are recorded.
        TestObserver<GooglePurchaseResponse> updates = billing.observePurchaseUpdates().test();
        Purchase first = new Purchase("{\"orderId\":\"o1\",\"productId\":\"issue_1\",\"purchaseToken\":\"t1\"}", "sig");
        Purchase second = new Purchase("{\"orderId\":\"o2\",\"productId\":\"issue_2\",\"purchaseToken\":\"t2\"}", "sig");
        // An OK result with two purchases must yield one value carrying only the first purchase;
        // the cancel with a null list must still yield a value with its response code and no
        // purchase, giving two values in all.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), Arrays.asList(first, second));
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).build(), null);

        updates.assertValueCount(2);
        assertSame(first, updates.values().get(0).getPurchase());
        assertEquals(BillingResponseCode.USER_CANCELED, updates.values().get(1).getResponseCode());
        assertNull(updates.values().get(1).getPurchase());
    }
}
