/*
 * Source that maps a key object to a Registry.
 */
package unnamed;

public interface DataSource {
    Registry lookup(Object key);
}
