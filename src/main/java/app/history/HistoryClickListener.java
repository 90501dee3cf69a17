/*
 * Forwards a click on a history row's edit icon to the owning adapter's listener, passing the
 * reading captured when that row was bound.
 */
package app.history;

import android.view.View;

import app.model.TrackerModel;

public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final TrackerModel item;

    @Override
    public final void onClick(View view) {
        HistoryAdapter historyAdapter = this.adapter;
        TrackerModel trackerModel = this.item;
        // The Unit result is discarded; the click has no other effect.
        historyAdapter.listener.invoke(trackerModel);
    }

    public HistoryClickListener(HistoryAdapter historyAdapter, TrackerModel trackerModel) {
        this.adapter = historyAdapter;
        this.item = trackerModel;
    }
}
