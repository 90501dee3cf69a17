/*
 * Every screen derives from this class. attachBaseContext applies the saved language before
 * resources load. onCreate then inflates the binding, sets it as content and runs setupViews,
 * setupListeners, initData, observeData and loadNativeAd in that order, each empty until
 * overridden.
 */
package base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.util.Locale;

import app.data.seed.AppPreferences;

/**
 * Base of the app's screens: inflates the binding, sets it as content and runs the setup hooks
 * in order. The saved language ("" = system) is applied to the screen's context.
 */
public abstract class BaseTrackerActivity<VB extends ViewBinding> extends AppCompatActivity {
    private VB binding;

    public VB getBinding() {
        return binding;
    }

    public abstract VB inflateBinding();

    public void setupViews() {
    }

    public void setupListeners() {
    }

    public void initData() {
    }

    public void observeData() {
    }

    public void loadNativeAd() {
    }

    public void setToolbarTitle(String title) {
        // Without an action bar the title is left unchanged.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so AppPreferences must already have its preferences.
        String language = AppPreferences.getLanguage();
        if (!language.isEmpty()) {
            // A code such as fr becomes a language-only Locale, which also becomes the
            // process-wide default.
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            // A copy of the base configuration is changed, not the original.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(locale);
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        setContentView(binding.getRoot());
        setupViews();
        setupListeners();
        initData();
        observeData();
        loadNativeAd();
    }
}
