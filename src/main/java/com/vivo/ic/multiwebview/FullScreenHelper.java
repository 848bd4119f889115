package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vivo.ic.webkit.WebChromeClient2;

/**
 * The chrome client of a hosted web view: shows a page's full-screen custom view (video) over the
 * activity's decor view, and opens file choosers through its FileChooserHelper.
 */
public class FullScreenHelper extends WebChromeClient2 {
    /**
     * One params object that fills the decor view, shared by every instance.
     */
    public static final FrameLayout.LayoutParams fullScreenLayoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public final Context context;
    public final FileChooserHelper fileChooser;
    /** The custom view being shown, null when none is. */
    public View customView;
    public ChromeEventListener customViewListener;
    public int originalOrientation;

    public FullScreenHelper(Context context) {
        this.context = context;
        // The chooser shares this context, so it can start a picker only when it is an Activity.
        this.fileChooser = new FileChooserHelper(context);
    }

    /** Enters or leaves full screen: window flag and the view's system UI flags together. */
    public static void setFullScreen(Activity activity, boolean fullScreen, View view) {
        if (activity == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A null view changes only the window flag.
        if (view != null) {
            // IMMERSIVE_STICKY lets a swipe show the bars for a moment without leaving full
            // screen; VISIBLE clears all three flags.
            view.setSystemUiVisibility(fullScreen
                    ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * JS alert, confirm, prompt and before-unload dialogs of a hosted page: false, so the web view
     * shows its own dialog.
     */
    public boolean handleJsDialog() {
        return false;
    }
}
