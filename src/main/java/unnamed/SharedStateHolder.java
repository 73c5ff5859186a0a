/*
 * Keeps a DataSource for a state object, either passed in or taken from the owner, and detaches
 * from that owner on release. Release consults the data source's Dispatcher.KEY registry and the
 * owner's Holder state before replacing the owner with Empty.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class SharedStateHolder extends BaseState {
   public transient Owner owner;
   public final DataSource dataSource;
   @Override
   public DataSource getDataSource() {
      DataSource source = this.dataSource;
      SupportUtil.checkValue(source);
      return source;
   }

   public SharedStateHolder(Owner owner, DataSource dataSource) {
      super(owner);
      this.dataSource = dataSource;
   }

   public SharedStateHolder(Owner owner) {
      // With a null owner the data source is null as well.
      this(owner, owner != null ? owner.getDataSource() : null);
   }

   @Override
   public void release() {
      Owner current = this.owner;
      // Skipped when there is no owner or the holder owns itself; the owner is then cast to
      // Holder, so a non-Holder owner would fail here.
      if (current != null && current != this) {
         Registry entry = this.getDataSource().lookup(Dispatcher.KEY);
         SupportUtil.checkValue(entry);
         RegistryImpl impl = (RegistryImpl) entry;
         Holder holder = (Holder) current;

         AtomicReferenceFieldUpdater updater;
         do {
            updater = Holder.STATE;
         } while (updater.get(holder) == SupportUtil.MARKER);

         Object state = updater.get(holder);
         if (state instanceof Job) {
            Job job = (Job) state;
         }
      }

      this.owner = Empty.INSTANCE;
   }
}
