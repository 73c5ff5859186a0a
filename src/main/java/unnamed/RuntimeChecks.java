/*
 * Abstract type that inherits every static check from CoreHelpers.
 */
package unnamed;

public abstract class RuntimeChecks extends CoreHelpers {
}
