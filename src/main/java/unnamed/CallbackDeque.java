package unnamed;

import java.util.LinkedList;

/**
 * The back dispatcher's callbacks, newest last.
 */
public final class CallbackDeque extends LinkedList<BackPressedCallback> {
}
