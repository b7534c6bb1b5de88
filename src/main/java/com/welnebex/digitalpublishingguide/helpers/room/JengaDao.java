/*
 * Room access to the user_registered table, which the app uses as a one-row store for the
 * registered customer.
 */
package com.welnebex.digitalpublishingguide.helpers.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.welnebex.digitalpublishingguide.model.registration.UserRegistered;

@Dao
public interface JengaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserRegistered userRegistered);

    /**
     * LIMIT 1 without ORDER BY; returns null when the table is empty.
     */
    @Query("SELECT * FROM user_registered LIMIT 1")
    UserRegistered getUser();
}
