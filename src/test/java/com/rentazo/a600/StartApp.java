/*
 * Finds the launcher activity that the package manager resolves for this package and starts it
 * through Robolectric with the launch intent. It then prints the activity's class name and title
 * and walks its visible view tree. print recurses depth first, indenting two spaces per level, and
 * lists non-empty text views and clickable images.
 */
package com.rentazo.a600;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Robolectric hosts the app; this starts the manifest's
 * launcher activity as Android would and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("== " + info.name + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible hides its whole subtree, because the return also skips the
        // recursion below.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        else if (view instanceof ImageView && view.isClickable())
            System.out.println(indent + "image button: " + (view.getContentDescription() != null ? view.getContentDescription() : view.getTag()));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
