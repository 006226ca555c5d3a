/*
 * ListView adapter that shows each string of a list in an inflated row layout and reuses recycled
 * rows through a holder kept in the view's tag. ItemHolder looks up the text view once and tags
 * the row with itself, and getView relies on that tag when a convertView comes back.
 */
package app.ui.reminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.CoreIds;
import app.base.CoreLayouts;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public StringListAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs do not stay with an item when the list changes.
		return position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ItemHolder holder = null;
		if (convertView == null) {
			View dialogView = View.inflate(context, CoreLayouts.item_weekday, null);
			holder = new ItemHolder(dialogView);
			view = dialogView;
		} else {
			view = convertView;
			// This cast works only because every row passed back here was created below, where
			// ItemHolder set itself as the tag.
			holder = (ItemHolder) view.getTag();
		}
		holder.textView.setText(getItem(position));
		return view;
	}

	class ItemHolder {
		TextView textView;

		public ItemHolder(View itemView) {
			textView = (TextView) itemView.findViewById(CoreIds.weekday_text);
			LinearLayout layout = (LinearLayout) itemView
					.findViewById(CoreIds.multi_input);
			// Storing the holder on the row lets getView reuse it without a second findViewById.
			itemView.setTag(this);
		}

	}

}
