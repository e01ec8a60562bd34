// Stand-in for the B4A runtime's StateListDrawable wrapper: a drawable that changes with the view's state.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
	public static final int State_Pressed = android.R.attr.state_pressed;
	public static final int State_Checked = android.R.attr.state_checked;
	public static final int State_Disabled = -android.R.attr.state_enabled;

	public void Initialize() {
		setObject(new android.graphics.drawable.StateListDrawable());
	}

	/** A state of 0 matches every state, so it is added last as the default. */
	public void AddState(int state, Drawable drawable) {
		getObject().addState(state == 0 ? new int[0] : new int[] {state}, drawable);
	}
}
