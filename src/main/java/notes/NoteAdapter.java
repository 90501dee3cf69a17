/*
 * Binds a list of notes to chip views, one ItemNoteBinding per row held by NoteViewHolder. The
 * editing flag, fixed at construction, decides on every bind whether the remove control or the
 * chip itself takes the click. Taps in selecting mode change the shared NoteModel in place, so the
 * caller's list sees the new flag.
 */
package notes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bmi.history.ItemClickListener;
import app.model.NoteModel;

import databinding.ItemNoteBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Note chips. In selecting mode a tap toggles the note's flag; in editing mode each chip shows a
 * remove control that hands its note to onItemClick.
 */
public final class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

    /**
     * The constructor stores the caller's list itself rather than a copy, so flag changes land in
     * the caller's objects.
     */
    public ArrayList<NoteModel> items;
    public final boolean editing;
    /**
     * Receives the note chosen for removal. It stays null until the caller sets it.
     */
    public Function1<? super NoteModel, Unit> onItemClick;

    public NoteAdapter(ArrayList<NoteModel> items, boolean editing) {
        this.items = items;
        this.editing = editing;
    }

    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        public final ItemNoteBinding binding;

        public NoteViewHolder(ItemNoteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteViewHolder(ItemNoteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        NoteModel note = items.get(position);
        holder.binding.noteText.setText(note.title);
        // The selected state drives the chip's flagged look and is set on every bind, so recycled
        // rows show the right state.
        holder.binding.getRoot().setSelected(note.flagged);
        holder.binding.removeAction.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (editing) {
            holder.binding.removeAction.setOnClickListener(new ItemClickListener(this, note));
        } else {
            holder.binding.getRoot().setOnClickListener(v -> {
                note.flagged = !note.flagged;
                // The position is looked up at tap time, because the position captured at bind can
                // be stale after inserts or removals.
                notifyItemChanged(holder.getBindingAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
