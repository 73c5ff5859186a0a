/*
 * Immutable pair of ints with a shared key object, which matches only by identity.
 */
package unnamed;

public final class Dispatcher {
    // The key under which a data source holds its dispatcher.
    public static final Object KEY = new Object();
    public final int first;
    public final int second;

    public Dispatcher(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
