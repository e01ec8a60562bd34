// Stand-in for the ActionBarHelper library's MenuItemWrapper: a menu item.
package de.amberhome.actionbarhelper;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MenuItemWrapper extends AbsObjectWrapper<MenuItem> {
	public int getId() {
		return getObject().getItemId();
	}
}
