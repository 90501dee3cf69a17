/*
 * Holds the row's binding and the context of its root view, which is the context the row was
 * inflated with. The owner and listener arguments are not stored.
 */
package base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Row holder that keeps the row's binding and its context. */
public class BaseViewHolder<T, B extends ViewBinding> extends RecyclerView.ViewHolder {

    public final B binding;
    public final Context context;

    public BaseViewHolder(B binding, BaseAdapter.Owner owner, BaseAdapter.Listener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }
}
