/*
 * Inflates activity_web_view and keeps its FrameLayout root together with the WebView inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Views of layout activity_web_view (WebViewActivity).
 */
public final class ActivityWebViewBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final WebView webView;

    public ActivityWebViewBinding(FrameLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_web_view, null, false);
        // The WebView is constructed during this inflation, so inflate has to run on the main
        // thread. A missing web_view id leaves webView null, with no error at this point.
        return new ActivityWebViewBinding(root, root.findViewById(R.id.web_view));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
