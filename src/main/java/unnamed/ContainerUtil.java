/*
 * Clears a collection and does nothing when it is null.
 */
package unnamed;

import java.util.Collection;

public final class ContainerUtil {
    public static void clear(Collection<?> container) {
        if (container != null) {
            container.clear();
        }
    }
}
