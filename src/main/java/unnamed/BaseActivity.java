package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Activity base: keeps the lifecycle state and the back dispatcher, and hands back presses to it.
 */
public abstract class BaseActivity extends Activity implements LifecycleProvider {
    public static final int serial = 0;
    public final androidx.lifecycle.a lifecycle = new androidx.lifecycle.a();
    // With no enabled callback, a back press finishes the activity.
    public final androidx.activity.a backDispatcher = new androidx.activity.a(new ActionRunnable(0, this));
    // Run once the activity is created.
    public final ArrayList<Runnable> observers = new ArrayList<>();

    public BaseActivity() {
        if (Build.VERSION.SDK_INT >= 33) {
            new TaskRunnable(this, 0, this.backDispatcher).run();
        }
    }

    @Override
    public androidx.lifecycle.a getLifecycle() {
        return this.lifecycle;
    }

    public final androidx.activity.a getBackDispatcher() {
        return this.backDispatcher;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycle.N = LifecycleState.CREATED;
        for (Runnable observer : this.observers) {
            observer.run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.N = LifecycleState.DESTROYED;
    }

    @Override
    public void onBackPressed() {
        this.backDispatcher.c();
    }
}
