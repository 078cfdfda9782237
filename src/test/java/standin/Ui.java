/*
 * Drives the SDK's screens by walking the view tree. find() does a depth-first search for the
 * first shown TextView whose text, or EditText whose hint, equals the given string, and the click,
 * field and type helpers build on it. shown() picks out the displayed dialog fragment whose decor
 * view they search. Each click idles the main looper afterwards, so the work the click posted has
 * run before the test looks again.
 */
package standin;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** Finds what a person sees on the SDK's screens, by its text or hint, and uses it. */
public final class Ui {
    private Ui() {
    }

    /** The dialog fragment of this type that is shown now, or null. */
    public static <T extends DialogFragment> T shown(Activity activity, Class<T> type) {
        // Posted work and pending fragment transactions run first, so a dialog just shown or
        // dismissed is seen as it is now.
        ShadowLooper.idleMainLooper();
        activity.getFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // A fragment counts only if it is added and its dialog exists and is showing; a
            // dismissed dialog still held by the manager gives null.
            if (type.isInstance(f) && f.isAdded() && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View root(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Clicks the control that shows this text (or the control beside its caption). */
    public static void click(DialogFragment dialog, String text) {
        clickIn(root(dialog), text);
    }

    public static void clickIn(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        View target = view;
        // A caption is often not clickable itself. The loop climbs from it, at each level taking
        // the first clickable sibling (the button beside a label) or else the parent, until a
        // clickable view is found; if none is found, the root gets the click.
        while (!target.isClickable() && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).isClickable()) {
                    target = parent.getChildAt(i);
                    break;
                }
            }
            if (!target.isClickable()) {
                target = parent;
            }
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the n-th clickable image (0: the back arrow of the SDK's screens). */
    public static void clickImage(DialogFragment dialog, int n) {
        java.util.List<View> images = new java.util.ArrayList<View>();
        images(root(dialog), images);
        // images holds depth-first order, so an n past the count throws IndexOutOfBoundsException.
        images.get(n).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void images(View view, java.util.List<View> found) {
        if (view instanceof android.widget.ImageView && view.isClickable() && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The text field with this hint. */
    public static EditText field(DialogFragment dialog, String hint) {
        // The cast throws ClassCastException when the match is a plain TextView whose text equals
        // the hint; no match gives null, and type() then throws NullPointerException.
        return (EditText) find(root(dialog), hint);
    }

    public static void type(DialogFragment dialog, String hint, String text) {
        field(dialog, hint).setText(text);
    }

    public static View find(View view, String text) {
        // isShown() needs the view and all its ancestors visible, so nothing inside a hidden group
        // can match.
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
                || (view instanceof EditText && text.equals(String.valueOf(((EditText) view).getHint()))))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
