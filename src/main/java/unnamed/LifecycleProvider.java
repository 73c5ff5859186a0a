package unnamed;

public interface LifecycleProvider {
    androidx.lifecycle.a getLifecycle();
}
