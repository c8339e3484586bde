/*
 * Shows the saved messages, newest first, and lets the user pick one to return or delete the
 * selected ones. ReadWriteFileExternalStorage stores the messages oldest first, so the list is
 * reversed after reading and again around each write. list_message and dataListView are kept
 * index-aligned: row N on screen shows message N, and every removal is done on both lists at the
 * same index. Tapping a row returns that MessagesModel to the caller with RESULT_OK and closes the
 * screen. The delete button asks for confirmation only when at least one row is selected.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.ListMessageHistoryAdapter;
import com.telnolix.vjet1040aio.model.MessageHistory;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteFileExternalStorage;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesHistoryActivity extends AppCompatActivity {

	private TextView tv_TitleMessageHistory;
	private LinearLayout layout_Message, layout_NoMessage;
	private ListView lv_MessageHistory;
	private RelativeLayoutButtonSendImage btn_DeleteMessage;
	/**
	 * Messages in display order, newest first; each index matches the same index in dataListView.
	 */
	private ArrayList<MessagesModel> list_message = null;
	private List<MessageHistory> dataListView = null;
	private ListMessageHistoryAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_history);
		tv_TitleMessageHistory = findViewById(R.id.tv_TitleMessageHistory);
		Typeface fontFamily = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
		tv_TitleMessageHistory.setTypeface(fontFamily);
		layout_Message = findViewById(R.id.layout_Message);
		layout_NoMessage = findViewById(R.id.layout_NoMessage);
		lv_MessageHistory = findViewById(R.id.lv_MessageHistory);
		btn_DeleteMessage = new RelativeLayoutButtonSendImage(this, R.id.btn_DeleteMessage);
		btn_DeleteMessage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
		btn_DeleteMessage.setText(R.id.tv_Title, getString(R.string.delete));
		btn_DeleteMessage.setEnabled(true);
		// A null result from the read is treated like an empty file and shows the empty-state
		// layout.
		list_message = new ReadWriteFileExternalStorage().ReadListMessageFromFile();
		dataListView = new ArrayList<>();
		if (list_message == null) {
			// Replaced with an empty list so later code that uses it does not meet a null.
			list_message = new ArrayList<>();
			layout_Message.setVisibility(View.GONE);
			layout_NoMessage.setVisibility(View.VISIBLE);
		} else if (list_message.size() <= 0) {
			layout_Message.setVisibility(View.GONE);
			layout_NoMessage.setVisibility(View.VISIBLE);
		} else {
			// Show the newest message first
			Collections.reverse(list_message);
			layout_Message.setVisibility(View.VISIBLE);
			layout_NoMessage.setVisibility(View.GONE);
			for (int index = 0; index < list_message.size(); index++) {
				String fontTypeText = getString(R.string.font_type) + ": ";
				String fontSizeText = getString(R.string.font_size) + ": ";
				// Any font type other than Normal is labelled as uppercase.
				if (list_message.get(index).getFontType() == EnumApp.MessagesFontType.Normal) {
					fontTypeText += getString(R.string.normal_font) + "\n";
				} else {
					fontTypeText += getString(R.string.uppercase_font) + "\n";
				}
				// A size that is not among these cases leaves only the "Font size: " label.
				switch (list_message.get(index).getFontSize()) {
					case Font1Line12_7mm:
						fontSizeText += getString(R.string.font_1_line);
						break;
					case Font2Lines5_93mm:
						fontSizeText += getString(R.string.font_2_line);
						break;
					case Font3Lines3_89mm:
						fontSizeText += getString(R.string.font_3_line);
						break;
					case Font4Lines2_54mm:
						fontSizeText += getString(R.string.font_4_line);
						break;
					case Font6Lines1_69mm:
						fontSizeText += getString(R.string.font_6_line);
						break;
				}
				String messageDisplay = "";
				// getMessageDisplay() must hold at least this many entries, or get(i) throws. For
				// example, a count of 2 gives "\nLine 1: a\nLine 2: b".
				int numberOfLine = Global.GetNumberOfLineMessages(list_message.get(index).getFontSize());
				for (int i = 0; i < numberOfLine; i++) {
					messageDisplay += "\n" + "Line " + String.valueOf(i + 1) + ": " + list_message.get(index).getMessageDisplay().get(i);
				}
				String messageName = fontTypeText + fontSizeText + messageDisplay;
				// Rows are added in the same order as list_message, which keeps the two lists
				// aligned.
				dataListView.add(new MessageHistory(messageName, list_message.get(index).getMessageDateCreated()));
			}
			adapter = new ListMessageHistoryAdapter(MessagesHistoryActivity.this, dataListView);
			lv_MessageHistory.setAdapter(adapter);
			// The listener is only set when there are messages, so a tap always has a matching
			// entry in list_message.
			lv_MessageHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sends the starting intent back as the result, with the chosen message added
					// to it.
					Intent intent = MessagesHistoryActivity.this.getIntent();
					// Position indexes list_message directly because both lists are aligned.
					intent.putExtra("message_select", list_message.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
		btn_DeleteMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfirmDeleteMessagesDialog();
			}
		});
	}

	private void ConfirmDeleteMessagesDialog() {
		if (!CheckSelectMessageHistory()) {
			new AlertDialog.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.messages_recent)
					.setMessage(R.string.please_choose_message)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		} else {
			new AlertDialog.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.messages_recent)
					.setMessage(R.string.question_delete_message)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DeleteItemOnListView();
						}
					}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}
	}

	/**
	 * Returns true at the first selected row; it is false for an empty list, which also keeps
	 * deletion from running while adapter is still null.
	 */
	private boolean CheckSelectMessageHistory() {
		if (dataListView != null) {
			for (int index = 0; index < dataListView.size(); index++) {
				if (dataListView.get(index).isSelected()) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	private void DeleteItemOnListView() {
		if (dataListView != null || list_message != null) {
			// Goes from the end so that a removal does not shift indexes still to be visited. With
			// rows 1 and 2 of 4 selected, removing 2 first leaves row 1 at index 1.
			for (int index = dataListView.size() - 1; index >= 0; index--) {
				if (dataListView.get(index).isSelected()) {
					dataListView.remove(index);
					// The same index is removed here so that list_message stays aligned with the
					// rows on screen.
					list_message.remove(index);
				}
			}
			// The file keeps the oldest message first, the list shows it last
			Collections.reverse(list_message);
			new ReadWriteFileExternalStorage().OverwriteListMessageToFile(list_message);
			// Restores newest-first order so that later positions still match dataListView.
			Collections.reverse(list_message);
			// Refreshes the ListView after rows have been removed from dataListView.
			adapter.notifyDataSetChanged();
		}
	}
}
