/*
 * One click listener serves two adapters, and the constructor used decides which. Kind 0 sends a
 * BmiModel to BmiHistoryAdapter.itemClickListener. Kind 1 sends a NoteModel to
 * NoteAdapter.onItemClick, but only when that callback is set.
 */
package app.bmi.history;

import android.view.View;

import app.model.NoteModel;

import app.model.BmiModel;

import notes.NoteAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * kind picks the branch in onClick. owner and data are cast to the types that go with it, so
     * the two must match the constructor used.
     */
    public final int kind;
    public final Object owner, data;
    
    /// Instances
    public ItemClickListener(BmiHistoryAdapter owner, BmiModel data) {
        this.kind = 0;
        this.owner = owner;
        this.data = data;
    }
    public ItemClickListener(NoteAdapter owner, NoteModel data) {
        this.kind = 1;
        this.owner = owner;
        this.data = data;
    }
    /// Instances
    
    @Override
    public void onClick(View v) {
        switch(this.kind) {
        case 0:
            var adapter = (BmiHistoryAdapter)this.owner;
            var bmi = (BmiModel)this.data;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(bmi, "$data");
            adapter.itemClickListener.invoke( bmi );
            break;
        // This branch handles kind 1 and any value other than 0.
        default:
            var noteAdapter = (NoteAdapter)this.owner;
            var note = (NoteModel)this.data;
            Intrinsics.checkNotNullParameter(noteAdapter, "this$0");
            Intrinsics.checkNotNullParameter(note, "$itemPair");
            var listener = noteAdapter.onItemClick;
            // When no note callback is set, the click does nothing.
            if( listener != null )
            listener.invoke(note);
            break;
        }
    }
}
