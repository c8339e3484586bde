/*
 * Screen that lists messages and loads one message by position and name. On opening, and on each
 * press of its button, it starts AsyncTaskAskAndListenListNameMessage with this activity. Tapping
 * a row starts AsyncTaskAskAndListenContentMessage with that row's zero-based position and its
 * name. A row tap first checks Global.mConnectedThread; if it is null, a dialog is shown that
 * cannot be cancelled and whose OK button closes the screen.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;

public class MessageGetFromPrinterActivity extends AppCompatActivity {

	private TextView tv_TitleGetMessage;
	private ListView lv_MessageOnPrinter;
	private RelativeLayoutButtonSendImage btn_GetMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_get_from_printer);
		// The task runs in the background, so onCreate goes on to look up the views below without
		// waiting for it.
		new AsyncTaskAskAndListenListNameMessage(MessageGetFromPrinterActivity.this).execute();
		tv_TitleGetMessage = findViewById(R.id.tv_TitleGetMessage);
		Typeface fontFamily = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
		tv_TitleGetMessage.setTypeface(fontFamily);

		lv_MessageOnPrinter = findViewById(R.id.lv_MessageOnPrinter);
		btn_GetMessage = new RelativeLayoutButtonSendImage(this, R.id.btn_GetMessage);
		btn_GetMessage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
		btn_GetMessage.setText(R.id.tv_Title, getString(R.string.get_message));
		btn_GetMessage.setEnabled(true);
		lv_MessageOnPrinter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null connection means no command can be sent, so the user is warned instead of
				// a task being started.
				if (Global.mConnectedThread != null) {
					TextView tv_OrderNumberMessage = view.findViewById(R.id.tv_OrderNumberMessage);
					String messageName = ((TextView) view.findViewById(R.id.tv_NameMessage)).getText().toString();
					// The row number is shown with a trailing dot and starts at one, so "3."
					// becomes "3", then 3, then 2 after the subtraction.
					int messagePosition = Global.ConvertStringToInt(tv_OrderNumberMessage.getText().toString().replace(".", "")) - 1;
					new AsyncTaskAskAndListenContentMessage(MessageGetFromPrinterActivity.this, messagePosition, messageName).execute();
				} else {
					WarningPrinterNotConnectDialog();
				}
			}
		});
		btn_GetMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AsyncTaskAskAndListenListNameMessage(MessageGetFromPrinterActivity.this).execute();
			}
		});
	}

	/**
	 * Leaves the screen on OK, so the user cannot stay on a screen that has no printer connection.
	 */
	private void WarningPrinterNotConnectDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.connecting_status)
				.setMessage(R.string.cannot_send_command_to_printer)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}
}
