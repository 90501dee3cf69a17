/*
 * Single-method source of a value, returned untyped as Object.
 */
package supplier;

public interface ValueSupplier {
    Object get();
}
