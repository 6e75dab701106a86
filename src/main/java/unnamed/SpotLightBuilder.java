/*
 * Builds the first-run tour by wrapping each added target in a step bound to the builder's
 * activity; addTarget returns the builder so calls can be chained.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.LinkedList;

/**
 * Collects the first-run tour steps in the order they are added.
 */
public final class SpotLightBuilder {
    public static SpotLightBuilder instance;
    public final LinkedList<SpotLight.Step> steps = new LinkedList<>();
    private final Activity activity;

    public SpotLightBuilder(Activity activity) {
        this.activity = activity;
    }

    public SpotLightBuilder addTarget(View target, String title, String text, String usageId) {
        steps.add(new SpotLight.Step(activity, target, title, text, usageId));
        return this;
    }
}
