package app.util;

/**
 * Hears from AdManager when an ad load it was asked for ends without an ad.
 */
public interface AdLoadListener {

    /**
     * @param slot the native slot, or AdManager.FULL_AD_SLOT for the full-screen ad
     */
    void onAdLoadFailed(int slot);
}
