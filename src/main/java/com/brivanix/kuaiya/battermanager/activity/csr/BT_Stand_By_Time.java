/*
 * Shows PowerModeHelper.standbyLabels in a list. On a tap it returns the tapped position to the
 * caller in the launch intent's flags with RESULT_OK, then closes.
 */
package com.brivanix.kuaiya.battermanager.activity.csr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.tools.doc.battery.R;

import app.battery.util.PowerModeHelper;

public class BT_Stand_By_Time extends BaseActivity {

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_standby_time);
		intent = getIntent();
		ListView lstData = (ListView) findViewById(R.id.lstdata);

		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
				R.layout.online_user_list_item, R.id.online_user_list_item_textview,
				PowerModeHelper.standbyLabels);
		lstData.setAdapter(listAdapter);
		lstData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Position 0 is the first label, so the result follows the order of standbyLabels.
				intent.setFlags(position);
				setResult(RESULT_OK, intent);
				// Back, without a tap, leaves the result unset.
				finish();
			}
		});
	}

}
