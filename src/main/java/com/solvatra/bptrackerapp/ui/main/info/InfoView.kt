/*
 * A card row that inflates item_info into itself and fills it from an InfoModel in bind. A click
 * may show an InfoInterstitial, depending on a remote config flag and a minimum interval since the
 * last one. Otherwise the click calls onFinished directly on the InfoItemClickListener it builds.
 */
package com.solvatra.bptrackerapp.ui.main.info

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvatra.bptrackerapp.R
import com.google.android.material.card.MaterialCardView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.interstitial.InfoFullScreenCallback
import app.interstitial.InfoInterstitial
import app.interstitial.LoadingDialog
import app.model.InfoModel
import app.health.AnalyticsLogger
import app.health.ViewClickBinder

class InfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    init {
        // Passing this as the root attaches the inflated children to this layout, so findViewById
        // in bind can find them.
        LayoutInflater.from(context).inflate(R.layout.item_info, this)
    }

    fun bind(info: InfoModel, position: Int) {
        findViewById<MaterialCardView>(R.id.card_view).setCardBackgroundColor(info.color)
        findViewById<ImageView>(R.id.icon_image).setImageResource(info.icon)
        findViewById<TextView>(R.id.title_text).text = info.title

        // Each position moves the cloud 20 pixels further left, so position 2 gives -40.
        findViewById<ImageView>(R.id.cloud_image).translationX = position * -20f

        // Clearing the background first makes setBackgroundColor install a new ColorDrawable
        // instead of recoloring an existing one.
        setBackground(null)

        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgView))

        ViewClickBinder.setOnClick(this) { view ->
            val activity = context as Activity
            val listener = InfoItemClickListener(this@InfoView, view, info)
            if (FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_info")) {
                // The interval is treated as milliseconds because it is compared to a
                // currentTimeMillis difference. For example, an interval of 30000 with the last ad
                // shown 10000 ms ago gives 10000 < 30000, so the else branch runs.
                val interval = FirebaseRemoteConfig.getInstance().getLong("inters_info_interval")
                // Only show an interstitial once the configured interval has passed
                if (System.currentTimeMillis() - InfoInterstitial.lastShownTime >= interval) {
                    InfoInterstitial.dialogLoading = LoadingDialog(activity)
                    InfoInterstitial.interstitialAd?.setFullScreenContentCallback(InfoFullScreenCallback("InfoClick", activity, listener))
                    // The 200 ms post runs after the loading dialog and callback are in place. The
                    // listener is handed to the callback and not called here.
                    InfoInterstitial.mainHandler.postDelayed({ InfoInterstitial.showLoadedAd("InfoClick", listener, activity) }, 200L)
                } else {
                    // When it is too soon for another ad, a fresh load is requested, the reuse is
                    // logged and the click goes ahead at once.
                    InfoInterstitial.loadAd(InfoInterstitial.INSTANCE, "InfoClick", activity, null, 4)
                    AnalyticsLogger.logInterstitialReuse("InfoClick", InfoInterstitial.adUnitId)
                    listener.onFinished()
                }
            } else {
                listener.onFinished()
            }
        }
    }
}
