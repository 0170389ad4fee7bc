/*
 * Makes freeStorageAndNotify answer its observer at once, reporting success whatever size was
 * asked for. Any code blocked on that observer then continues.
 */
package com.brivanix.kuaiya.battermanager;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Does the platform's part for every run (robolectric.properties): Robolectric's
 * freeStorageAndNotify never answers its observer, which CacheScanner.freeStorage waits on;
 * here it answers as the platform does once it has freed what it can.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowFreeStoragePackageManager extends ShadowApplicationPackageManager {

    @Override
    @Implementation
    protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
        try {
            // Called on the caller's thread before returning, with no package name and success
            // true.
            observer.onRemoveCompleted(null, true);
        } catch (RemoteException e) {
            // Rethrown unchecked, since this override declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
