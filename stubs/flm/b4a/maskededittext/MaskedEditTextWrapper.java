// Stand-in for the MaskedEditText library: an EditText with an error message and the textchanged (raised inside
// setText) and focuschanged events.
package flm.b4a.maskededittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

/**
 * This stub applies no input mask, unlike the MaskedEditText library, which shapes typed text to a
 * mask.
 */
public class MaskedEditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		getObject().addTextChangedListener(new TextWatcher() {
			private String old;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				old = s.toString();
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				ba.raiseEvent(getObject(), MaskedEditTextWrapper.this.eventName + "_textchanged", old, s.toString());
			}
		});
		getObject().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				ba.raiseEvent(v, MaskedEditTextWrapper.this.eventName + "_focuschanged", hasFocus);
			}
		});
	}

	/** Shows the message as the field's error; an empty message clears it. */
	public void ShowError(String message) {
		getObject().setError(message.length() == 0 ? null : message);
	}

	public int getInputType() {
		return getObject().getInputType();
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}
}
