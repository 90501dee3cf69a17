/*
 * Lets the user pick the app language from radio buttons and confirm it with a button.
 * inflateBinding builds the binding by looking up each required child, setupViews reads the
 * "show_back" extra and the saved language, pre-checks the matching button and wires the group and
 * button listeners, and loadNativeAd shows a native ad when remote config allows. The "show_back"
 * extra switches between two modes: with it, an up arrow, an apply label and an ad that is loaded
 * before being shown; without it, the ad container is shown straight away.
 */
package com.solvatra.bptrackerapp.ui.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.solvatra.bptrackerapp.R;

import app.data.seed.AppPreferences;

import ads.NativeAdLoader;

import checked.LanguageCheckedChangeListener;

import databinding.ActivityLanguageBinding;
import databinding.AdsNativeContainerBinding;

import base.BaseTrackerActivity;

import click.NextClickListener;

public final class LanguageActivity extends BaseTrackerActivity {
    /**
     * Language code of the current choice, seeded from preferences in setupViews; it is never null
     * after that, since a missing saved value becomes the empty string.
     */
    public String selectedLanguage = "";
    public static final int DEFAULT_INDEX = 0;

    @Override
    public ViewBinding inflateBinding() {
        View view = this.getLayoutInflater().inflate(R.layout.activity_language, null, false);
        // missingId always holds the ID being looked up next, so if any lookup returns null the
        // exception below names exactly that view; a layout lacking the French button, for
        // example, leaves it at rb_language_french.
        int missingId = R.id.ads_native_container;
        View adsNativeContainerView = ViewBindings.findChildViewById(view, R.id.ads_native_container);
        if (adsNativeContainerView != null) {
            AdsNativeContainerBinding adsNativeContainer = AdsNativeContainerBinding.bind(adsNativeContainerView);
            missingId = R.id.next_act;
            AppCompatButton nextAct = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.next_act);
            if (nextAct != null) {
                missingId = R.id.rb_language_en;
                RadioButton rbLanguageEn = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_en);
                if (rbLanguageEn != null) {
                    missingId = R.id.rb_language_french;
                    RadioButton rbLanguageFrench = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_french);
                    if (rbLanguageFrench != null) {
                        missingId = R.id.rb_language_germany;
                        RadioButton rbLanguageGermany = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_germany);
                        if (rbLanguageGermany != null) {
                            missingId = R.id.rb_language_india;
                            RadioButton rbLanguageIndia = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_india);
                            if (rbLanguageIndia != null) {
                                missingId = R.id.rb_language_japan;
                                RadioButton rbLanguageJapan = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_japan);
                                if (rbLanguageJapan != null) {
                                    missingId = R.id.rb_language_korea;
                                    RadioButton rbLanguageKorea = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_korea);
                                    if (rbLanguageKorea != null) {
                                        missingId = R.id.rb_language_portugal;
                                        RadioButton rbLanguagePortugal = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_portugal);
                                        if (rbLanguagePortugal != null) {
                                            missingId = R.id.rb_language_spanish;
                                            RadioButton rbLanguageSpanish = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_spanish);
                                            if (rbLanguageSpanish != null) {
                                                missingId = R.id.rb_language_system;
                                                RadioButton rbLanguageSystem = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_language_system);
                                                if (rbLanguageSystem != null) {
                                                    missingId = R.id.rg_language;
                                                    RadioGroup rgLanguage = (RadioGroup) ViewBindings.findChildViewById(view, R.id.rg_language);
                                                    if (rgLanguage != null) {
                                                        // All twelve lookups succeeded; this cast assumes
                                                        // the layout's top element is a LinearLayout.
                                                        LinearLayout root = (LinearLayout) view;
                                                        return new ActivityLanguageBinding(root, adsNativeContainer, nextAct, rbLanguageEn, rbLanguageFrench, rbLanguageGermany, rbLanguageIndia, rbLanguageJapan, rbLanguageKorea, rbLanguagePortugal, rbLanguageSpanish, rbLanguageSystem, rgLanguage);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed; getResourceName turns the numeric ID into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews() {
        Intent intent = this.getIntent();
        Bundle extras;
        Boolean showBack;
        // showBack stays null when there is no intent or no extras, and is false when the extras
        // lack the key; Boolean.TRUE.equals below treats both as off.
        if (intent != null && (extras = intent.getExtras()) != null) {
            showBack = extras.getBoolean("show_back", false);
        } else {
            showBack = null;
        }

        // In this mode the up arrow, handled by onOptionsItemSelected, closes the screen, and the
        // button's layout text is replaced with the apply label.
        if (Boolean.TRUE.equals(showBack)) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            ((ActivityLanguageBinding) this.getBinding()).nextAct.setText(this.getString(R.string.apply_lb));
        }

        String savedLanguage = AppPreferences.getLanguage();
        // Turning null into "" keeps the hashCode call in the switch below from throwing and sends
        // the no-saved-value case to the system button.
        this.selectedLanguage = savedLanguage == null ? "" : savedLanguage;
        String title = this.getString(R.string.text_language_options);
        this.setToolbarTitle(title);
        ((ActivityLanguageBinding) this.getBinding()).rgLanguage.setOnCheckedChangeListener(new LanguageCheckedChangeListener(this));

        // Pre-select the saved language; an empty code stands for the system language.
        ActivityLanguageBinding binding;
        // Each case matches on String.hashCode first and then confirms with equals, so a hash
        // collision cannot check the wrong button; for example "de" hashes to 100*31+101 = 3201. A
        // saved code outside the nine cases reaches default and leaves the layout's check state
        // unchanged.
        switch (this.selectedLanguage.hashCode()) {
            // 0 is the hash of the empty string.
            case 0:
                if (this.selectedLanguage.equals("")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageSystem.setChecked(true);
                }
                break;
            case 3201:
                if (this.selectedLanguage.equals("de")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageGermany.setChecked(true);
                }
                break;
            case 3241:
                // "en" hashes to 101*31+110 = 3241, the value of this case.
                if (this.selectedLanguage.equals("en")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageEn.setChecked(true);
                }
                break;
            case 3246:
                if (this.selectedLanguage.equals("es")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageSpanish.setChecked(true);
                }
                break;
            case 3276:
                if (this.selectedLanguage.equals("fr")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageFrench.setChecked(true);
                }
                break;
            case 3329:
                if (this.selectedLanguage.equals("hi")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageIndia.setChecked(true);
                }
                break;
            case 3383:
                if (this.selectedLanguage.equals("ja")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageJapan.setChecked(true);
                }
                break;
            case 3428:
                if (this.selectedLanguage.equals("ko")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguageKorea.setChecked(true);
                }
                break;
            case 3588:
                if (this.selectedLanguage.equals("pt")) {
                    binding = (ActivityLanguageBinding) this.getBinding();
                    binding.rbLanguagePortugal.setChecked(true);
                }
                break;
            default:
                break;
        }

        ((ActivityLanguageBinding) this.getBinding()).nextAct.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Does nothing unless the remote config flag native_ads_language is true; show_back is read
     * again the same way as in setupViews, with null and false both counting as off.
     */
    @Override
    public void loadNativeAd() {
        if (FirebaseRemoteConfig.getInstance().getBoolean("native_ads_language")) {
            Intent intent = this.getIntent();
            Bundle extras;
            Boolean showBack;
            if (intent != null && (extras = intent.getExtras()) != null) {
                showBack = extras.getBoolean("show_back", false);
            } else {
                showBack = null;
            }

            if (Boolean.TRUE.equals(showBack)) {
                // In show_back mode an ad is requested first and the container is shown only from
                // onAdLoaded, so if no ad loads this method never shows it.
                NativeAdLoader.loadAd("YOUR_AD_UNIT_ID", this, new NativeAdLoader.Callback() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        // LanguageActivity.this reaches the outer activity from the anonymous
                        // callback to get its binding.
                        FrameLayout container = ((ActivityLanguageBinding) LanguageActivity.this.getBinding()).adsNativeContainer.adNativeContainer;
                        NativeAdLoader.showAd(container);
                    }
                });
            } else {
                // Without show_back no load request is made here; the container is shown directly.
                FrameLayout container = ((ActivityLanguageBinding) this.getBinding()).adsNativeContainer.adNativeContainer;
                NativeAdLoader.showAd(container);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, enabled only in show_back mode, closes this screen and reports the event
        // handled; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
