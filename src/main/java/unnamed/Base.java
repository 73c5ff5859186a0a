/*
 * Abstract holder of one value, fixed at construction, for subclasses to read.
 */
package unnamed;

public abstract class Base {
    public final Object value;

    protected Base(Object value) {
        this.value = value;
    }
}
