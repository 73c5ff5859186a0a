/*
 * Abstract Base subclass that always passes null to Base, plus a shared Dispatcher.
 */
package unnamed;

public abstract class EmptyBase extends Base {
   /**
    * One shared instance built from (0, 0), referenced statically rather than created per use.
    */
   public static final Dispatcher defaultValue = new Dispatcher(0, 0);
   protected EmptyBase() {
      super(null);
   }
}
