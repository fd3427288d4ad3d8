package com.zensalio.app.commons.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;

/**
 * The app's alert dialogs: messages, confirmations, lists of actions and one-line inputs that
 * write into a TextView.
 */
public class DialogUtils {

	/**
	 * A message with an OK button.
	 */
	public static void showDialog(Context context, int messageId) {
		showDialog(context, context.getString(messageId));
	}

	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.app_dialog_ok, null)
				.show();
	}

	/**
	 * A question with OK (calls positive) and cancel.
	 */
	public static void showDialog(Context context, int messageId,
			DialogInterface.OnClickListener positive) {
		showDialog(context, context.getString(messageId), positive);
	}

	public static void showDialog(Context context, String message,
			DialogInterface.OnClickListener positive) {
		showDialog(context, message, positive, null);
	}

	/**
	 * A question with OK and cancel, each with its own listener (null only closes the dialog).
	 */
	public static void showDialog(Context context, int messageId,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		showDialog(context, context.getString(messageId), positive, negative);
	}

	private static void showDialog(Context context, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.app_dialog_ok, positive)
				.setNegativeButton(R.string.app_dialog_cancel, negative)
				.show();
	}

	/**
	 * The whole text of a field, without a title.
	 */
	public static void showDialogNoTitle(Context context, String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.app_dialog_ok, null)
				.show();
	}

	/**
	 * A message after which the activity closes (OK is the only way out).
	 */
	public static void showDialogViewFinish(final Activity activity, int messageId) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_dialog_title)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(R.string.app_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.show();
	}

	/**
	 * A list of actions; listener gets the index of the one chosen.
	 */
	public static void showButtonDialog(Context context, String[] items,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setItems(items, listener)
				.show();
	}

	/**
	 * A one-line input titled titleId with hintId, starting with text; OK writes the input into
	 * textView.
	 */
	public static void showEditDialog(Context context, int titleId, int hintId, String text,
			TextView textView) {
		showInputDialog(context, titleId, hintId, text, textView, InputType.TYPE_CLASS_TEXT);
	}

	/**
	 * Like showEditDialog, for digits only.
	 */
	public static void showNumerEditDialog(Context context, int titleId, int hintId, String text,
			TextView textView) {
		showInputDialog(context, titleId, hintId, text, textView, InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * Like showEditDialog, for a phone number.
	 */
	public static void showPhoneEditDialog(Context context, int titleId, int hintId, String text,
			TextView textView) {
		showInputDialog(context, titleId, hintId, text, textView, InputType.TYPE_CLASS_PHONE);
	}

	private static void showInputDialog(Context context, int titleId, int hintId, String text,
			final TextView textView, int inputType) {
		final EditText editText = new EditText(context);
		editText.setInputType(inputType);
		editText.setSingleLine(true);
		editText.setHint(hintId);
		editText.setText(text);
		if (text != null)
			editText.setSelection(text.length());
		new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setView(editText)
				.setPositiveButton(R.string.app_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						textView.setText(editText.getText().toString().trim());
					}
				})
				.setNegativeButton(R.string.app_dialog_cancel, null)
				.show();
	}
}
