package app.util;

/**
 * A listener for AdManager's ad loads. No ad network is linked to report to it, so it declares
 * nothing.
 */
public interface AdLoadListener {
}
