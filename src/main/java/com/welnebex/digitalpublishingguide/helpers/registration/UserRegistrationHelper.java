/*
 * Registers this device as a customer with the backend and then registers a push token for it,
 * keeping progress as flags in the repository so that an interrupted run resumes at the first
 * unfinished step. checkUserRegistration first stores a hashed device id and a platform flag, then
 * doTheUser picks the next step: register a new customer, recheck an existing one (migrating on a
 * 403), or fetch a push token from ADM or from a Google Play registration service and post it if
 * it changed. Network calls run on the io scheduler with results delivered on the main thread, and
 * their disposables share one CompositeDisposable that failures and clear() empty. Failure paths
 * and the push-token-posted path notify the listener and then null it, while the other success
 * paths notify it without nulling.
 */
package com.welnebex.digitalpublishingguide.helpers.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.amazon.device.messaging.ADM;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;
import com.welnebex.digitalpublishingguide.helpers.retrofit.RetrofitClientSingleton;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;
import com.welnebex.digitalpublishingguide.notifications.google.RegistrationIntentService;
import com.welnebex.digitalpublishingguide.notifications.google.RegistrationReceiver;
import com.welnebex.digitalpublishingguide.utils.CryptoUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class UserRegistrationHelper implements RegistrationReceiver.Receiver {

    /**
     * Holds the persisted flags (initial, validated) that doTheUser reads to choose a step.
     */
    private RepositoryInterface repositoryHelper;
    private UserRegistrationListener userRegistrationListener;
    private CompositeDisposable compositeDisposable;
    private Context context;
    private RegistrationReceiver registrationReceiver;

    public UserRegistrationHelper(RepositoryInterface repositoryHelper, UserRegistrationListener userRegistrationListener, Context context){
        this.repositoryHelper = repositoryHelper;
        this.userRegistrationListener = userRegistrationListener;
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Leaves userRegistrationListener null, so runs started through this constructor report no
     * outcome and only update repository state.
     */
    public UserRegistrationHelper(Context context){
        this.repositoryHelper = new RepositoryContainer(JengaRoomDatabase.getDatabase(context).jengaDao(), new PressPadConnectionHelper(), new SharedPreferencesHelper(context));
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Nulls context, so no registration step that reads context (device id, platform, push token)
     * may run after this.
     */
    public void clear(){
        this.context = null;
        this.compositeDisposable.clear();
        if(registrationReceiver != null){
            registrationReceiver.setReceiver(null);
        }
    }

    private void setDeviceId(){

        // Runs only while no device id is stored; the ANDROID_ID value is hashed with
        // CryptoUtils.SHA1 before saving, so the same device yields the same stored id on each
        // install.
        if(repositoryHelper.isDeviceIdInitial()) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = CryptoUtils.SHA1(deviceId);
            repositoryHelper.saveNewDeviceId(deviceId);
        }
    }

    public String getDeviceId(){
        return repositoryHelper.getDeviceId();
    }

    public void setPlatformType(){
        if(repositoryHelper.isPlatformTypeInitial()){

            // Returns the package of the store that installed the app, or null for a sideloaded
            // install, which the null check below handles.
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            boolean kindleInstalled = false;

            if(installerPackageName != null && installerPackageName.startsWith("com.amazon")){
                kindleInstalled = true;
            }
            boolean isKindle = false;
            // check this device by manufacturer and model

            if(Build.MANUFACTURER.equalsIgnoreCase("Amazon") && (Build.MODEL.equalsIgnoreCase("Kindle Fire")
                || Build.MODEL.startsWith("KF"))){
                isKindle = true;
            }

            // Either signal marks the platform as Kindle; obtainPushToken later reads this to pick
            // ADM over Google Play.
            repositoryHelper.setPlatformType(kindleInstalled || isKindle);
        }

    }

    public String getPlatformType(){
        return repositoryHelper.getPlatformType();
    }

    public void checkUserRegistration(){

        // Order matters: registerUser reads the device id and platform type back from the
        // repository, so both must be saved before doTheUser runs.
        setDeviceId();
        setPlatformType();
        doTheUser();
    }

    public void onUserRegistrationFailure(String message){
        // Dropping every pending subscription and nulling the listener after notifying means any
        // later callback in the same run reports nothing more.
        compositeDisposable.clear();
        if(userRegistrationListener != null) {
            userRegistrationListener.onUserRegistrationFailure(message);
            userRegistrationListener = null;
        }
    }

    public void onPushTokenFailure(String message){
        compositeDisposable.clear();
        if(userRegistrationListener != null) {
            userRegistrationListener.onPushTokenFailure(message);
            userRegistrationListener = null;
        }
    }

    public void onUserRegistrationSuccess(UserRegistered userRegistered){
        // Validation and the user are saved before the push token step, so if that step fails, the
        // next run's doTheUser finds a validated customer and goes straight to obtainPushToken.
        repositoryHelper.setCustomerValidated();
        repositoryHelper.saveUser(userRegistered);
        obtainPushToken();
    }

    private void onPushTokenRegistrationSuccess(){

        if(userRegistrationListener != null) {
            userRegistrationListener.onUserRegistrationSuccess();
            userRegistrationListener = null;
        }
    }

    public void doTheUser(){
        // Example: on a fresh install the customer is initial, so a new customer is posted; once
        // saved and validated with a stored token, the listener is told of success without any
        // network call.
        if(repositoryHelper.isCustomerInitial()){
            registerUser(getDeviceId(), getPlatformType());
        }else{
            if(!repositoryHelper.isCustomerValidated()){
                checkExistingUser();
            }else {

                if(repositoryHelper.isPushTokenInitial()) {
                    obtainPushToken();
                }else {
                    if (userRegistrationListener != null) {
                        userRegistrationListener.onUserRegistrationSuccess();
                    }
                }
            }
        }
    }

    private void checkExistingUser(){
        repositoryHelper.checkExistingUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ExistingUserValidation>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ExistingUserValidation existingUserValidation) {
                repositoryHelper.setCustomerValidated();
                if(repositoryHelper.isPushTokenInitial()) {
                    obtainPushToken();
                }else {
                    if (userRegistrationListener != null) {
                        userRegistrationListener.onUserRegistrationSuccess();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                // Any error other than an HTTP 403, including non-HTTP errors such as connection
                // failures, ends the run as a failure.
                if(e instanceof HttpException){
                    HttpException httpException = (HttpException)e;
                    int errCode = httpException.code();
                    // A 403 is taken as an existing customer needing migration; it is marked
                    // validated once the migration succeeds, so a failed one is checked again.
                    if(errCode == 403){
                        migrateUser(getDeviceId(), getPlatformType());
                    }else{
                        onUserRegistrationFailure("checking user");
                    }

                }else{
                    onUserRegistrationFailure("checking user");
                }
            }
        });
    }

    private void migrateUser(String deviceId, String platformType){
        registerUser(deviceId, platformType, true);
    }

    public void registerUser(String deviceId, String platformType){
        registerUser(deviceId, platformType, false);
    }

    public void registerUser(String deviceId, String platformType, boolean isMigration){

        chooseUserRegistration(deviceId, platformType, isMigration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<UserRegistered>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The shared device id is set when the request starts, before it succeeds,
                        // and reset to null on error.
                        DataManager.deviceId = deviceId;
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(UserRegistered userRegistered) {
                        onUserRegistrationSuccess(userRegistered);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DataManager.deviceId = null;
                        onUserRegistrationFailure("registering user");
                    }
                });
    }

    private Single<UserRegistered> chooseUserRegistration(String deviceId, String platformType, boolean isMigration){

        // A migration sends the stored customer id together with the device id and platform; a new
        // registration sends only the device id and platform.
        return (isMigration) ? RetrofitClientSingleton.getServiceApp().migrateCustomer("YOUR_API_KEY", deviceId, platformType, repositoryHelper.getCustomerId())
                : RetrofitClientSingleton.getServiceApp().postNewCustomer("YOUR_API_KEY", deviceId, platformType);
    }

    private void obtainPushToken(){

        if(repositoryHelper.isKindle()){
            obtainPushTokenFromAmazon();
        }else {
            obtainPushTokenFromGooglePlay();
        }
    }

    private void obtainPushTokenFromAmazon(){
        ADM adm = new ADM(context);

        // With no stored ADM registration id, startRegister is called and this method returns
        // without notifying the listener; with an id present, it goes through the same token
        // comparison as the Google path.
        if(adm.isSupported()) {
            String token = adm.getRegistrationId();
            if(token == null){
                adm.startRegister();
            }else{
                checkNewPushToken(token);
            }

        }else{
            onPushTokenFailure("push token from amazon");
        }

    }

    private void obtainPushTokenFromGooglePlay() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        try {
            int code = api.isGooglePlayServicesAvailable(context);
            if (code == ConnectionResult.SUCCESS) {
                // The receiver's Handler binds to the calling thread's looper, and the receiver
                // passes to the service in the "receiver" extra so that the service can answer
                // through onReceiveRegistrationResult.
                registrationReceiver = new RegistrationReceiver(new Handler());
                registrationReceiver.setReceiver(this);
                Intent intent = new Intent(context, RegistrationIntentService.class);
                intent.putExtra("receiver", registrationReceiver);
                context.startService(intent);

            } else {
                //Play services are not available on this device
                onPushTokenFailure("google play from amazon");
            }

        } catch (Throwable e) {
            // Any exception or error from the availability check or from starting the service is
            // reported as a push token failure.
            onPushTokenFailure("google play from amazon");
        }
    }

    @Override
    public void onReceiveRegistrationResult(int resultCode, Bundle resultData) {

        // remove receiver
        registrationReceiver.setReceiver(null);

        if (resultData != null) {
            checkNewPushToken(resultData.getString("token"));

        }
    }

    public void checkNewPushToken(String newToken){

        // A token equal to the stored one counts as success without a network call; only a changed
        // token is posted and then saved.
        if(!repositoryHelper.isPushTokenTheSame(newToken)){
            sendPushToken(newToken);
        }else{
            if(userRegistrationListener != null) {
                userRegistrationListener.onUserRegistrationSuccess();
            }
        }
    }

    public void sendPushToken(final String newToken){

        RetrofitClientSingleton.getServiceApp().postCustomersPushToken("YOUR_API_KEY", newToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody customerPushTokenResponse) {
                        // The token is saved only after the backend accepts it, so a failed post
                        // leaves the old value stored and the next run tries again.
                        repositoryHelper.savePushToken(newToken);
                        onPushTokenRegistrationSuccess();
                        // Clearing after the listener has been notified and nulled removes this
                        // finished subscription from the shared container.
                        compositeDisposable.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPushTokenFailure("sending push token to presspad");
                    }
                });
    }

}
