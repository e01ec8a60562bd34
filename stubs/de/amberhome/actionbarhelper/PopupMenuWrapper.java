// Stand-in for the ActionBarHelper library's PopupMenuWrapper: a popup menu that raises <event>_itemclicked and
// <event>_closed.
package de.amberhome.actionbarhelper;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PopupMenuWrapper extends AbsObjectWrapper<PopupMenu> {
	public void Initialize(final BA ba, String eventName, View anchor) {
		final String event = eventName.toLowerCase(BA.cul);
		PopupMenu menu = new PopupMenu(ba.context, anchor);
		menu.setForceShowIcon(true);
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				ba.raiseEvent(null, event + "_itemclicked", AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper(), item));
				return true;
			}
		});
		menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
			public void onDismiss(PopupMenu m) {
				ba.raiseEvent(null, event + "_closed");
			}
		});
		setObject(menu);
	}

	public void AddMenuItem(int id, CharSequence title, Drawable icon) {
		getObject().getMenu().add(0, id, getObject().getMenu().size(), title).setIcon(icon);
	}

	public void Show() {
		getObject().show();
	}
}
