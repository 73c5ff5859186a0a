/*
 * Marker type returned by DataSource lookups; it declares no methods.
 */
package unnamed;

public interface Registry {
}
