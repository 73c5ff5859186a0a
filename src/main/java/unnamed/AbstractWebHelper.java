/*
 * Declares an abstract subclass of CoreHelpers that adds no members.
 */
package unnamed;

public abstract class AbstractWebHelper extends CoreHelpers {
}
