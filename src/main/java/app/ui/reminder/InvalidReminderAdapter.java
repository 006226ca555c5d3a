/*
 * Swipe-capable recycler adapter whose constructor keeps the context and clears any value cached
 * under its fixed key.
 */
package app.ui.reminder;

import android.content.Context;

import com.privevia.assemble.cache.serializable.SerializableCache;
import com.privevia.assemble.reminder.bean.Calendarer;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvalidReminderAdapter extends RecyclerSwipeAdapter<Object> {
	private Context context;

	public InvalidReminderAdapter(Context context, List<Calendarer> disModels) {
		List<Calendarer> disList = new ArrayList<>();
		this.context = context;
		// The removal runs on every construction, so whatever was stored earlier under this key is
		// gone before the adapter is used.
		if (SerializableCache.getInstance().get("sp_key_multiple_invalid") != null) {
			SerializableCache.getInstance().remove("sp_key_multiple_invalid");
		}
	}
}
