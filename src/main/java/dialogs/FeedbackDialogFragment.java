/*
 * Builds the feedback dialog and wires its buttons. The binding is assembled from three child
 * views. The save button turns a non-empty note plus device details into an email intent, trying
 * one fixed mail package first and falling back to a mailto-filtered chooser. The cancel button
 * only dismisses. A main-thread task posted during setup focuses the note and asks for the
 * keyboard 1.5 seconds later, if the dialog is still showing.
 */
package dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import app.data.seed.AppPreferences;
import app.health.ViewClickBinder;

import base.BaseDialogFragment;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import com.solvatra.bptrackerapp.R;

import databinding.FeedbackBinding;

import java.util.Arrays;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;


public final class FeedbackDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_FLAG;

    @Override
    public ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.dialog_feedback, null, false);
        // missingId is advanced before each lookup, so when a lookup returns null it names the
        // view that failed; if note_edit_text is absent, the error reports note_edit_text rather
        // than cancel_action.
        int missingId = R.id.cancel_action;
        ImageView cancelAction = (ImageView) ViewBindings.findChildViewById(root, R.id.cancel_action);
        if (cancelAction != null) {
            missingId = R.id.note_edit_text;
            AppCompatEditText noteEditText = (AppCompatEditText) ViewBindings.findChildViewById(root, R.id.note_edit_text);
            if (noteEditText != null) {
                missingId = R.id.save_action;
                AppCompatButton saveAction = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.save_action);
                if (saveAction != null) {
                    // The root is cast directly, so the layout's top-level element must be a
                    // LinearLayout or a ClassCastException is thrown here.
                    LinearLayout layout = (LinearLayout) root;
                    return new FeedbackBinding(layout, cancelAction, noteEditText, saveAction);
                }
            }
        }

        // Reached only when one of the three lookups returned null; getResourceName turns the
        // numeric ID into a readable name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews() {
        AppCompatButton saveAction = ((FeedbackBinding) this.getBinding()).saveAction;
        // A local Lambda subclass acting as the click callback; its argument is the clicked view,
        // which is ignored, and it returns Unit.INSTANCE as a void result.
        final class SendFeedbackAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                CharSequence text = ((FeedbackBinding) FeedbackDialogFragment.this.getBinding()).noteEditText.getText();
                // A null or empty note makes the click do nothing: no mail is built and the dialog
                // stays open.
                if (text != null && text.length() > 0) {
                    Context context = FeedbackDialogFragment.this.getContext();
                    // Without a context (fragment detached), nothing is sent, but the dialog is
                    // still dismissed below.
                    if (context != null) {
                        FeedbackDialogFragment fragment = FeedbackDialogFragment.this;
                        // Size comes from system resources, so it is the whole display in pixels,
                        // not this dialog's window.
                        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
                        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                        String email = context.getString(R.string.email_admin);
                        String subject = context.getString(R.string.rating_subject_email);
                        String note = String.valueOf(((FeedbackBinding) fragment.getBinding()).noteEditText.getText());
                        String bodyFormat = fragment.getString(R.string.text_feedback_body);
                        // The format string receives seven positional values in this order: a
                        // literal version string, device model, SDK level, width, height, the
                        // stored feedback info and the default time zone's non-daylight name. A
                        // placeholder beyond the seventh would throw. Arrays.copyOf with length 7
                        // leaves the array as it is.
                        String details = String.format(bodyFormat,
                                Arrays.copyOf(new Object[]{"1.0.21", Build.MODEL, String.valueOf(Build.VERSION.SDK_INT),
                                String.valueOf(widthPixels), String.valueOf(heightPixels),
                                AppPreferences.INSTANCE.getFeedbackInfo(),
                                TimeZone.getDefault().getDisplayName(false, 0)}, 7));
                        // The user's note comes first, separated from the device details by a
                        // blank line.
                        String body = note + "\n\n " + details;
                        // Prefer Gmail, otherwise let the user pick a mail app
                        Intent intent = new Intent("android.intent.action.SEND");
                        // The message/rfc822 type limits matching to apps that declare they handle
                        // email messages.
                        intent.setType("message/rfc822");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        intent.putExtra("android.intent.extra.TEXT", body);
                        // Pinning one package makes resolveActivity return null when that app is
                        // absent, and that null is what sends control to the chooser branch.
                        intent.setPackage("com.google.android.gm");
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        } else {
                            // The mailto: SENDTO selector narrows the chooser to apps that handle
                            // mailto links, while the recipient, subject and body travel as extras
                            // on the SEND intent.
                            Intent selector = new Intent("android.intent.action.SENDTO");
                            selector.setData(Uri.parse("mailto:"));
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setSelector(selector);
                            sendIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                            sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
                            sendIntent.putExtra("android.intent.extra.TEXT", body);
                            try {
                                context.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                            } catch (ActivityNotFoundException e) {
                                // Duration 0 is Toast.LENGTH_SHORT. Only this branch catches
                                // ActivityNotFoundException; the direct branch has already found a
                                // handler through resolveActivity.
                                Toast.makeText(context, context.getString(R.string.no_email_app), 0).show();
                            }
                        }
                    }
                    // Runs for any non-empty note, including the detached-context case and after
                    // the no-mail-app toast.
                    FeedbackDialogFragment.this.dismiss();
                }
                return Unit.INSTANCE;
            }

            /**
             * super(1) sets the lambda's arity to one parameter, matching Function1.
             */
            public SendFeedbackAction() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(saveAction, new SendFeedbackAction());
        ImageView cancelAction = ((FeedbackBinding) this.getBinding()).cancelAction;
        final class CancelFeedbackAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                FeedbackDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }

            public CancelFeedbackAction() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(cancelAction, new CancelFeedbackAction());
        (new Handler(Looper.getMainLooper())).postDelayed(() -> {
            // Focus the note and open the keyboard, unless the dialog was closed meanwhile.
            if (getDialog() != null && getDialog().isShowing()) {
                ((FeedbackBinding) getBinding()).noteEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT makes a non-forced request, so the system may still choose not to
                // show the keyboard.
                imm.showSoftInput(((FeedbackBinding) getBinding()).noteEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1500L);
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
