/*
 * Builds and shows an untitled exit-confirmation dialog: the yes button requests a full-screen ad,
 * calls MainActivity.restart and dismisses, while the no button only dismisses.
 */
package app.battery.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.MainActivity;
import com.tools.doc.battery.R;

public class ExitDialog{
	/**
	 * Shows the exit confirmation dialog.
	 * @param context activity the dialog belongs to
	 * @param resid string resource of the dialog title
	 * @return the dialog
	 */
	public static Dialog showExitDialog(final Activity context,int resid){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
		dialog.setContentView(R.layout.exit_dialog);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(resid);
		dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ad is requested before the restart, and the dialog is dismissed last.
				PromoAdHelper.showFullAd("退出弹框",0);
				MainActivity.restart(context);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// show throws BadTokenException when the activity's window is no longer valid; the error
		// is logged and the unshown dialog is still returned.
		try{
			dialog.show();
		}catch(WindowManager.BadTokenException e){
			ErrorLogger.logError(e.toString());
		}
		return dialog;
		
	}
	
}
