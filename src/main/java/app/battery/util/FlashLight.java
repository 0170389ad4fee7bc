/*
 * Turns the camera flash on as a torch or off, holding one shared Camera in static fields and
 * persisting the on/off state in ConfigPrefs under "flashLightIsOpen". toggleFlashLight opens the
 * camera when the device reports a flash, records the state, then starts or stops. Starting sets a
 * flash mode and runs a preview into the given SurfaceView; stopping turns the flash off and
 * releases the camera, so the next toggle opens a new one. Start and stop are synchronized on the
 * class, and start failures go to Crashlytics and analytics.
 */
package app.battery.util;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.crashlytics.android.Crashlytics;

import java.util.List;

public class FlashLight {
	/**
	 * Null whenever no camera is held; set by openCamera and cleared by stopFlashLight.
	 */
	private static Camera camera;
	private static Camera.Parameters cameraParameters;
	private static SurfaceHolder surfaceHolder;
	/**
	 * 手电筒开启。
	 * @param openFlag 手电筒状态。true=开启手电筒。
	 * @param surfaceview 预览用的SurfaceView
	 */
	public static void toggleFlashLight(boolean openFlag,SurfaceView surfaceview){
		// The persisted state is on only when the light is asked on and the camera opened.
		openCamera();
		ConfigPrefs.setAppInt("flashLightIsOpen", openFlag && camera != null ? 1 : 0);
		if (openFlag) {
			startFlashLight(surfaceview);
		} else {
			stopFlashLight(surfaceview);
		}
	}
	
	/**
	 * 手电筒是否开启。true=开启手电筒。
	 */
	public static boolean isFlashLightOn(){
		// A state never written reads as 0, which counts as off.
		int flashLightIsOpen = ConfigPrefs.getAppInt("flashLightIsOpen",0);
		// An odd value means on.
		return flashLightIsOpen%2==1;
	}
	
	/**
	 * With no camera held this does nothing.
	 */
	private static synchronized void stopFlashLight(SurfaceView surface) {
		if (camera != null) {
			try {
				cameraParameters = camera.getParameters();
				if (cameraParameters.getFlashMode().equals(
						Camera.Parameters.FLASH_MODE_TORCH)
						|| cameraParameters.getFlashMode().equals(
								Camera.Parameters.FLASH_MODE_ON)) {
					cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(cameraParameters);
				}
				camera.stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Release sits outside the try, so the camera is freed even when the parameter or
			// preview calls threw.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	/**
	 * Prefers torch, then flash-on. With neither supported, preview still starts. The preview
	 * goes to the holder of the SurfaceView given to this call.
	 */
	private static synchronized void startFlashLight(SurfaceView surfaceview) {
		// Flash-mode and preview errors are caught here, so the persisted state can read on while
		// the light failed to start.
		if (camera != null) {
			try {
				cameraParameters = camera.getParameters();
				List<String> flashModes = cameraParameters.getSupportedFlashModes();
				if (flashModes!=null&&flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(cameraParameters);
				} else if (flashModes!=null&&flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
					cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					camera.setParameters(cameraParameters);
				}
				surfaceHolder = surfaceview.getHolder();
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			} catch (Exception e) {
				e.printStackTrace();
				Crashlytics.logException(e);
				// 手电筒打开失败
				AnalyticsTracker
						.getInstance(MainApplication.instance)
						.trackEventParam("手电筒", "开启失败", "原因_未知2");
			}
		} else {
			// With no camera held, this branch only tries to open one; the light does not come on
			// in this call.
			openCamera();
		}
	}

	/**
	 * Opens only when the device reports a flash and no camera is held; if Camera.open throws, the
	 * field stays null.
	 */
	public static void openCamera() {
		if (deviceHasFlash()) {
			if (camera == null) {
				try {
					camera = Camera.open();
					Log.v("ObjectCode", "LedCamera:whyCamera=" + camera.hashCode());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// 判断设备是否支持手电筒
	public static boolean deviceHasFlash() {
		// Each check on a device without a flash logs an analytics event, so repeated calls log
		// repeatedly.
		boolean hasFlash = MainApplication.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		if (!hasFlash) {
			Log.e("Calendar", "deviceHasFlashlight: " + "设备不支持手电筒");
			// 不支持手电筒
			AnalyticsTracker.getInstance(MainApplication.instance).trackEventParam("手电筒", "开启失败", "原因_没有摄像头");
		}
		return hasFlash;
	}

}
