/*
 * Activity base that tracks the created and destroyed states in its Lifecycle, runs observers once
 * onCreate completes, and owns the back dispatcher that platform back presses are routed to;
 * finishing the activity is the fallback when no enabled callback handles a press.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/**
 * Activity base: keeps the lifecycle state and the back dispatcher, and hands back presses to it.
 */
public abstract class BaseActivity extends Activity implements LifecycleProvider {
    public final Lifecycle lifecycle = new Lifecycle();
    // With no enabled callback, a back press finishes the activity.
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(new ActionRunnable(0, this));
    // Run once the activity is created.
    public final ArrayList<Runnable> observers = new ArrayList<>();

    public BaseActivity() {
        if (Build.VERSION.SDK_INT >= 33) {
            // Runs at construction, before onCreate, and only on API 33 or later.
            new TaskRunnable(this, 0, this.backDispatcher).run();
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    public final OnBackPressedDispatcher getBackDispatcher() {
        return this.backDispatcher;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycle.currentState = LifecycleState.CREATED;
        // Observers run after the state becomes CREATED, so they see it. They must not add to the
        // list during the loop, because the list iterator would throw. They stay in the list, so a
        // second onCreate runs them again.
        for (Runnable observer : this.observers) {
            observer.run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From this point on, addCallback ignores callbacks registered against this activity.
        this.lifecycle.currentState = LifecycleState.DESTROYED;
    }

    @Override
    public void onBackPressed() {
        this.backDispatcher.onBackPressed();
    }
}
