/*
 * Launches MainActivity under Robolectric and makes it visible. It then walks the window's view
 * tree depth-first, printing the class name and text of every TextView that is shown, Buttons and
 * other subclasses included.
 */
package com.welvenor.cartoonpro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Not a test: `mvn -B test -Dtest=ShowMainScreen` starts the launcher activity and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

	@Test
	public void show() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so hidden text is
		// skipped even though the walk still descends.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		// The instanceof check in the loop condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
