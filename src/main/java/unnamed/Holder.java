/*
 * Owner with a fixed data source and a volatile state field that STATE can compare-and-set without
 * locking; the updater is bound to the field name state, so renaming that field fails at class
 * load.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class Holder implements Owner {
    public static final AtomicReferenceFieldUpdater<Holder, Object> STATE = AtomicReferenceFieldUpdater.newUpdater(Holder.class, Object.class, "state");
    public volatile Object state;
    public final DataSource dataSource;

    public Holder(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final DataSource getDataSource() {
        return this.dataSource;
    }
}
