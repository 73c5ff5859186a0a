/*
 * Stateless singleton owner; asking it for a data source always throws IllegalStateException.
 */
package unnamed;

/**
 * The owner of a finished run: it has no data source any more.
 */
public final class Empty implements Owner {
    public static final Empty INSTANCE = new Empty();

    @Override
    public final DataSource getDataSource() {
        throw new IllegalStateException("This run has finished");
    }
}
