/*
 * Implements the registration chain's storage. Device id, platform type, validation flag and push
 * token are kept in shared preferences under fixed keys, while the customer is the single row read
 * from Room through JengaDao. Reading positions share the same preferences, keyed by names the
 * caller gives. The constructor also seeds the process-wide DataManager.deviceId from the stored
 * id, so requests carry that id before any registration step runs. The is...Initial checks treat a
 * missing key or row as not yet set.
 */
package com.welnebex.digitalpublishingguide.helpers.repository;

import com.welnebex.digitalpublishingguide.helpers.DataManager;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.room.JengaDao;
import com.welnebex.digitalpublishingguide.model.registration.ExistingUserValidation;
import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;

import io.reactivex.Single;

/**
 * Small values live in SharedPreferencesHelper, the registered customer in Room.
 */
public class RepositoryContainer implements RepositoryInterface {

    /**
     * These keys share the file with caller-given page keys, so a page key equal to one of them
     * would overwrite it with an int.
     */
    private static final String DEVICE_ID = "device_id";
    private static final String PLATFORM_TYPE = "platform_type";
    private static final String CUSTOMER_VALIDATED = "customer_validated";
    private static final String PUSH_TOKEN = "push_token";
    /**
     * The values stored under platform_type; isKindle compares against the first, so any other
     * stored value counts as not Kindle.
     */
    private static final String PLATFORM_KINDLE = "kindle";
    private static final String PLATFORM_GOOGLE = "google";

    private final JengaDao jengaDao;
    private final PressPadConnectionHelper pressPadConnectionHelper;
    private final SharedPreferencesHelper sharedPreferencesHelper;

    public RepositoryContainer(JengaDao jengaDao, PressPadConnectionHelper pressPadConnectionHelper,
                               SharedPreferencesHelper sharedPreferencesHelper) {
        this.jengaDao = jengaDao;
        this.pressPadConnectionHelper = pressPadConnectionHelper;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        // A stored device id identifies the device on requests made without a new registration.
        if (DataManager.deviceId == null) {
            // This runs only when the field is unset, so an id already placed in DataManager
            // during this process is not replaced by the stored one.
            DataManager.deviceId = getDeviceId();
        }
    }

    @Override
    public boolean isDeviceIdInitial() {
        // True until saveNewDeviceId has stored a value; it reads preferences, not DataManager.
        return getDeviceId() == null;
    }

    @Override
    public void saveNewDeviceId(String deviceId) {
        // Only the stored value changes; DataManager.deviceId, which the request header reads, is
        // set separately.
        sharedPreferencesHelper.putString(DEVICE_ID, deviceId);
    }

    @Override
    public String getDeviceId() {
        return sharedPreferencesHelper.getString(DEVICE_ID);
    }

    @Override
    public boolean isPlatformTypeInitial() {
        return getPlatformType() == null;
    }

    @Override
    public void setPlatformType(boolean isKindle) {
        sharedPreferencesHelper.putString(PLATFORM_TYPE, isKindle ? PLATFORM_KINDLE : PLATFORM_GOOGLE);
    }

    @Override
    public String getPlatformType() {
        return sharedPreferencesHelper.getString(PLATFORM_TYPE);
    }

    @Override
    public boolean isKindle() {
        // The constant comes first, so an unset (null) platform gives false without a null check.
        return PLATFORM_KINDLE.equals(getPlatformType());
    }

    @Override
    public boolean isCustomerInitial() {
        // Runs a Room query on the calling thread, which the database permits through
        // allowMainThreadQueries.
        return jengaDao.getUser() == null;
    }

    @Override
    public boolean isCustomerValidated() {
        // False until setCustomerValidated runs, because absent booleans default to false; nothing
        // here sets it back.
        return sharedPreferencesHelper.getBoolean(CUSTOMER_VALIDATED);
    }

    @Override
    public void setCustomerValidated() {
        sharedPreferencesHelper.putBoolean(CUSTOMER_VALIDATED, true);
    }

    @Override
    public void saveUser(UserRegistered userRegistered) {
        // The DAO replaces on conflict, so saving a user with the same customer id overwrites that
        // row.
        jengaDao.insertUser(userRegistered);
    }

    @Override
    public String getCustomerId() {
        // Precondition: a user row exists; with none, getUser returns null and this line throws
        // NullPointerException.
        return jengaDao.getUser().getCustomerId();
    }

    @Override
    public Single<ExistingUserValidation> checkExistingUser() {
        // The customer id is read before the request is built, so a missing user fails here
        // synchronously rather than through the Single.
        return pressPadConnectionHelper.checkExistingUser(getCustomerId());
    }

    @Override
    public boolean isPushTokenInitial() {
        return sharedPreferencesHelper.getString(PUSH_TOKEN) == null;
    }

    @Override
    public boolean isPushTokenTheSame(String pushToken) {
        // A null token never matches, even when none is stored; stored "abc" with "abc" given
        // yields true, and null given yields false.
        return pushToken != null && pushToken.equals(sharedPreferencesHelper.getString(PUSH_TOKEN));
    }

    @Override
    public void savePushToken(String pushToken) {
        sharedPreferencesHelper.putString(PUSH_TOKEN, pushToken);
    }

    /**
     * Not part of RepositoryInterface; PdfPresenter uses it for reading positions, and it returns
     * 0 for a key never saved.
     */
    public int getPageNumber(String key) {
        return sharedPreferencesHelper.getInt(key);
    }

    public void setPageNumber(String key, int pageNumber) {
        sharedPreferencesHelper.putInt(key, pageNumber);
    }
}
