/*
 * A generic RecyclerView adapter that binds a list of Data items to view holders supplied by
 * subclasses. getItemViewType returns the subclass's layout id, so onCreateViewHolder inflates the
 * viewType value directly as a layout resource. Each created view stores its holder as a tag and
 * uses the adapter as its click and long-click listener. When a row is touched, the adapter reads
 * the holder back from the tag, resolves its current adapter position, and passes the matching
 * item to the ItemClickListener.
 */
package app.ui.adapter;

import app.lib.user.IdRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用列表展示adapter
 *
 * @param <Data>
 */
public abstract class BaseListAdapter<Data> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder<Data>> implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * The adapter owns and mutates this list in place. It must be non-null and support clear and
     * addAll, and a list passed to the three-argument constructor is cleared by setData.
     */
    private List<Data> items;
    /**
     * This may be null. Clicks then do nothing, and long presses return false.
     */
    private ItemClickListener<Data> listener;
    public BaseListAdapter(){
        // With no listener, rows still bind, but taps are never reported.
        this(null);
    }
    public BaseListAdapter(ItemClickListener<Data> listener) {
        // Starts from an empty ArrayList that setData fills later.
        this(new ArrayList<Data>(), listener);
    }

    /**
     * 构造函数
     *
     * @param items    展示的数据列表
     * @param listener 点击事件监听器
     */
    public BaseListAdapter(List<Data> items, ItemClickListener<Data> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Data> holder, int position) {
        // bind stores the item on the holder before calling the subclass's onBindData.
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder<Data> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType holds a layout id because getItemViewType returns getLayoutId. Passing false
        // for attachToRoot leaves adding the view to RecyclerView.
        View view = inflater.inflate(viewType, parent, false);
        BaseViewHolder<Data> holder = createViewHolder(view, viewType);
        // The id-keyed tag lets onClick and onLongClick recover the holder from the bare View they
        // receive.
        view.setTag(IdRes.tag_view_holder, holder);
        // One listener serves every row. The item is looked up by position at click time, so
        // recycled views report their current data.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return holder;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(Collection<Data> data) {
        // Clearing happens first, so a null or empty argument leaves nothing. For example,
        // setData(null) after five items makes getItemCount return 0.
        items.clear();
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return ;
        }
        // The elements are copied into items, so later changes to the passed collection are not
        // seen until setData is called again.
        items.addAll(data);
        notifyDataSetChanged();
        return ;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions that return the same layout id share a view type and therefore a recycle pool.
        return getLayoutId(position, items.get(position));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            BaseViewHolder<Data> holder = (BaseViewHolder<Data>) v.getTag(IdRes.tag_view_holder);
            // getAdapterPosition gives NO_POSITION while the row is being removed or the layout is
            // stale. The click is ignored then instead of reading a wrong index.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(holder, items.get(position));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            BaseViewHolder<Data> holder = (BaseViewHolder<Data>) v.getTag(IdRes.tag_view_holder);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            // This passes the holder and the item at its current position, the same way onClick
            // does.
            listener.onItemLongClick(holder, items.get(position));
            // Returning true consumes the long press, so Android does not also deliver a click.
            return true;
        }
        return false;
    }

    /**
     * 得到 item 视图布局 id
     *
     * @param position
     * @param data
     * @return 布局int值
     */
    @LayoutRes
    protected abstract int getLayoutId(int position, Data data);

    /**
     * 创建 ViewHolder
     *
     * @param itemView
     * @param viewType
     * @return ViewHolder
     */
    protected abstract BaseViewHolder<Data> createViewHolder(View itemView, int viewType);

    /**
     * Both methods get the holder and the item resolved at touch time; they are called only when a
     * listener was given.
     */
    public static interface ItemClickListener<Data> {
        /**
         * 当 item 被点击时被调用
         *
         * @param holder 被点击的 item 的 ViewHolder
         * @param data   被点击的 item 对应的数据
         */
        void onItemClick(BaseViewHolder<Data> holder, Data data);

        /**
         * 当 item 被长按时被调用
         *
         * @param holder 被长按的 item 的 ViewHolder
         * @param data   被长按的 item 对应的数据
         */
        void onItemLongClick(BaseViewHolder<Data> holder, Data data);
    }

    /**
     * Subclasses find their child views in their constructor and fill them in onBindData.
     */
    public static abstract class BaseViewHolder<Data> extends RecyclerView.ViewHolder {
        /**
         * This is the item last bound, kept so a subclass can read it after binding, for example
         * in its own handlers.
         */
        protected Data data;

        /**
         * 构造函数，一般需要持有按需添加 findView 操作，子类需要实现该构造函数
         *
         * @param itemView
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 绑定方法
         *
         * @param data
         */
        void bind(Data data) {
            // The item is stored before onBindData so the subclass can already use this.data
            // inside that call.
            this.data = data;
            onBindData(data);
        }

        /**
         * 需要重载此方法来实现 ViewHolder 的绑定
         *
         * @param data
         */
        protected abstract void onBindData(Data data);
    }
}
