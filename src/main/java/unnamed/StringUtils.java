/*
 * Empty abstract subclass, reaching TextOps' static text helpers under another name.
 */
package unnamed;

public abstract class StringUtils extends TextOps {
}
