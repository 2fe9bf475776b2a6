/*
 * Shows and hides one progress dialog through static methods. The three shorter showProgress
 * overloads fill in defaults (not indeterminate, not cancelable, no cancel listener) and pass them
 * to the six-argument overload. That overload builds a new LoadingView holding a ProgressBar,
 * shows it and stores it in the static field. hideProgress dismisses whatever that field holds,
 * and isProgressVisible reports the flag that the show and hide calls set.
 */
package com.dorletia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dorletia.R;

/**
 * Only one dialog is held, in a static field. Each showProgress dismisses the one before and
 * replaces the reference, so hideProgress dismisses the one shown.
 */
public class LoadingView extends Dialog {
    static LoadingView dialog;
    /**
     * Set only by showProgress and cleared only by hideProgress, so a dialog closed by a cancel
     * still reads as visible here.
     */
    static boolean isVisible;

    public static LoadingView showProgress(Context context, CharSequence title, CharSequence message){
        return showProgress(context, title, message, false);
    }

    public static LoadingView showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate){
        return showProgress(context, title, message, indeterminate, false, null);
    }

    public static LoadingView showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                                           boolean cancelable){
        return showProgress(context, title, message, indeterminate, cancelable, null);
    }

    public static LoadingView showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        // The context must be an Activity, or this cast throws ClassCastException. For a finishing
        // activity nothing is shown, and the dialog held before, possibly null, is returned.
        if (!((Activity) context).isFinishing()) {
            // The dialog shown before goes first, unless its activity is destroyed: Android then
            // removed its window already, and dismissing it would throw.
            if (dialog != null && !dialog.getOwnerActivity().isDestroyed()) {
                dialog.dismiss();
            }
            dialog = new LoadingView(context);
            dialog.setOwnerActivity((Activity) context);
            dialog.setTitle(title);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress));
            dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
            isVisible = true;
        }
        return dialog;
    }

    public LoadingView(Context context) {
        super(context, R.style.progDialog);
    }

    public static void hideProgress(){
        // The flag is cleared before dismiss, so it reads false even if dismiss throws because no
        // dialog was ever shown.
        isVisible = false;
        dialog.dismiss();
    }

    public static boolean isProgressVisible() {
        return isVisible;
    }
}
