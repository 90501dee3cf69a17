/*
 * A list-row view that inflates item_home into itself and fills its card from an InfoModel:
 * background color, icon, title, and a horizontal shift of the cloud image that grows with the row
 * index.
 */
package com.solvatra.bptrackerapp.ui.main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvatra.bptrackerapp.R;
import com.google.android.material.card.MaterialCardView;

import app.model.InfoModel;

public final class HomeView extends LinearLayout {
    /**
     * The cloud shift is index times -20 pixels, so index 0 stays in place and index 3 moves 60
     * pixels left.
     */
    public final void bindCard(InfoModel model, int index) {
        ((MaterialCardView) this.findViewById(R.id.card_view)).setCardBackgroundColor(model.color);
        ((ImageView) this.findViewById(R.id.icon_image)).setImageResource(model.icon);
        ((TextView) this.findViewById(R.id.title_text)).setText(model.title);
        ((ImageView) this.findViewById(R.id.cloud_image)).setTranslationX(index * -20.0F);
        Context context = this.getContext();
        int bgColorRes = R.color.colorBgView;
        // Clearing the background first means setBackgroundColor installs a new color drawable
        // instead of recoloring the one already set.
        this.setBackground(null);
        this.setBackgroundColor(ContextCompat.getColor(context, bgColorRes));
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the attached parent makes the card, icon, title and cloud views
        // children, which bindCard then finds by ID.
        LayoutInflater.from(context).inflate(R.layout.item_home, this);
    }
}
