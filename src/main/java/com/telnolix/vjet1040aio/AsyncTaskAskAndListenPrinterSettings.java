/*
 * Polls a printer for its current settings on a background thread, parses each reply into a
 * PrinterSettingsModel and shows the values on the status screen. onPreExecute builds the progress
 * dialog. doInBackground then repeats rounds until cancelled: it clears the shared reply buffer
 * and ready flag in Global, sends the query, and waits for the flag. After a reply it parses the
 * text into Global.printerSettingsModel, and onProgressUpdate reads that model on the UI thread.
 * Any failed round ends the task, and onPostExecute shows an alert that finishes the calling
 * Activity.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import com.telnolix.vjet1040aio.model.Bidirectional;
import com.telnolix.vjet1040aio.model.BrightnessScreenPrinter;
import com.telnolix.vjet1040aio.model.Cartridge;
import com.telnolix.vjet1040aio.model.PrintDelay;
import com.telnolix.vjet1040aio.model.PrintMode;
import com.telnolix.vjet1040aio.model.PrintSide;
import com.telnolix.vjet1040aio.model.PrintSpeed;
import com.telnolix.vjet1040aio.model.PrinterSettingsModel;
import com.telnolix.vjet1040aio.model.RandomJet;
import com.telnolix.vjet1040aio.model.RollOverHour;
import com.telnolix.vjet1040aio.utils.EnumApp;

import org.apache.commons.lang3.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Progress carries no data (only 0 is ever published). The result reports why polling stopped.
 */
public class AsyncTaskAskAndListenPrinterSettings extends AsyncTask<Void, Integer, EnumApp.PrinterSettingResult> {
	/**
	 * Created in onPreExecute even when displayProgessDialog is false, because every UI callback
	 * calls isShowing on it; in that case it is simply never shown.
	 */
	private ProgressDialog pDialog;
	private Context mContext;
	private boolean displayProgessDialog = true;
	/**
	 * Milliseconds slept after each check that finds no reply.
	 */
	private int timeDelayListen = 500;
	/**
	 * Milliseconds slept after a parsed reply before the next query, so it sets the refresh period
	 * of the status screen.
	 */
	private int timeDelayAsk;
	/**
	 * Listen checks per round. An unanswered round costs about 200 + 8 × 500 + 200 = 4400 ms: the
	 * first pause, eight waits and the pause after the second query.
	 */
	private int timeOutMax = 8;

	/**
	 * context must be an Activity, since onPostExecute and onProgressUpdate cast it.
	 */
	public AsyncTaskAskAndListenPrinterSettings(Context context, boolean displayDialog, int delayAsk) {
		this.mContext = context;
		this.displayProgessDialog = displayDialog;
		this.timeDelayAsk = delayAsk;
	}
	/**
	 * Runs on the UI thread before doInBackground. The dialog is non-cancelable, so it stays up
	 * until a reply or a failure dismisses it.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(mContext);
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.setMessage(mContext.getString(R.string.get_real_parameters_from_printer));
		if (displayProgessDialog) {
			pDialog.show();
		}

	}
	/**
	 * Never returns Successful: a good round loops again. It returns a failure result, or null
	 * when cancellation is seen at the top of the loop.
	 */
	@Override
	protected EnumApp.PrinterSettingResult doInBackground(Void... voids) {

		// Kept only if the task is cancelled before the first round.
		EnumApp.PrinterSettingResult result = EnumApp.PrinterSettingResult.NotConnect;
		while (!isCancelled()) {
			// Without a connection thread no query is sent, the round ends as NotConnect, and the
			// task stops.
			if (Global.mConnectedThread != null) {
				// The reply buffer and the ready flag are reset for each round before the query, so
				// a flag left set by the previous round cannot count as this round's answer.
				Global.dataReceivedFromBluetoothDevice = "";
				Global.dataFromBluetoothDeviceOkayForReading = false;
				// The loop below waits for Global.dataFromBluetoothDeviceOkayForReading to turn
				// true, so code outside this class must fill the reply buffer and set that flag.
				SendUDPCommand.send_message("^1x01CS\0");
				SystemClock.sleep(200);
				// Assumed until a check sees the flag.
				result = EnumApp.PrinterSettingResult.NotResponse;
				for (int i = 0; i < timeOutMax; i++) {
					// AsyncTask delivers a cancelled task to onCancelled rather than
					// onPostExecute, so this value only ends the round.
					if (isCancelled()) {
						result = EnumApp.PrinterSettingResult.Cancel;
						break;
					}
					Log.d("Asysc ask", "Listen printer");
					if (Global.dataFromBluetoothDeviceOkayForReading) {
						result = EnumApp.PrinterSettingResult.Successful;
						break;
					}
					else {
						result = EnumApp.PrinterSettingResult.NotResponse;
						SystemClock.sleep(timeDelayListen);
					}
					// ask once more after the fourth unanswered wait
					if (i + 1 == timeOutMax - 4) {
						// With timeOutMax at 8, the target index is 3, which leaves four more
						// waits after the second query. A timeOutMax of 4 or less makes the target
						// 0 or lower, so no second query would ever be sent.
						SendUDPCommand.send_message("^1x01CS\0");
						SystemClock.sleep(200);
						Log.d("Asysc ask", "Ask again");
					}
				}

			}
			else {
				result = EnumApp.PrinterSettingResult.NotConnect;
			}
			// One missed or failed round stops the periodic refresh for good.
			if (result != EnumApp.PrinterSettingResult.Successful) {
				return result;
			}
			// Parsing must come before publishProgress, because onProgressUpdate reads the model
			// this call stores.
			ConvertStringToObject(Global.dataReceivedFromBluetoothDevice);
			publishProgress(0);
			// Cancellation during this sleep is only noticed at the top of the loop, so stopping
			// can lag by up to timeDelayAsk.
			SystemClock.sleep(this.timeDelayAsk);
		}
		// Reached when cancellation is observed between rounds.
		return null;
	}
	/**
	 * Only failure values arrive here. NotConnect and NotResponse each show a non-cancelable alert
	 * whose OK button finishes the activity. Any other value only dismisses the progress dialog.
	 */
	@Override
	protected void onPostExecute(EnumApp.PrinterSettingResult result) {
		super.onPostExecute(result);
		if (this.pDialog.isShowing()) {
			this.pDialog.dismiss();
		}
		// Throws ClassCastException if the task was built with a non-Activity context.
		final Activity parent = (Activity) mContext;
		if (result == EnumApp.PrinterSettingResult.NotConnect) {
			new AlertDialog.Builder(mContext)
					.setTitle(parent.getString(R.string.connecting_status))
					.setMessage(parent.getString(R.string.cannot_send_command_to_printer))
					.setCancelable(false)
					.setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							parent.finish();
						}
					})
					.create()
					.show();
		}
		else if (result == EnumApp.PrinterSettingResult.NotResponse) {
			new AlertDialog.Builder(mContext)
					.setTitle(parent.getString(R.string.connecting_status))
					.setMessage(parent.getString(R.string.printer_not_response))
					.setCancelable(false)
					.setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							parent.finish();
						}
					})
					.create()
					.show();
		}
	}
	/**
	 * Dismisses the dialog without an alert, so the activity stays open after a cancel.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (this.pDialog.isShowing()) {
			this.pDialog.dismiss();
		}
	}
	/**
	 * Runs on the UI thread after each parsed reply. The first call dismisses the progress dialog,
	 * and later rounds find it already hidden.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (this.pDialog.isShowing()) {
			this.pDialog.dismiss();
		}
		final Activity parent = (Activity) mContext;
		// Only the status screen has these view ids. For any other context, this update just
		// dismisses the dialog.
		if (mContext instanceof StatusPrinterActivity) {
			TextView tvPrintedPagesValue = parent.findViewById(R.id.tv_PrintedPagesValue);
			TextView tvSpeedValue = parent.findViewById(R.id.tv_SpeedValue);
			TextView tvDensityValue = parent.findViewById(R.id.tv_DensityValue);
			TextView tvResolutionValue = parent.findViewById(R.id.tv_ResolutionValue);
			TextView tvDelayBeforeValue = parent.findViewById(R.id.tv_DelayBeforeValue);
			TextView tvDelayAfterValue = parent.findViewById(R.id.tv_DelayAfterValue);
			TextView tvInkLevelValue = parent.findViewById(R.id.tv_InkLevelValue);
			TextView tvPrintSideModeValue = parent.findViewById(R.id.tv_PrintSideModeValue);
			TextView tvSideOnCartridgeValue = parent.findViewById(R.id.tv_SideOnCartridgeValue);
			TextView tvPrintModeValue = parent.findViewById(R.id.tv_PrintModeValue);
			TextView tvRepeatTimeValue = parent.findViewById(R.id.tv_RepeatTimeValue);
			TextView tvRepeatDelayValue = parent.findViewById(R.id.tv_RepeatDelayValue);
			TextView tvContinuousDelayValue = parent.findViewById(R.id.tv_ContinuousDelayValue);
			TextView tvAutochangeAfterValue = parent.findViewById(R.id.tv_AutochangeAfterValue);
			TextView tvPrinterName = parent.findViewById(R.id.tv_PrinterNameValue);
			TextView tvFirmwareVersionValue = parent.findViewById(R.id.tv_FirmwareValue);

			// Stays null until the first parse. Parsing always stores a model, so this check only
			// matters before that.
			if (Global.printerSettingsModel != null) {
				tvPrintedPagesValue.setText(String.valueOf(Global.printerSettingsModel.getPrintedPages()));
				String speedValue = String.valueOf(Global.printerSettingsModel.getPrintSpeed().getSpeedValue());
				// Delays are held in inches. The millimetre branch divides by 0.03937 inches per
				// millimetre: for example, 1.0 gives 25.4, shown as "25 mm".
				float delayBeforeValue = Global.printerSettingsModel.getPrintDelay().getDelayBeforePrint();
				float delayAfterValue = Global.printerSettingsModel.getPrintDelay().getDelayAfterPrint();
				if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter) {
					tvSpeedValue.setText(speedValue + " m/min");
					tvDelayBeforeValue.setText(String.format(Locale.ENGLISH, "%.0f mm", delayBeforeValue / 0.03937));
					tvDelayAfterValue.setText(String.format(Locale.ENGLISH, "%.0f mm", delayAfterValue / 0.03937));
				}
				else if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Inches) {
					tvSpeedValue.setText(speedValue + " ft/min");
					// Plain float concatenation with no fixed decimals, so 1.5 shows as "1.5
					// inch".
					tvDelayBeforeValue.setText(delayBeforeValue + " inch");
					tvDelayAfterValue.setText(delayAfterValue + " inch");
				}

				tvDensityValue.setText(Global.printerSettingsModel.getDensity().toString());
				tvResolutionValue.setText(Global.printerSettingsModel.getResolution().toString());
				tvInkLevelValue.setText(String.format(Locale.ENGLISH, "%.2f ml", Global.printerSettingsModel.getCartridge().getInkLevels()));

				// In manual mode one side is fixed and never changes. In auto mode both sides are
				// used and the change count is shown.
				if (Global.printerSettingsModel.getPrintSide().isManual()) {
					tvPrintSideModeValue.setText(mContext.getString(R.string.manual));
					if (Global.printerSettingsModel.getPrintSide().isEvenSide()) {
						tvSideOnCartridgeValue.setText(mContext.getString(R.string.even));
					}
					else {
						tvSideOnCartridgeValue.setText(mContext.getString(R.string.odd));
					}
					tvAutochangeAfterValue.setText(mContext.getString(R.string.no_change));
				}
				else {
					tvPrintSideModeValue.setText(mContext.getString(R.string.auto));
					tvSideOnCartridgeValue.setText(mContext.getString(R.string.even) + "/" + mContext.getString(R.string.odd));
					tvAutochangeAfterValue.setText(String.valueOf(Global.printerSettingsModel.getPrintSide().getAutoChangeValue()));
				}

				// Sensor mode shows repeat count and repeat distance; continuous mode shows only
				// its own delay. The field that does not apply is shown as "-".
				if (Global.printerSettingsModel.getPrintMode().isSensor()) {
					tvPrintModeValue.setText(mContext.getString(R.string.sensor));
					tvRepeatTimeValue.setText(String.valueOf(Global.printerSettingsModel.getPrintMode().getRepeatTime()));
					float delayDistanceValue = Global.printerSettingsModel.getPrintMode().getDelayDistance();
					if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter) {
						tvRepeatDelayValue.setText(String.format(Locale.ENGLISH, "%.0f mm", delayDistanceValue / 0.03937));
					}
					else {
						tvRepeatDelayValue.setText(String.format(Locale.ENGLISH, "%.2f inch", delayDistanceValue));
					}
					tvContinuousDelayValue.setText("-");
				}
				else {
					tvPrintModeValue.setText(mContext.getString(R.string.continuous));
					tvRepeatTimeValue.setText("-");
					tvRepeatDelayValue.setText("-");
					float delayDistanceValue = Global.printerSettingsModel.getPrintMode().getDelayDistanceContinuous();
					if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter) {
						tvContinuousDelayValue.setText(String.format(Locale.ENGLISH, "%.0f mm", delayDistanceValue / 0.03937));
					} else {
						tvContinuousDelayValue.setText(String.format(Locale.ENGLISH, "%.2f inch", delayDistanceValue));
					}
				}

				tvPrinterName.setText(Global.printerSettingsModel.getCoderName());
				tvFirmwareVersionValue.setText(Global.printerSettingsModel.getFirmwareVersion());
			}
		}
	}

	/**
	 * Splits the reply on '#' and reads fields by position. Index 1 is the name, 2 the page count,
	 * 3 the ink level and 21 the cartridge text. The result replaces Global.printerSettingsModel
	 * at the end, even when data is null or too short; in that case the stored model is a freshly
	 * constructed one with nothing set.
	 */
	private void ConvertStringToObject(String data) {
		PrinterSettingsModel settings = new PrinterSettingsModel();
		if (data != null) {
			String[] paras = data.split("#");
			// Requires 24 parts because this block reads up to index 23.
			if (paras.length >= 24) {
				float speedValue = 0f;
				boolean autoSpeed = false;
				settings.setCoderName(paras[1]);
				settings.setPrintedPages(Global.ConvertStringToInt(paras[2]));

				float inkvalue = Global.ConvertStringToFloat(paras[3]);
				settings.setCartridge(new Cartridge(inkvalue, paras[21]));
				// The speed field is "value-unit-auto". For example, "30-0-1" gives 30, Millimeter
				// and auto speed on. With fewer than three parts, the values stay at 0, Millimeter
				// and false.
				String[] speedParam = paras[4].split("-");
				EnumApp.MeasurementUnit unit = EnumApp.MeasurementUnit.Millimeter; // default
				if (speedParam.length >= 3) {
					speedValue = Global.ConvertStringToFloat(speedParam[0]);
					if (speedParam[1].equals("0")) {
						unit = EnumApp.MeasurementUnit.Millimeter;
					}
					else {
						unit = EnumApp.MeasurementUnit.Inches;
					}
					if (speedParam[2].equals("0")) {
						autoSpeed = false;
					}
					else {
						autoSpeed = true;
					}
				}
				settings.setMeasurementUnit(unit);
				settings.setPrintSpeed(new PrintSpeed(autoSpeed, speedValue));
				EnumApp.Density densityValue = EnumApp.Density.Level1;
				// Digits 0 to 4 map to Level1 to Level5. Any other text keeps Level1.
				if (paras[5].equals("0")) {
					densityValue = EnumApp.Density.Level1;
				}
				else if (paras[5].equals("1")) {
					densityValue = EnumApp.Density.Level2;
				}
				else if (paras[5].equals("2")) {
					densityValue = EnumApp.Density.Level3;
				}
				else if (paras[5].equals("3")) {
					densityValue = EnumApp.Density.Level4;
				}
				else if (paras[5].equals("4")) {
					densityValue = EnumApp.Density.Level5;
				}
				settings.setDensity(densityValue);

				EnumApp.ResolutionPrint resolutionPrintValue = EnumApp.ResolutionPrint.Res_300_300; // mac dinh
				// Only 4, 5 and 6 are recognised. Anything else keeps 300x300.
				if (paras[6].equals("4")) {
					resolutionPrintValue = EnumApp.ResolutionPrint.Res_300_300;
				}
				else if (paras[6].equals("5")) {
					resolutionPrintValue = EnumApp.ResolutionPrint.Res_300_150;
				}
				else if (paras[6].equals("6")) {
					resolutionPrintValue = EnumApp.ResolutionPrint.Res_300_100;
				}
				settings.setResolution(resolutionPrintValue);

				float delayBeforePrintValue = Global.ConvertStringToFloat(paras[7]);
				float delayAfterPrintValue = Global.ConvertStringToFloat(paras[8]);
				settings.setPrintDelay(new PrintDelay(delayBeforePrintValue, delayAfterPrintValue));

				int repeatTime = Global.ConvertStringToInt(paras[10]);
				float delayDistance = Global.ConvertStringToFloat(paras[11]);
				float continuousDelay = Global.ConvertStringToFloat(paras[12]);
				// "0" means sensor mode. In the same way, "0" at index 13 means manual and "0" at
				// index 14 means the even side.
				boolean isSensor = paras[9].equals("0");
				settings.setPrintMode(new PrintMode(isSensor, delayDistance, repeatTime, continuousDelay));

				boolean isManual = paras[13].equals("0");
				boolean isEvenSide = paras[14].equals("0");
				int autoChangeValue = Global.ConvertStringToInt(paras[15]);
				settings.setPrintSide(new PrintSide(isManual, isEvenSide, autoChangeValue));

				// '$' characters are removed from the firmware text before storing it.
				settings.setFirmwareVersion(paras[16].replace("$",""));

				// Digits 0 to 3 select the direction. Other text keeps LeftToRight.
				EnumApp.PrintDirection printDirectionValue = EnumApp.PrintDirection.LeftToRight;
				if (paras[17].equals("0")) {
					printDirectionValue = EnumApp.PrintDirection.LeftToRight;
				}
				else if (paras[17].equals("1")) {
					printDirectionValue = EnumApp.PrintDirection.RightToLeft;
				}
				else if (paras[17].equals("2")) {
					printDirectionValue = EnumApp.PrintDirection.LeftToRightInverse;
				}
				else if (paras[17].equals("3")) {
					printDirectionValue = EnumApp.PrintDirection.RightToLeftInverse;
				}
				settings.setPrintDirection(printDirectionValue);

				boolean isRolloverEnable;
				int T_RolloverHour;
				// Format is "flag-hour". For example, "1-6" enables rollover at 6, and any flag
				// other than "0" enables it. A field without '-' disables it with hour 0.
				String[] rolloverHour = paras[18].split("-");
				if (rolloverHour.length >= 2) {
					isRolloverEnable = !rolloverHour[0].equals("0");
					T_RolloverHour = Global.ConvertStringToInt(rolloverHour[1]);
				}
				else {
					isRolloverEnable = false;
					T_RolloverHour = 0;
				}
				settings.setRollOverHour(new RollOverHour(isRolloverEnable, T_RolloverHour));

				// Only "0" selects the internal sensor. Every other value means external.
				EnumApp.SensorPrint sensorPrintValue = paras[19].equals("0") ? EnumApp.SensorPrint.InternalSensor
						: EnumApp.SensorPrint.ExternalSensor;
				settings.setSensorPrint(sensorPrintValue);

				boolean isRandomJetEnable;
				int T_RandomJet;
				// Same "flag-value" layout and fallback as the rollover field.
				String[] randomJet = paras[20].split("-");
				if (randomJet.length >= 2) {
					isRandomJetEnable = !randomJet[0].equals("0");
					T_RandomJet = Global.ConvertStringToInt(randomJet[1]);
				}
				else {
					isRandomJetEnable = false;
					T_RandomJet = 0;
				}
				settings.setRandomJet(new RandomJet(isRandomJetEnable, T_RandomJet));

				// If the text is empty or fails to parse, the calendar keeps the current time from
				// getInstance.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmssddMMyyyy", Locale.ENGLISH);
				Calendar calendar = Calendar.getInstance();
				String dateAndTimeValue = paras[22];
				if (dateAndTimeValue != null && !dateAndTimeValue.equals("")) {
					try {
						calendar.setTime(simpleDateFormat.parse(dateAndTimeValue));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				settings.setSystemClock(calendar);

				EnumApp.RotatePrinter rotatePrinterValue = EnumApp.RotatePrinter.Auto;
				String rotatePrinterStr = paras[23];
				rotatePrinterStr = rotatePrinterStr.replace("$", "");
				// '$' is stripped first. Unrecognised digits keep Auto.
				if (rotatePrinterStr.equals("6"))
					rotatePrinterValue = EnumApp.RotatePrinter.Lock;
				else if (rotatePrinterStr.equals("5"))
					rotatePrinterValue = EnumApp.RotatePrinter.Auto;
				else if (rotatePrinterStr.equals("4"))
					rotatePrinterValue = EnumApp.RotatePrinter.Rotate_4;
				else if (rotatePrinterStr.equals("3"))
					rotatePrinterValue = EnumApp.RotatePrinter.Rotate_3;
				else if (rotatePrinterStr.equals("2"))
					rotatePrinterValue = EnumApp.RotatePrinter.Rotate_2;
				else if (rotatePrinterStr.equals("1"))
					rotatePrinterValue = EnumApp.RotatePrinter.Rotate_1;
				settings.setRotatePrinter(rotatePrinterValue);
			}
			// The trailing fields are optional. Each is read only when the reply is long enough,
			// so shorter replies leave those settings as the new model holds them.
			if (paras.length >= 25) {
				// True if the field contains a '1' anywhere.
				boolean isSmartCard = paras[24].contains("1");
				settings.setSmartCard(isSmartCard);
			}

			if (paras.length >= 27) {
				String brightMatrixStr = paras[26];
				// Only the first character selects the level, and an unmatched character stays
				// Percent_100. The screen is always marked enabled whenever this field is
				// non-blank.
				if(!brightMatrixStr.trim().equals("") && brightMatrixStr.length() >= 1){
					boolean b_brightMatrixEnable = true;
					String b_LevelStr = brightMatrixStr.substring(0, 1);
					EnumApp.BrightnessLevel brightnessLevel = EnumApp.BrightnessLevel.Percent_100; // default
					if (b_LevelStr.equals("0"))
						brightnessLevel = EnumApp.BrightnessLevel.Percent_10;
					else if (b_LevelStr.equals("1"))
						brightnessLevel = EnumApp.BrightnessLevel.Percent_25;
					else if (b_LevelStr.equals("2"))
						brightnessLevel = EnumApp.BrightnessLevel.Percent_40;
					else if (b_LevelStr.equals("3"))
						brightnessLevel = EnumApp.BrightnessLevel.Percent_55;
					else if (b_LevelStr.equals("4"))
						brightnessLevel = EnumApp.BrightnessLevel.Percent_70;
					else if (b_LevelStr.equals("5"))
						brightnessLevel = EnumApp.BrightnessLevel.Percent_85;
					else if (b_LevelStr.equals("6"))
						brightnessLevel = EnumApp.BrightnessLevel.Percent_100;
					settings.setBrightnessScreenPrinter(new BrightnessScreenPrinter(b_brightMatrixEnable, brightnessLevel));
				}
			}

			// bidirectional field: <inverse>-<offset_L>[-<offset_R>]
			if (paras.length >= 28) {
				// For example, "1-2.5-3" gives inverse on, left offset 2.5 and right offset 3.
				// With two parts the right offset stays 0. With fewer than two parts, no
				// Bidirectional is set.
				String[] bidirectionalParams = paras[27].replace("$", "").split("-");
				if (bidirectionalParams.length >= 2) {
					boolean bidirectInverseEnable = !bidirectionalParams[0].equals("0");
					float bidirectOffsetLeft = Global.ConvertStringToFloat(bidirectionalParams[1]);
					int bidirectOffsetRight = 0;
					if (bidirectionalParams.length >= 3)
						bidirectOffsetRight = Global.ConvertStringToInt(bidirectionalParams[2]);
					settings.setBidirectional(new Bidirectional(true, bidirectInverseEnable, bidirectOffsetLeft, bidirectOffsetRight));
				}
			}

			// getPrintSpeed was set in the 24-field block, which always ran, because 29 parts
			// implies at least 24.
			if (paras.length >= 29) {

				// Any value other than 0, 1 or 2 marks the encoder ratio as NotSupport.
				switch (paras[28]) {
					case "0":
						settings.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.Real);
						break;
					case "1":
						settings.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.Fast);
						break;
					case "2":
						settings.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.Slow);
						break;
					default:
						settings.getPrintSpeed().setEncoderRatio(EnumApp.EncoderRatio.NotSupport);
				}
			}

			if(paras.length >= 30){
				// Only the first character counts. The print mode object exists for the same
				// reason as the print speed above.
				switch(StringUtils.left(paras[29], 1)){
					case "0":
						settings.getPrintMode().setContinuousMode(EnumApp.ContinuousMode.Immediate);
						break;
					case "1":
						settings.getPrintMode().setContinuousMode(EnumApp.ContinuousMode.Level);
						break;
					default:
						settings.getPrintMode().setContinuousMode(EnumApp.ContinuousMode.NotSupport);
				}
			}

			if (paras.length >= 31) {
				// A first character of "1" gives printer mode 1. Anything else gives 0.
				settings.setPrinterMode(StringUtils.left(paras[30], 1).equals("1") ? 1 : 0);
			}
		}
		// The only place the shared model is replaced. onProgressUpdate reads it after the
		// publishProgress that follows this call.
		Global.printerSettingsModel = settings;
	}
}
