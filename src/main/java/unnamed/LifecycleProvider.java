/*
 * Implemented by owners such as BaseActivity, so that addCallback can read their lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {
    Lifecycle getLifecycle();
}
