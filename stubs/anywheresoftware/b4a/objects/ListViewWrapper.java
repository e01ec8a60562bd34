// Stand-in for the B4A runtime's ListViewWrapper: a ListView of two-line items and its itemclick event.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter adapter;

	@Override
	public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		adapter = new SimpleAdapter(ba.context, items, android.R.layout.simple_list_item_2,
				new String[] {"text1", "text2"}, new int[] {android.R.id.text1, android.R.id.text2});
		getObject().setAdapter(adapter);
		getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(getObject(), ListViewWrapper.this.eventName + "_itemclick", position, items.get(position).get("value"));
			}
		});
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object returnValue) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("text1", text1);
		item.put("text2", text2);
		item.put("value", returnValue);
		items.add(item);
		adapter.notifyDataSetChanged();
	}
}
