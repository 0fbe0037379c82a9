/*
 * Collects an ordered list of intents, from the root ancestor down to a target activity, and then
 * starts them together as a new task. addFromActivity finds the parent intent, either from an
 * IntentProvider or from manifest parent metadata. It then adds every ancestor of that parent,
 * followed by the parent itself. startActivitiesWithOptions needs at least one intent. It sets
 * task-clearing flags on a copy of the first intent. If the batch launch fails, it starts only the
 * last intent.
 */
package app.nav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackStack implements Iterable {
    private final Context context;
    /**
     * Index 0 is the root of the task, and the last entry is the screen the user lands on.
     */
    private final ArrayList intents = new ArrayList<>();

    private BackStack(Context context) {
        this.context = context;
    }

    public static BackStack create(Context context) {
        return new BackStack(context);
    }

    public BackStack addIntent(Intent intent) {
        intents.add(intent);
        return this;
    }

    /**
     * Only the activity's parent and that parent's ancestors are added, not the activity itself.
     */
    public BackStack addFromActivity(Activity activity) {
        Intent intent;
        if (activity instanceof IntentProvider) {
            intent = ((IntentProvider) activity).getParentIntent();
        } else {
            intent = null;
        }
        if (intent == null) {
            intent = NavUtils.getParentActivityIntent(activity);
        }
        if (intent != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                // An implicit intent has no component, so it is resolved through the package
                // manager to find whose parent metadata to follow.
                component = intent.resolveActivity(context.getPackageManager());
            }
            addParents(component);
            addIntent(intent);
        }
        return this;
    }

    public BackStack addParents(ComponentName componentName) {
        // Each ancestor is inserted at the size taken before the loop. For example, starting from
        // [A] with parent chain B then Root, B goes in at 1 to give [A, B], then Root goes in at 1
        // to give [A, Root, B].
        int size = intents.size();
        try {
            // Each parent is inserted at the same index, so older ancestors end up first.
            Intent parent = NavUtils.getParentActivityIntent(context, componentName);
            while (parent != null) {
                intents.add(size, parent);
                parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
            return this;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A component the package manager cannot find is rethrown as an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public void startActivities() {
        startActivitiesWithOptions(null);
    }

    public void startActivitiesWithOptions(Bundle bundle) {
        if (!intents.isEmpty()) {
            Intent[] intentArr = (Intent[]) intents.toArray(new Intent[0]);
            Intent intent = intentArr[0];
            // The flags go on a copy, so the stored first intent keeps its original flags.
            Intent intent2 = new Intent(intent);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            intentArr[0] = intent2;
            // A false return means the batch could not be started. In that case only the deepest
            // intent is launched, in a new task.
            if (!ContextCompat.startActivities(context, intentArr, bundle)) {
                Intent intent3 = new Intent(intentArr[intentArr.length - 1]);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
                return;
            }
            return;
        }
        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
    }

    @Override
    public Iterator iterator() {
        return intents.iterator();
    }

    /**
     * Lets an activity supply its own parent intent. Returning null falls back to the manifest
     * metadata.
     */
    public interface IntentProvider {
        Intent getParentIntent();
    }
}
