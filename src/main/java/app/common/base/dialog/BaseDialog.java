/*
 * Base for dialogs built from one layout. onCreate drops the title, sets the subclass layout,
 * clears the window background, sizes the width as a share of the screen and dims what lies
 * behind, then calls initView. Subclasses give the layout and initView and may override the dim
 * and width values.
 */
package app.common.base.dialog;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** The one base dialog: layout, transparent window, width scale, dim amount, then initView(). */
public abstract class BaseDialog extends Dialog {
    private final Context hostContext;

    public BaseDialog(Context context) {
        super(context);
        hostContext = context;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public float getDimAmount() { return 0.5f; }

    public float getWidthScale() { return 0.85f; }

    /** Enter and exit animations; every dialog of the app answers null (none). */
    public AnimatorSet getInAnimator() { return null; }

    public AnimatorSet getOutAnimator() { return null; }

    public Context getHostContext() { return hostContext; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The cast truncates; with the 0.85 default on a 1080-pixel-wide screen the dialog is
            // 918 pixels wide.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * getWidthScale());
            lp.dimAmount = getDimAmount();
            window.setAttributes(lp);
            // dimAmount takes effect only with FLAG_DIM_BEHIND set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // initView runs last, after the content view is set.
        initView();
    }
}
