package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The first-run tour. A Step tells about one target view once: after it was shown, its usage id
 * is kept in the "spotlight_view_preferences" file, so it is not shown again until that file is
 * cleared.
 */
public final class SpotLight {

    public static final class Step {
        final Activity activity;
        final View target;
        final String title;
        final String text;
        final String usageId;

        Step(Activity activity, View target, String title, String text, String usageId) {
            this.activity = activity;
            this.target = target;
            this.title = title;
            this.text = text;
            this.usageId = usageId;
        }

        public void start() {
            SharedPreferences preferences = activity.getSharedPreferences("spotlight_view_preferences", Context.MODE_PRIVATE);
            if (target == null || preferences.getBoolean(usageId, false)) {
                return;
            }
            preferences.edit().putBoolean(usageId, true).apply();
            new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
