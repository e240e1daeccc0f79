/*
 * Empty marker interface: implementers gain only the type, no methods.
 */
package app.core;

public interface ComparisonRule {
}
