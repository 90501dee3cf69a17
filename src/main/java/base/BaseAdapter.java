/*
 * Row data is kept as untyped objects in mDatas, and subclasses cast them when binding. clear and
 * setItems both rebind every row through notifyDataSetChanged.
 */
package base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a replaceable list; subclasses create and bind the rows. The two listener
 * types are handed to view holders, which may ignore them.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Empty marker interface with no methods.
     */
    public interface Owner {
    }

    public interface Listener {
    }

    public final List<Object> mDatas = new ArrayList<>();

    public BaseAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements in, so later changes to that list need another call.
     */
    public void setItems(List<?> items) {
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }
}
