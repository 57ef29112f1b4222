package wa.android.voiceinput;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Voice input for a text field: a dialog holding the field's text, to which each recognised
 * phrase is added while the device's speech recogniser listens (where the device has one). The
 * user can also edit the text; OK hands it to the callback, Cancel drops it.
 */
public class VoiceInputDialog {

	/** Hears the dialog's end: the text on OK, nothing on Cancel. */
	public interface VoiceInputCallback {
		void onConfirm(String text);

		void onCancel();
	}

	private boolean trimTrailingPeriod;
	private SpeechRecognizer recognizer;

	/** With true a full stop that ends the text ("." or "。", as recognisers add) is dropped. */
	public void setTrimTrailingPeriod(boolean trim) {
		trimTrailingPeriod = trim;
	}

	/** Shows the dialog over anchor's screen, starting from text. */
	public void showVoiceDialog(View anchor, String text, final VoiceInputCallback callback) {
		Context context = anchor.getContext();
		final EditText input = new EditText(context);
		input.setText(text == null ? "" : text);
		input.setSelection(input.getText().length());
		new AlertDialog.Builder(context).setTitle("语音输入").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stop();
						callback.onConfirm(result(input.getText().toString()));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stop();
						callback.onCancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						stop();
						callback.onCancel();
					}
				}).show();
		listen(context, input);
	}

	/** The text handed on: without its final full stop when trimming is set. */
	String result(String text) {
		if (trimTrailingPeriod && (text.endsWith(".") || text.endsWith("。"))) {
			return text.substring(0, text.length() - 1);
		}
		return text;
	}

	private void listen(Context context, final EditText input) {
		if (!SpeechRecognizer.isRecognitionAvailable(context)) {
			return;
		}
		recognizer = SpeechRecognizer.createSpeechRecognizer(context);
		recognizer.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				ArrayList<String> phrases = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				if (phrases != null && !phrases.isEmpty()) {
					input.append(phrases.get(0));
				}
			}

			@Override public void onReadyForSpeech(Bundle params) { }
			@Override public void onBeginningOfSpeech() { }
			@Override public void onRmsChanged(float rmsdB) { }
			@Override public void onBufferReceived(byte[] buffer) { }
			@Override public void onEndOfSpeech() { }
			@Override public void onError(int error) { }
			@Override public void onPartialResults(Bundle partialResults) { }
			@Override public void onEvent(int eventType, Bundle params) { }
		});
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recognizer.startListening(intent);
	}

	private void stop() {
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
	}
}
