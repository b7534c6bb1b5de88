/*
 * Wraps the Play Billing client in RxJava types around one BillingClient that is built in the
 * constructor with this object as its purchase listener. connect() must report a successful setup
 * before any query or purchase call is useful. Purchase outcomes do not come back through the
 * purchase Singles, which only report whether the billing screen launched; they arrive in
 * onPurchasesUpdated and are pushed to the subject that observePurchaseUpdates exposes. The query
 * and purchase Singles succeed even on billing errors and carry a result code or success flag, so
 * callers must check that value rather than rely on onError.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleAlreadyPurchasedItems;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleConnectionResult;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleItemPurchaseResponse;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GooglePurchaseResponse;
import com.welnebex.digitalpublishingguide.helpers.payments.google.model.GoogleQueriedItems;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ReactivePlayBilling implements PurchasesUpdatedListener {

    private BillingClient billingClient;
    /**
     * The subject is hot: a subscriber sees only updates emitted after it subscribes, so
     * observePurchaseUpdates should be subscribed before a purchase flow is launched.
     */
    private PublishSubject<GooglePurchaseResponse> publishSubject;

    public ReactivePlayBilling(Context context){
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        publishSubject = PublishSubject.create();
    }

    public void endConnection(){
        if(billingClient != null){
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        Log.e("billing response", billingResult.getDebugMessage() + " " + billingResult.getResponseCode());
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            // Only the first purchase in the callback's list is forwarded with the OK code.
            publishSubject.onNext(new GooglePurchaseResponse(billingResult.getResponseCode(), purchases.get(0)));
        }else{
            // Non-OK codes, such as a cancelled flow, are forwarded with no purchase attached.
            publishSubject.onNext(new GooglePurchaseResponse(billingResult.getResponseCode()));
        }

    }

    public Observable<GooglePurchaseResponse> observePurchaseUpdates(){
        return publishSubject;
    }

    public Observable<GoogleConnectionResult> connect(){

        // The Observable never completes, and the listener stays attached after setup, so a later
        // service disconnection can emit a second, false result to the same subscriber.
        return Observable.create(emitter -> {

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    emitter.onNext(new GoogleConnectionResult(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK));
                }

                @Override
                public void onBillingServiceDisconnected() {
                    emitter.onNext(new GoogleConnectionResult(false));
                }
            });

        });
    }

    /**
     * Each id becomes an in-app product entry, and all entries go to one shared query;
     * querySubsForPurchase below differs only in using the subscription type.
     */
    public Single<GoogleQueriedItems> queryInAppsForPurchase(List<String> idsList){

        List<QueryProductDetailsParams.Product> list = new ArrayList<>();

        for (String id: idsList) {
            list.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        return queryItemsForPurchase(list);
    }

    public Single<GoogleQueriedItems> querySubsForPurchase(List<String> idsList){

        List<QueryProductDetailsParams.Product> list = new ArrayList<>();

        for (String id: idsList) {
            list.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }

        return queryItemsForPurchase(list);
    }

    private Single<GoogleQueriedItems> queryItemsForPurchase(List<QueryProductDetailsParams.Product> productList){
        return Single.create(emitter -> {

            QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();

            // An empty id list succeeds at once with an empty result and makes no client call:
            // queryInAppsForPurchase of an empty list yields GoogleQueriedItems(true, empty list).
            if(productList.size() == 0){
                emitter.onSuccess(new GoogleQueriedItems(true, new ArrayList<>()));
                return;
            }

            builder.setProductList(productList);

            billingClient.queryProductDetailsAsync(builder.build(), (billingResult, list) -> {
                // A failed query produces a false flag instead of an error, so downstream code
                // must test the flag.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    emitter.onSuccess(new GoogleQueriedItems(true, list));
                } else {
                    emitter.onSuccess(new GoogleQueriedItems(false));
                }
            });
        });
    }

    public Single<GoogleAlreadyPurchasedItems> queryForBoughtInApps(){
        return queryForBoughtItems(BillingClient.ProductType.INAPP);
    }

    public Single<GoogleAlreadyPurchasedItems> queryForBoughtSubs(){
        return queryForBoughtItems(BillingClient.ProductType.SUBS);
    }

    /**
     * type is the in-app or the subscription product type, as passed by the two public wrappers
     * above.
     */
    private Single<GoogleAlreadyPurchasedItems> queryForBoughtItems(final String type){
        return Single.create(emitter -> {

            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build();

            billingClient.queryPurchasesAsync(params, ((billingResult, list) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The list holds the purchases the client reports for the account and the
                    // given type.
                    emitter.onSuccess(new GoogleAlreadyPurchasedItems(list, true));
                } else {
                    emitter.onSuccess(new GoogleAlreadyPurchasedItems(false));
                }
            }));

        });

    }

    public Single<GoogleItemPurchaseResponse> purchaseInApp(ProductDetails inAppDetails, Activity activity){
        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        list.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(inAppDetails)
                .build());

        return purchaseItem(list, activity);
    }

    public Single<GoogleItemPurchaseResponse> purchaseSub(ProductDetails subDetails, Activity activity){
        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        list.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(subDetails)
                .setOfferToken(subDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build());
        return purchaseItem(list, activity);
    }

    private Single<GoogleItemPurchaseResponse> purchaseItem(List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList, Activity activity){

        return Single.create(emitter -> {

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            // The returned code tells only whether the billing screen started; the purchase itself
            // is reported later through onPurchasesUpdated.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
            emitter.onSuccess(new GoogleItemPurchaseResponse(billingResult.getResponseCode()));
        });

    }

    /**
     * Delegates directly to the client; the caller builds the params, typically from the token of
     * a Purchase received through observePurchaseUpdates.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener){
        billingClient.acknowledgePurchase(params, acknowledgePurchaseResponseListener);
    }

}
