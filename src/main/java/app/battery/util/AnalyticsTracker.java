/*
 * Sends app events to Firebase Analytics and mirrors the string events to the event tracker that
 * AdManager hands out. The static logAction and logEvent helpers go through one lazily created
 * instance bound to MainApplication.instance. That instance fetches its FirebaseAnalytics object
 * on first use. Each track method builds a Bundle, turns the category into a valid event name and
 * the key into a valid parameter name, and cuts string values to 100 characters before logging.
 */
package app.battery.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Process-wide singleton that sends events to Firebase and forwards most of them to AdManager's
 * event tracker.
 */
public class AnalyticsTracker extends EventTracker {
	private static AnalyticsTracker instance;
	private FirebaseAnalytics firebaseAnalytics;
	private Context context;
	
	public AnalyticsTracker(Context context){
		this.context = context;
	}
	
	/**
	 * The context from the first call is kept; later calls get the same object whatever context
	 * they pass.
	 */
	public static AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker(context);
		}
		return instance;
	}

	public static void logAction(String actionName) {
		AnalyticsTracker.getInstance(MainApplication.instance).trackEvent(AdConfig.DEFAULT_CATEGORY, actionName);
	}

	public static void logEvent(String category, String actionName) {
		AnalyticsTracker.getInstance(MainApplication.instance).trackEvent(category,actionName);
	}

	/**
	 * Cached after the first success; if getInstance throws, the field stays null and the next
	 * call tries again.
	 */
	private FirebaseAnalytics getAnalytics() {
		if (firebaseAnalytics == null) {
			try {
				firebaseAnalytics = FirebaseAnalytics.getInstance(context);
			} catch (Exception e) {

			}
		}
		return firebaseAnalytics;
	}

	@Override
	public void trackEvent(String category, String actionName) {
		FirebaseAnalytics analytics = instance.getAnalytics();
		Bundle bundle = new Bundle();
		bundle.putString("action", truncateValue(actionName));
		analytics.logEvent(sanitizeEventName(category),bundle);
		// The ad-side tracker gets the raw category and action, not the cleaned ones, with the
		// fixed parameter "battery5".
		AdManager.getInstance(context).getEventTracker().trackEventParam(category, actionName, "battery5");
	}

	@Override
	public void trackEventParam(String category, String key, String parameter) {
		FirebaseAnalytics analytics = instance.getAnalytics();
		Bundle bundle = new Bundle();
		bundle.putString(sanitizeEventName(key), truncateValue(parameter));
		analytics.logEvent(sanitizeEventName(category), bundle);
		AdManager.getInstance(context).getEventTracker().trackEventParam(category,key,parameter);
	}

	@Override
	public void trackEventLong(String category, String key, long parameter) {
		// Long values go only to Firebase; nothing is forwarded to AdManager.
		FirebaseAnalytics analytics = instance.getAnalytics();
		Bundle bundle = new Bundle();
		bundle.putLong(sanitizeEventName(key), parameter);
		analytics.logEvent(sanitizeEventName(category), bundle);
	}
	
	/**
	 * Null, empty and short values pass unchanged; a 150-character value comes back as its first
	 * 100.
	 */
	private String truncateValue(String value){
		if(!TextUtils.isEmpty(value)&&value.length()>100){
			return value.substring(0,100);
		}
		return value;
	}
	/**
	 * The name must begin with a letter, composed of alphanumeric characters,
	 * underscores and at most 40 characters.
	 */
	private String sanitizeEventName(String eventName) {
		// Example: "3rd-party event" gets the prefix, giving "K3rd-party event" (16 characters,
		// under 40), then '-' and ' ' become '_', giving "K3rd_party_event". Null or empty names
		// return as they are.
		if(!TextUtils.isEmpty(eventName)){
			if(!Character.isLetter(eventName.charAt(0))){
				eventName = "K" + eventName;
			}
			if(eventName.length()>40){
				eventName = eventName.substring(0,40);
			}
			for(int i=0;i<eventName.length();i++){
				if(!Character.isLetterOrDigit(eventName.charAt(i))&&eventName.charAt(i)!='_'){
					// replace swaps every copy of that character at once and keeps the length, so
					// the loop index stays valid.
					eventName = eventName.replace(eventName.charAt(i),'_');
				}
			}
		}
		return eventName;
	}

	/**
	 * Sets a Firebase user property.
	 * @param key property name
	 * @param value property value
	 */
	public void setUserProperty(String key, String value) {
		FirebaseAnalytics analytics = instance.getAnalytics();
		// Key and value reach Firebase as given, without the cleaning used for event names.
		analytics.setUserProperty(key, value);
	}
}
