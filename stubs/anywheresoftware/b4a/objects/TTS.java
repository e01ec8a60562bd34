// Stand-in for the B4A TTS library: text to speech through Android's TextToSpeech.
package anywheresoftware.b4a.objects;

import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TTS extends AbsObjectWrapper<TextToSpeech> {
	public void Initialize(BA ba, String eventName) {
		setObject(new TextToSpeech(ba.context, new TextToSpeech.OnInitListener() {
			// Unlike B4A's TTS, this stub never raises the Ready event.
			public void onInit(int status) {
			}
		}));
	}

	public void Speak(String text, boolean clearQueue) {
		getObject().speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "b4a");
	}

	public void Stop() {
		getObject().stop();
	}

	public void Release() {
		if (IsInitialized())
			getObject().shutdown();
		setObject(null);
	}
}
