/*
 * Fills item_progress rows from the items list held by ItemAdapter. It uses a bare anonymous view
 * holder and looks up each child view on every bind.
 */
package widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;
import app.model.TypeModel;

import com.solvatra.bptrackerapp.R;

/**
 * Rows of the glucose ranges: colour, title and limits. The range that holds the entered value
 * (enabled) is shown bold and opaque, the others faded.
 */
public final class ProgressAdapter extends ItemAdapter<TypeModel> {

    public ProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        // The subclass is empty because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeModel item = items.get(position);
        // item.color is used as a packed colour int, not a resource id.
        holder.itemView.findViewById(R.id.color_view).setBackgroundColor(item.color);
        TextView titleText = holder.itemView.findViewById(R.id.title_text);
        titleText.setText(item.title);
        // Typeface and alpha are both set on every bind, so a recycled row drops the previous
        // item's emphasis.
        titleText.setTypeface(item.enabled ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        ((TextView) holder.itemView.findViewById(R.id.desc_text)).setText(item.desc);
        holder.itemView.setAlpha(item.enabled ? 1f : 0.5f);
    }
}
