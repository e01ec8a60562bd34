// Stand-in for the B4A runtime's LayoutBuilder: inflates res/layout/<name>.xml into a panel, sets each tagged view
// into the activity's field of the same name and wires its events, then runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate;
	private static int screenWidth, screenHeight;

	public static class ViewWrapperAndAnchor {
		public final ConcreteViewWrapper vw;

		public ViewWrapperAndAnchor(ConcreteViewWrapper vw) {
			this.vw = vw;
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		String file = name.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(file, "layout", ba.context.getPackageName());
		View root = LayoutInflater.from(ba.context).inflate(id, parent, false);
		parent.addView(root);
		HashMap<String, ViewWrapperAndAnchor> views = new HashMap<String, ViewWrapperAndAnchor>();
		bind(root, ba, views);
		screenWidth = ba.vg.getWidth();
		screenHeight = ba.vg.getHeight();
		Class<?> script = Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + file);
		Object[] args = new Object[] {ba, parent, new LayoutValues(), new HashMap<Object, Object>(), views, 0, 0, Common.Density};
		script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class).invoke(null, args);
		// This stub runs every LS_ method besides LS_general, one after another, whereas B4A runs
		// only the variant script that best matches the screen.
		for (Method m : script.getMethods()) {
			if (m.getName().startsWith("LS_") && !m.getName().equals("LS_general"))
				m.invoke(null, args);
		}
	}

	@SuppressWarnings("unchecked")
	private static void bind(View v, BA ba, HashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v.getTag() instanceof String) {
			String tag = ((String) v.getTag()).toLowerCase(BA.cul);
			Object field = ba.activity.getClass().getField("_" + tag).get(ba.activity);
			if (field instanceof ViewWrapper) {
				((AbsObjectWrapper<View>) field).setObject(v);
				((ViewWrapper<View>) field).innerInitialize(ba, tag, true);
			} else {
				// The custom view gets a new empty label and an empty property map here, whereas
				// B4A passes a label holding the designer's text settings and a map of the
				// designer properties.
				LabelWrapper label = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(ba.context));
				field.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(field, ba, ba.activity, tag);
				field.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class)
						.invoke(field, v, label, new HashMap<Object, Object>());
			}
			views.put(tag, new ViewWrapperAndAnchor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v)));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(g.getChildAt(i), ba, views);
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales each view's place, size and text by 1 + rate * (screen size / 320x480 dip - 1). */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double delta = (screenWidth + screenHeight) / ((320 + 480) * Common.Density) - 1;
		double scale = 1 + scaleRate * delta;
		for (ViewWrapperAndAnchor vwa : views.values()) {
			ConcreteViewWrapper vw = vwa.vw;
			View v = vw.getObject();
			if (v.getLayoutParams() instanceof android.widget.AbsoluteLayout.LayoutParams) {
				vw.setLeft((int) (vw.getLeft() * scale));
				vw.setTop((int) (vw.getTop() * scale));
			}
			if (v.getLayoutParams().width >= 0)
				vw.setWidth((int) (vw.getWidth() * scale));
			if (v.getLayoutParams().height >= 0)
				vw.setHeight((int) (vw.getHeight() * scale));
			if (v instanceof TextView)
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * scale));
		}
	}
}
