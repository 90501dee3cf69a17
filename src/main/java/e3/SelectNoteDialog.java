/*
 * Lets the user pick notes of one type from the database, starting from a list passed to
 * newInstance. newInstance flags every passed note and stores the list and the type in the
 * arguments. setupData reads them back and observes the database notes of that type, copying each
 * note's flag from its match in notes before giving the list to the adapter. setupViews must run
 * before setupData, because it creates the view model and adapter that setupData reads; without
 * them setupData throws. Save sends the flagged adapter items to onNotesSelected, edit opens
 * UpdateNoteActivity with the type, and cancel closes.
 */
package e3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.note.UpdateNoteActivity;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import kotlin.jvm.internal.Lambda;

import notes.NoteAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.NoteModel;

import app.health.ViewClickBinder;

import databinding.SelectNoteDialogBinding;

import androidx.viewbinding.ViewBindings;

import base.BaseDialogFragment;

import androidx.viewbinding.ViewBinding;

import viewmodel.NoteViewModel;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SelectNoteDialog extends BaseDialogFragment {

    public static final int NO_FLAGS;

    /**
     * Supplies the flags for each database emission. setupData replaces it with the argument list,
     * and the edit handler replaces it with the adapter items, so flags chosen before editing
     * carry over if the database emits again.
     */
    public ArrayList<NoteModel> notes = new ArrayList<>();
    public NoteViewModel viewModel;
    public NoteAdapter adapter;
    /**
     * May be null. Save then still closes the dialog without reporting a selection.
     */
    public Function1<? super ArrayList<NoteModel>, Unit> onNotesSelected;

    /**
     * Throws, naming "myAdapter", if called before setupViews has created the adapter.
     */
    public final NoteAdapter getAdapter() {
        NoteAdapter noteAdapter = this.adapter;
        if (noteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myAdapter");
            throw null;
        }
        return noteAdapter;
    }

    /**
     * Sets flagged to true on the caller's own NoteModel objects before storing the list. Every
     * passed note therefore starts as selected when setupData matches it against the database
     * list.
     */
    public static final SelectNoteDialog newInstance(ArrayList<NoteModel> notes, int type) {
        Intrinsics.checkNotNullParameter(notes, "notes");
        SelectNoteDialog dialog = new SelectNoteDialog();
        // All passed notes start out selected
        Iterator<NoteModel> iterator = notes.iterator();
        while (iterator.hasNext()) {
            iterator.next().flagged = true;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ARG_NOTES", notes);
        bundle.putInt("ARG_TYPE", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public final class BackClickListener extends Lambda implements Function1 {

        public BackClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            SelectNoteDialog.this.dismiss();
            return Unit.INSTANCE;
        }
    }

    public final class EditClickListener extends Lambda implements Function1 {
        public EditClickListener() {
			super(1);
        }

        @Override
        public Object invoke(Object obj) {
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            // Falls back to type 1 without arguments, the same default that setupData uses.
            Bundle D2 = SelectNoteDialog.this.getArguments();
            int i = 1;
            if (D2 != null) {
                i = D2.getInt("ARG_TYPE");
            }
            SelectNoteDialog fragment = SelectNoteDialog.this;
            // Saves the current items and their flags into notes, so the observer can copy those
            // flags onto the fresh list it next receives.
            ArrayList<NoteModel> it2 = (ArrayList) fragment.getAdapter().items;
            Intrinsics.checkNotNullParameter(it2, "<set-?>");
            fragment.notes = it2;
            Context context = fragment.getContext();
            Intent intent;
            if (context != null) {
                Intrinsics.checkNotNullParameter(context, "context");
                intent = new Intent(context, UpdateNoteActivity.class);
                intent.putExtra("ARG_TYPE", i);
            } else {
                intent = null;
            }
            fragment.startActivity(intent);
            return Unit.INSTANCE;
        }
    }

    public final class SaveClickListener extends Lambda implements Function1 {
        @Override
        public Object invoke(Object obj) {
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            // Keeps only flagged items. For example, A flagged, B not and C flagged gives [A, C];
            // with none flagged, an empty list is still sent.
            Iterable<NoteModel> notes = SelectNoteDialog.this.getAdapter().items;
            ArrayList arrayList = new ArrayList();
            for (Object next : notes) {
                NoteModel noteModel = (NoteModel) next;
                if (noteModel.flagged) {
                    arrayList.add(next);
                }
            }
            Function1<? super ArrayList<NoteModel>, Unit> clickCallback = SelectNoteDialog.this.onNotesSelected;
            if (clickCallback != null) {
                ((Function1) clickCallback).invoke(arrayList);
            }
            SelectNoteDialog.this.dismiss();
            return Unit.INSTANCE;
        }

        public SaveClickListener() {
            super(1);
        }
    }

    static {
        NO_FLAGS = 0;
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_note, null, false);
        // Same scheme as the other dialog: i names the first missing view in the exception below.
        int i = R.id.cancel_action;
        ImageView cancelAction = (ImageView) ViewBindings.findChildViewById(view, R.id.cancel_action);
        if (cancelAction != null) {
            i = R.id.edit_action;
            AppCompatButton editAction = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.edit_action);
            if (editAction != null) {
                i = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    i = R.id.save_action;
                    AppCompatButton saveAction = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.save_action);
                    if (saveAction != null) {
                        return new SelectNoteDialogBinding((LinearLayout) view, cancelAction, editAction, recyclerView, saveAction);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupData() {
        ArrayList arrayList;
        Bundle bundle = this.getArguments();
        // A missing arguments bundle and a missing key both yield null, and either case becomes an
        // empty list.
        ArrayList<NoteModel> parcelableArrayList = (bundle == null || (arrayList = bundle.getParcelableArrayList("ARG_NOTES")) == null) ? null : arrayList;
        this.notes = parcelableArrayList == null ? new ArrayList<>() : parcelableArrayList;
        Bundle bundle2 = this.getArguments();
        // Type 1 applies only when there is no bundle. Bundle.getInt returns 0 if the bundle lacks
        // the key.
        int i = bundle2 != null ? bundle2.getInt("ARG_TYPE") : 1;
        NoteViewModel mViewModel = this.viewModel;
        if (mViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        // Each emission replaces the adapter's whole list, so flags held only in the old items are
        // lost unless they are also in notes.
        mViewModel.repository.recordDao.observeByType(i).observe(this, list -> {
            // A note from the database keeps the flag of its equal in notes (title and type).
            for (NoteModel note : list) {
                // Matching uses NoteModel equality. A database note with no equal in notes gets
                // false; e.g. notes [X flagged] and list [X', Y] with X' equal to X gives X' true
                // and Y false.
                int index = this.notes.indexOf(note);
                note.flagged = index >= 0 && this.notes.get(index).flagged;
            }
            // A copy of the emitted list becomes the adapter's items, and the whole list is
            // redrawn.
            getAdapter().items = new ArrayList<>(list);
            getAdapter().notifyDataSetChanged();
        });
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void setupViews() {
        // Created here rather than in setupData because setupData reads it straight away.
        this.viewModel = new ViewModelProvider(this).get(NoteViewModel.class);
        // Starts empty; items arrive only when the observer in setupData fires.
        this.adapter = new NoteAdapter(new ArrayList(), false);
        SelectNoteDialogBinding binding = (SelectNoteDialogBinding) getBinding();
        RecyclerView it = binding.recyclerView;
        it.setAdapter(getAdapter());
        // Flexbox wraps the items into rows and centres them on both axes.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(it.getContext());
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        it.setLayoutManager(flexboxLayoutManager);
        ImageView imageView = binding.cancelAction;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.cancelAction");
        ViewClickBinder.setOnClick(imageView, new BackClickListener());
        AppCompatButton appCompatButton = binding.editAction;
        Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.editAction");
        ViewClickBinder.setOnClick(appCompatButton, new EditClickListener());
        AppCompatButton appCompatButton2 = binding.saveAction;
        Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.saveAction");
        ViewClickBinder.setOnClick(appCompatButton2, new SaveClickListener());
    }
}
