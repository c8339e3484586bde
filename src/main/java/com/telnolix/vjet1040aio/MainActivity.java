/*
 * Builds the app's home screen, a grid of tiles that each open a printer or app screen, and ties
 * it to the shared Global connection state. onCreate sizes fonts, labels and the logo from the
 * screen width, wires every tile, and asks for storage permission before copying files in the
 * background. Tiles that talk to the printer first check Global.mConnectedThread and/or
 * Global.CheckValidAppSupport. The settings screen reports a language change through
 * onActivityResult, which resets the locale and restarts this activity. Back asks before exiting
 * and turns Bluetooth off, and onDestroy closes the Bluetooth connection thread.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.custom.RelativeLayoutButton;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonLandscape;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

import java.util.Locale;

public class MainActivity extends AppCompatActivity
{
	/**
	 * Holds the most recently created home screen, set in onCreate. It stays null until the first
	 * onCreate, and after a language restart it points to the new instance, which the onDestroy
	 * check relies on.
	 */
	private static MainActivity instance;
	public static MainActivity getInstance()
	{
		return instance;
	}

	private RelativeLayoutButton btn_StartPrint, btn_Message, btn_Purge, btn_Barcode, btn_OurWebsite, btn_StopPrint, btn_PrinterSettings, btn_AppSettings, btn_Status, btn_ContactUs;
	private RelativeLayoutButtonLandscape btn_Printers;

	private TextView tv_Home, tv_StartPrint, tv_StopPrint,  tv_Messages, tv_PrinterSearch, tv_PrinterSettings, tv_Status,
			tv_LogoAndBarcode, tv_Purge, tv_AppSettings, tv_OurWebsite, tv_ContactUS, tv_About;

	private ImageView imageView_Logo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance=this;

		// Only for this one agent build, every home screen creation clears the shared time, date
		// and expiry strings kept in Global.
		if (ConstantOfDistributor.BUILD_OF_AGENT== EnumApp.BuildOfAgent.Domino_G20i)
		{
			//Reset parameter
			Global.strTime1 ="";
			Global.strTime2 ="";
			Global.strDate1 ="";
			Global.strDate2 ="";
			Global.strDate3 ="";
			Global.strDate4 ="";
			Global.strDate5 ="";
			Global.strExpired1 ="";
			Global.strExpired2 ="";
			Global.strExpired3 ="";
			Global.strExpired4 ="";
			Global.strExpired5 ="";
		}

		Log.d("Language ", Global.ConvertIntToString(102));

		//init layout
		tv_Home=findViewById(R.id.tv_Home);
		//set custom font
		String fontPath = "fonts/segoe_ui_light.ttf";
		// The same light typeface is reused for the home title and all twelve labels below.
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		tv_Home.setTypeface(tf);
		//set text
		tv_Home.setText(getString(R.string.home).toLowerCase());
		//get screen width
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Every size on this screen is derived from the screen width in pixels, so the layout
		// scales with the device rather than with density.
		int widthScreen=metrics.widthPixels;
		//set fontSize for home
		tv_Home.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(1.5*(widthScreen/10)));
		//Start print
		btn_StartPrint=new RelativeLayoutButton(MainActivity.this, R.id.btn_StartPrint);
		btn_StartPrint.setBackgroundResource(R.drawable.bg_color_1);
		btn_StartPrint.setText(R.id.tv_Title, getString(R.string.start_print).toLowerCase());
		btn_StartPrint.setImageResource(R.id.imageView_Icon, R.drawable.ic_start_print_white_large);
		//Message
		btn_Message=new RelativeLayoutButton(MainActivity.this, R.id.btn_Message);
		btn_Message.setBackgroundResource(R.drawable.bg_color_3);
		btn_Message.setText(R.id.tv_Title, getString(R.string.messages).toLowerCase());
		btn_Message.setImageResource(R.id.imageView_Icon, R.drawable.ic_messages_white_large);
		//Purge
		btn_Purge=new RelativeLayoutButton(MainActivity.this, R.id.btn_Purge);
		btn_Purge.setBackgroundResource(R.drawable.bg_color_6);
		btn_Purge.setText(R.id.tv_Title, getString(R.string.purge).toLowerCase());
		btn_Purge.setImageResource(R.id.imageView_Icon, R.drawable.ic_purge_white_large);
		//Barcode
		btn_Barcode=new RelativeLayoutButton(MainActivity.this, R.id.btn_Barcode);
		btn_Barcode.setBackgroundResource(R.drawable.bg_color_4);
		btn_Barcode.setText(R.id.tv_Title, getString(R.string.logo_and_barcode).toLowerCase());
		btn_Barcode.setImageResource(R.id.imageView_Icon, R.drawable.ic_logo_and_barcode_white_large);
		//Our Website
		btn_OurWebsite=new RelativeLayoutButton(MainActivity.this, R.id.btn_OurWebsite);
		btn_OurWebsite.setBackgroundResource(R.drawable.bg_color_10);
		btn_OurWebsite.setText(R.id.tv_Title, getString(R.string.our_store).toLowerCase());
		btn_OurWebsite.setImageResource(R.id.imageView_Icon, R.drawable.ic_store_white_large);
		//Stop Print
		btn_StopPrint=new RelativeLayoutButton(MainActivity.this, R.id.btn_StopPrint);
		btn_StopPrint.setBackgroundResource(R.drawable.bg_color_2);
		btn_StopPrint.setText(R.id.tv_Title, getString(R.string.stop_print).toLowerCase());
		btn_StopPrint.setImageResource(R.id.imageView_Icon, R.drawable.ic_stop_print_white_large);
		//Printer Settings
		btn_PrinterSettings=new RelativeLayoutButton(MainActivity.this, R.id.btn_PrinterSettings);
		btn_PrinterSettings.setBackgroundResource(R.drawable.bg_color_12);
		btn_PrinterSettings.setText(R.id.tv_Title, getString(R.string.printer_settings).toLowerCase());
		btn_PrinterSettings.setImageResource(R.id.imageView_Icon, R.drawable.ic_printer_settings_white_large);
		//Printer Search
		btn_Printers=new RelativeLayoutButtonLandscape(MainActivity.this, R.id.btn_Printers);
		btn_Printers.setBackgroundResource(R.drawable.bg_color_5);
		btn_Printers.setText(R.id.tv_Title, getString(R.string.printer_search).toLowerCase());
		btn_Printers.setImageResource(R.id.imageView_Icon, R.drawable.ic_printer_search_white_large);
		//Status
		btn_Status=new RelativeLayoutButton(MainActivity.this, R.id.btn_Status);
		btn_Status.setBackgroundResource(R.drawable.bg_color_7);
		btn_Status.setText(R.id.tv_Title, getString(R.string.status).toLowerCase());
		btn_Status.setImageResource(R.id.imageView_Icon, R.drawable.ic_status_white_large);
		//Application Settings
		btn_AppSettings=new RelativeLayoutButton(MainActivity.this, R.id.btn_AppSettings);
		btn_AppSettings.setBackgroundResource(R.drawable.bg_color_8);
		btn_AppSettings.setText(R.id.tv_Title, getString(R.string.settings).toLowerCase());
		btn_AppSettings.setImageResource(R.id.imageView_Icon, R.drawable.ic_settings_white_large);
		//Contact Us
		btn_ContactUs=new RelativeLayoutButton(MainActivity.this, R.id.btn_ContactUs);
		btn_ContactUs.setBackgroundResource(R.drawable.bg_color_11);
		btn_ContactUs.setText(R.id.tv_Title, getString(R.string.contact_us).toLowerCase());
		btn_ContactUs.setImageResource(R.id.imageView_Icon, R.drawable.ic_contact_white_large);

		//init TextView
		tv_StartPrint=findViewById(R.id.tv_StartPrint);
		tv_StopPrint=findViewById(R.id.tv_StopPrint);
		tv_Messages=findViewById(R.id.tv_Messages);
		tv_PrinterSearch=findViewById(R.id.tv_PrinterSearch);
		tv_PrinterSettings=findViewById(R.id.tv_PrinterSettings);
		tv_Status=findViewById(R.id.tv_Status);
		tv_LogoAndBarcode=findViewById(R.id.tv_LogoAndBarcode);
		tv_Purge=findViewById(R.id.tv_Purge);
		tv_AppSettings=findViewById(R.id.tv_AppSettings);
		tv_OurWebsite=findViewById(R.id.tv_OurWebsite);
		tv_ContactUS=findViewById(R.id.tv_ContactUS);
		tv_About=findViewById(R.id.tv_About);
		//font size for labels
		int fontSize=(int)((widthScreen/10)*0.35);
		//set font
		tv_StartPrint.setTypeface(tf);
		tv_StopPrint.setTypeface(tf);
		tv_Messages.setTypeface(tf);
		tv_PrinterSearch.setTypeface(tf);
		tv_PrinterSettings.setTypeface(tf);
		tv_Status.setTypeface(tf);
		tv_LogoAndBarcode.setTypeface(tf);
		tv_Purge.setTypeface(tf);
		tv_AppSettings.setTypeface(tf);
		tv_OurWebsite.setTypeface(tf);
		tv_ContactUS.setTypeface(tf);
		tv_About.setTypeface(tf);
		//set fontsize
		tv_StartPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_StopPrint.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_Messages.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_PrinterSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_PrinterSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_Status.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_LogoAndBarcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_Purge.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_AppSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_OurWebsite.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_ContactUS.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tv_About.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		//set height for each textview
		int heightTextView=(int)(fontSize*2.5);
		tv_StartPrint.getLayoutParams().height=heightTextView;
		tv_StopPrint.getLayoutParams().height=heightTextView;
		tv_Messages.getLayoutParams().height=heightTextView;
		tv_PrinterSearch.getLayoutParams().height=heightTextView;
		tv_PrinterSettings.getLayoutParams().height=heightTextView;
		tv_Status.getLayoutParams().height=heightTextView;
		tv_LogoAndBarcode.getLayoutParams().height=heightTextView;
		tv_Purge.getLayoutParams().height=heightTextView;
		tv_AppSettings.getLayoutParams().height=heightTextView;
		tv_OurWebsite.getLayoutParams().height=heightTextView;
		tv_ContactUS.getLayoutParams().height=heightTextView;
		tv_About.getLayoutParams().height=heightTextView;
		//convert all string => string to lower case
		tv_StartPrint.setText(tv_StartPrint.getText().toString().toLowerCase());
		tv_StopPrint.setText(tv_StopPrint.getText().toString().toLowerCase());
		tv_Messages.setText(tv_Messages.getText().toString().toLowerCase());
		tv_PrinterSearch.setText(tv_PrinterSearch.getText().toString().toLowerCase());
		tv_PrinterSettings.setText(tv_PrinterSettings.getText().toString().toLowerCase());
		tv_Status.setText(tv_Status.getText().toString().toLowerCase());
		tv_LogoAndBarcode.setText(tv_LogoAndBarcode.getText().toString().toLowerCase());
		tv_Purge.setText(tv_Purge.getText().toString().toLowerCase());
		tv_AppSettings.setText(tv_AppSettings.getText().toString().toLowerCase());
		tv_OurWebsite.setText(tv_OurWebsite.getText().toString().toLowerCase());
		tv_ContactUS.setText(tv_ContactUS.getText().toString().toLowerCase());
		tv_About.setText(tv_About.getText().toString().toLowerCase());

		//imageView logo
		imageView_Logo=findViewById(R.id.imageView_Logo);
		//set width for imageview
		imageView_Logo.getLayoutParams().width=widthScreen/2;

		//onclick for logo
		imageView_Logo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentSendEmail=new Intent(MainActivity.this, SendEmailActivity.class);
				startActivity(intentSendEmail);
			}
		});
		//button Printers Search onclick
		btn_Printers.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentPrinterSearch	= new Intent(MainActivity.this, PrinterSearchActivity.class);
				startActivity(intentPrinterSearch);
			}
		});
		//button Status onclick
		btn_Status.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//Check bluetooth connection
				if(Global.mConnectedThread!=null)
				{
					if(Global.CheckValidAppSupport(MainActivity.this)==false)return;
					Intent intentStatus=new Intent(MainActivity.this, StatusPrinterActivity.class);
					startActivity(intentStatus);
				}
				else
				{
					//thong bao chua connected
					WarningConnectionDialog();
				}
			}
		});
		//button Printers Settings onclick
		btn_PrinterSettings.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//open activity Printer Settings
				//Check bluetooth connection
				if(Global.mConnectedThread!=null)
				{
					if(Global.CheckValidAppSupport(MainActivity.this)==false)return;
					Intent intentPrinterSettings=new Intent(MainActivity.this, SettingsPrinterNewActivity.class);
					startActivity(intentPrinterSettings);
				}
				else
				{
					//WarningConnectionDialog?(thong bao chua connected)
					WarningConnectionDialog();
				}
			}
		});
		//button Start Print onclick
		btn_StartPrint.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//Check app support
				if(Global.CheckValidAppSupport(MainActivity.this)==false)return;
				Intent intentStartPrint=new Intent(MainActivity.this, StartPrintConfirmationActivity.class);
				startActivity(intentStartPrint);
			}
		});
		//button Stop print onclick
		btn_StopPrint.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Global.CheckValidAppSupport(MainActivity.this)==false)return;
				Intent intentStopPrint=new Intent(MainActivity.this, StopPrintConfirmationActivity.class);
				startActivity(intentStopPrint);
			}
		});
		//button purge onclick
		btn_Purge.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(Global.CheckValidAppSupport(MainActivity.this)==false)return;
				Intent intentPurgePrinter=new Intent(MainActivity.this, PurgePrinterConfirmationActivity.class);
				startActivity(intentPurgePrinter);
			}
		});
		//button Barcode onclick
		btn_Barcode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//check bluetooth connect
				if(Global.mConnectedThread!=null)
				{
					if(Global.CheckValidAppSupport(MainActivity.this)==false)return;
					//open activity logo and barcode
					Intent intentBarcode=new Intent(MainActivity.this, LogoAndBarcodeActivity.class);
					startActivity(intentBarcode);
				}
				else
				{
					//WarningConnectionDialog?(thong bao chua connected)
					WarningConnectionDialog();
				}
			}
		});
		//button Our website onclick
		btn_OurWebsite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the web page in whatever app handles ACTION_VIEW for the URL.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://printer-vendor.example/")));
			}
		});
		//button Contact us onclick
		btn_ContactUs.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentSendEmail=new Intent(MainActivity.this, SendEmailActivity.class);
				startActivity(intentSendEmail);
			}
		});
		//button Applications Settings onclick
		btn_AppSettings.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentSetting=new Intent(MainActivity.this, SettingApplicationActivity.class);
				// Request code 102 is matched in onActivityResult. The settings screen signals a
				// language change by also returning result code 102.
				startActivityForResult(intentSetting, 102);
			}
		});

		//cardview Message
		//-------------------------
		//1. add context menu
		registerForContextMenu(btn_Message);
		//2. onclick
		btn_Message.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//open context menu
				MainActivity.this.openContextMenu(v);
			}
		});

		// For this agent build the store and contact tiles are hidden. Their listeners stay set,
		// but hidden views cannot be tapped.
		if (ConstantOfDistributor.BUILD_OF_AGENT== EnumApp.BuildOfAgent.Domino_G20i)
		{
			btn_OurWebsite.setVisibility(View.GONE);
			btn_ContactUs.setVisibility(View.GONE);
		}

		//For Android 6.0 (API 23) Doc and Write External storage;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
				ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
			} else {
				CreateDirectory();
			}
		} else {
			CreateDirectory();
		}

	}

	@Override
	// The method is to handler the Back on the Screen.
	public void onBackPressed()
	{
		// super is not called, so Back never closes the screen directly. Only the Yes button of
		// the exit dialog calls finish.
		doExit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 300: {
				//if the request is cancelled, grantResults is empty
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {//permission granted
					CreateDirectory();
				}
				return;
			}
		}
	}

	private void CreateDirectory() {
		//copy files to storage
		new AsyncTaskCopyFileToSDCard(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	//Show dialog thông báo chưa connect bluetooth
	private void WarningConnectionDialog()
	{
		// The OK button has no listener, so it only dismisses the dialog. Nothing is retried and
		// no screen is opened.
		AlertDialog.Builder builder= new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(getString(R.string.connecting_status));
		builder.setMessage(getString(R.string.please_connect_to_printer_before_view));
		builder.setPositiveButton(getString(R.string.ok), null);

		AlertDialog dialog=builder.create();
		dialog.show();
	}

	//Method to exit
	private void doExit()
	{
		// The No button has a null listener and just closes the dialog, leaving the home screen
		// open.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		// Set Title of the Dialog.
		builder.setTitle(getString(R.string.app_name));
		// Set Message of the Dialog.
		builder.setMessage(getString(R.string.application_exit));
		// Button Yes Pressed
		builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Turn off bluetooth
				if(Global.bluetoothAdapter!=null&&Global.bluetoothAdapter.isEnabled())
				{
					Global.bluetoothAdapter.disable();
					Toast.makeText(getBaseContext(), getString(R.string.turn_off_bluetooth), Toast.LENGTH_SHORT).show();
				}
				//exit
				finish();
			}
		});
		// Button No Pressed
		builder.setNegativeButton(getString(R.string.no), null);
		// Show Alert dialog
		builder.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("AppDeveloper", "Main activity destroy!");
		//close bluetooth connection, only when the home screen is finishing for good: not when it
		//is recreated (rotation) or when a newer home screen has replaced it (language restart)
		if(Global.mConnectThreadBluetooth!=null && isFinishing() && instance==this)
		{
			Global.mConnectThreadBluetooth.cancel();
		}
	}

	//Result to apply language
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 102. Any other result, such as returning from settings with Back,
		// only adds a note to the shared app log string.
		if(requestCode==102&&resultCode==102){
			ReadWriteSharedPreferencesApp settings=new ReadWriteSharedPreferencesApp(this, Global.MyPass);
			// A missing stored value falls back to "en".
			String langCode=settings.ReadParameterString("language_app", "en");
			Locale locale;
			// The two Chinese codes map to the predefined region locales. Any other code is used
			// as a bare language, e.g. "ru" gives new Locale("ru") with no country.
			if(langCode.equals("zh_CN")){
				locale=Locale.SIMPLIFIED_CHINESE;
			}else if (langCode.equals("zh_TW")) {
				locale=Locale.TRADITIONAL_CHINESE;
			}else {
				locale=new Locale(langCode);
			}

			// The default locale is changed as well, so the toLowerCase calls made during the
			// restart lower-case in the new language.
			Locale.setDefault(locale);
			Configuration config=new Configuration();
			config.locale=locale;
			getBaseContext().getResources().updateConfiguration(
					config,
					getBaseContext().getResources().getDisplayMetrics());
			//restart activity
			Intent intent=getIntent();
			finish();
			startActivity(intent);
			Global.strLogApp=Global.strLogApp+ " Set language "+ locale;
		}else{
			Global.strLogApp=Global.strLogApp+ " Set language default";
		}
	}

	//event when use context menu
	//-----------------------------------
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo  menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		//get menu
		MenuInflater inflater = getMenuInflater();
		// The inflated menu holds the three input-language entries and the open-from-printer entry
		// handled in onContextItemSelected.
		inflater.inflate(R.menu.context_menu_message, menu);

	}
	//event when selecting item
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		//Check bluetooth connection
		if(Global.mConnectedThread==null)
		{
			// Alert to user if printer search if not connect.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle(getString(R.string.connecting_status));
			alertBuilder.setMessage(getString(R.string.cannot_send_command_to_printer));

			// Setup the follow if user choose "Printer Search" button
			alertBuilder.setPositiveButton(getString(R.string.printer_search), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//Open Activity for search printers
					Intent intent = new Intent(MainActivity.this,PrinterSearchActivity.class);
					startActivity(intent);
				}
			});

			alertBuilder.setCancelable(true);
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
			return false;
		}
		// Each language entry saves the chosen input language in the shared Global field before
		// starting the message designer. The choice is stored globally, not passed in the intent.
		switch (item.getItemId()) {
			case R.id.item_GB2312:
				Global.languageInputInMessage=EnumApp.LanguageInputInMessage.GB2312;
				startActivity(new Intent(getApplicationContext(), MessagesDesignerActivity.class));
				break;
			case R.id.item_Latin:
				Global.languageInputInMessage= EnumApp.LanguageInputInMessage.Latin;
				startActivity(new Intent(getApplicationContext(), MessagesDesignerActivity.class));
				break;
			case R.id.item_Russian:
				Global.languageInputInMessage=EnumApp.LanguageInputInMessage.Russian;
				startActivity(new Intent(getApplicationContext(), MessagesDesignerActivity.class));
				break;
			case R.id.item_Open:
				// This entry opens the screen that reads a message back from the printer. Without
				// a connection it shows the same printer-search dialog as above.
				if(Global.mConnectedThread!=null)
				{
					//open activity get message from printer
					startActivity(new Intent(getApplicationContext(), MessageGetFromPrinterActivity.class));
				}
				else
				{
					// Alert to user if printer search if not connect.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setTitle(getString(R.string.connecting_status));
                    alertBuilder.setMessage(getString(R.string.cannot_send_command_to_printer));

					// Setup the follow if user choose "Printer Search" button
					alertBuilder.setPositiveButton(getString(R.string.printer_search), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//Open Activity for search printers
							Intent intent = new Intent(MainActivity.this,PrinterSearchActivity.class);
							startActivity(intent);
						}
					});

                    alertBuilder.setCancelable(true);
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
				}
				break;
			default:
				break;
		}
		// Once the item has been handled, the superclass result is what is returned.
		return super.onContextItemSelected(item);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Logs the shared printer-type flag each time the home screen comes to the front.
		Log.d("Resum main", String.valueOf(Global.isGetTypePrinter));
	}

}
