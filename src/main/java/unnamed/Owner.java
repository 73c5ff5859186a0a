/*
 * Implemented by Holder, Empty and BaseState subclasses to expose a data source.
 */
package unnamed;

public interface Owner {
    DataSource getDataSource();
}
