/*
 * Drives one pass through the app's first two screens and dumps each screen's visible view tree to
 * standard output. start turns any started intent into its activity by the component's class name,
 * so the run follows whichever screens the app names. print walks the tree depth first, one line
 * per view.
 */
package com.alnezo.backgroundremover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app under Robolectric, doing only the host's part: it opens the manifest's launcher
 * activity, answers its photo pick with the file named by -Dimage, as the system picker would,
 * and prints each screen that shows. Run it with: mvn -B test -Dtest=AppLauncher -Dimage=photo.png
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Read from the package manager rather than naming Main_Activity, so the manifest's
        // launcher entry decides where the run begins.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = start(launcher);
        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Falls back to photo.png in the working directory; a missing file is reported but still
        // handed over, so the crop screen's handling of an unreadable image shows in the output.
        File image = new File(System.getProperty("image", "photo.png"));
        System.out.println("Picked: " + image.getAbsolutePath() + (image.isFile() ? "" : " (no such file)"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        start(shadowOf(main).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        // The intent must be explicit: an implicit one has no component and gives a
        // NullPointerException here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        print(activity.findViewById(android.R.id.content), "  ");
        return activity;
    }

    static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // View.NO_ID is -1, so only views with an id are named, by their resource entry name.
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Sizes are in pixels, from the layout pass Robolectric ran during setup.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
