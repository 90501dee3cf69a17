/*
 * Holds the language screen's views: a radio group with its language radio buttons, a next button
 * and the nested ad container binding. The class does no lookup of its own. Its constructor only
 * stores what it is given, so whoever builds it must first resolve every view from an already
 * inflated layout. The fields are final and public, so the set of views stays fixed for the
 * binding's lifetime.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout activity_language, looked up by LanguageActivity.inflateBinding.
 */
public final class ActivityLanguageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AdsNativeContainerBinding adsNativeContainer;
    public final AppCompatButton nextAct;
    public final RadioButton rbLanguageEn;
    public final RadioButton rbLanguageFrench;
    public final RadioButton rbLanguageGermany;
    public final RadioButton rbLanguageIndia;
    public final RadioButton rbLanguageJapan;
    public final RadioButton rbLanguageKorea;
    public final RadioButton rbLanguagePortugal;
    public final RadioButton rbLanguageSpanish;
    public final RadioButton rbLanguageSystem;
    public final RadioGroup rgLanguage;

    /**
     * Arguments are stored as given, with no null checks, so a view the caller could not find
     * stays null here. Many parameters share the RadioButton type, so swapping two of them in a
     * call compiles but binds the wrong buttons.
     */
    public ActivityLanguageBinding(LinearLayout rootView, AdsNativeContainerBinding adsNativeContainer,
                                   AppCompatButton nextAct, RadioButton rbLanguageEn, RadioButton rbLanguageFrench,
                                   RadioButton rbLanguageGermany, RadioButton rbLanguageIndia,
                                   RadioButton rbLanguageJapan, RadioButton rbLanguageKorea,
                                   RadioButton rbLanguagePortugal, RadioButton rbLanguageSpanish,
                                   RadioButton rbLanguageSystem, RadioGroup rgLanguage) {
        this.rootView = rootView;
        this.adsNativeContainer = adsNativeContainer;
        this.nextAct = nextAct;
        this.rbLanguageEn = rbLanguageEn;
        this.rbLanguageFrench = rbLanguageFrench;
        this.rbLanguageGermany = rbLanguageGermany;
        this.rbLanguageIndia = rbLanguageIndia;
        this.rbLanguageJapan = rbLanguageJapan;
        this.rbLanguageKorea = rbLanguageKorea;
        this.rbLanguagePortugal = rbLanguagePortugal;
        this.rbLanguageSpanish = rbLanguageSpanish;
        this.rbLanguageSystem = rbLanguageSystem;
        this.rgLanguage = rgLanguage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
