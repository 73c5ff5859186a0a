/*
 * Abstract base for registries that adds nothing to Registry.
 */
package unnamed;

public abstract class RegistryImpl implements Registry {
}
