/*
 * Callback that opens the detail screen for one info item once onFinished runs, passing that
 * item's model along. It keeps the info view, the tapped item view and the model, all fixed at
 * construction.
 */
package com.solvatra.bptrackerapp.ui.main.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solvatra.bptrackerapp.ui.main.info_detail.InfoDetailActivity;

import app.interstitial.InfoInterstitial;

import app.model.InfoModel;

public final class InfoItemClickListener extends InfoInterstitial.InfoCallback {
    public final InfoView infoView;
    public final View view;
    public final InfoModel infoModel;

    @Override
    public void onFinished() {
        Context context = this.infoView.getContext();
        Context itemContext = this.view.getContext();
        InfoModel model = this.infoModel;
        Intent intent = new Intent(itemContext, InfoDetailActivity.class);
        // The model travels under the key ARG_INFO_MODEL, so the detail screen must read that same
        // key.
        intent.putExtra("ARG_INFO_MODEL", model);
        // The intent is built from the item view's context but started from the info view's
        // context.
        context.startActivity(intent);
    }

    public InfoItemClickListener(InfoView infoView, View view, InfoModel infoModel) {
        this.infoView = infoView;
        this.view = view;
        this.infoModel = infoModel;
    }
}
