package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Single-layout adapter; subclasses supply the layout id and bind each position.
 */
public abstract class BaseRecyclerAdapter<T> extends
		RecyclerView.Adapter<BaseViewHolder> {
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * The list is handed out directly by getItems, so changes made by callers need their own
	 * notify call.
	 */
	protected List<T> items;
	
	public BaseRecyclerAdapter(Context context) {
		super();
		items = new ArrayList<T>();
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public List<T> getItems() {
		return items;
	}
	/**
	 * Return the layout resource ID used to inflate the view
	 * 
	 * @return resource id
	 */
	public abstract int getLayoutId();

	/**
	 * Bind the position to holder
	 * 
	 * @param holder
	 *            the view holder used to hold the view for this item
	 * @param position
	 *            the position to bind
	 */
	public abstract void bindItem(BaseViewHolder holder, final int position);

	/**
	 * Bind the position with payloads to holder Subclass can override this
	 * method if needs to care about payloads
	 * 
	 * @param holder
	 *            the view holder used to hold the view for this item
	 * @param position
	 *            the position to bind
	 * @param payloads
	 *            payload of the position
	 */
	public void bindItemWithPayloads(BaseViewHolder holder,
			final int position, List<Object> payloads) {
		// subclass needs to care about payloads
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position,
			List<Object> payloads) {
		// With no payloads a full bind is done; otherwise only the payload bind runs, and the
		// default payload bind does nothing.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			bindItemWithPayloads(holder, position, payloads);
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Not attached to the parent here, because RecyclerView attaches the view itself.
		View view = inflater.inflate(getLayoutId(), parent, false);
		return new BaseViewHolder(view);
	}

	/**
	 * No-op hooks; subclasses that support refresh or load-more override them.
	 */
	public void setRefreshEnabled(boolean enabled) {
		// need to be implemented in subclass
	}

	public void setLoadMoreEnabled(boolean enabled) {
		// need to be implemented in subclass
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItems(Collection<T> models) {
		// A null collection leaves the current items unchanged, while an empty one clears them.
		if (models == null)
			return;
		items.clear();
		items.addAll(models);
		notifyDataSetChanged();
	}
}
