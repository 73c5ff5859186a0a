/*
 * Single-method interface that maps one double to another, usable as a lambda.
 */
package unnamed;

public interface UnaryDoubleOp {
   double apply(double value);

}
