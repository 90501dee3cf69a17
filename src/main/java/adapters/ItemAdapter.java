/*
 * Keeps rows in its own items list. getItemCount reads its size, and both clearItems and setItems
 * end in notifyDataSetChanged, so every change rebinds all rows.
 */
package adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Recycler adapter over a replaceable list of items; subclasses create and bind the rows. */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<T> items = new ArrayList<>();

    public ItemAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the elements in after clearing, so passing items itself would leave it empty.
     */
    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
