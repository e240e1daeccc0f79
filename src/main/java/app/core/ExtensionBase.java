/*
 * Abstract subclass of BaseViewStub that declares no members of its own, so subclasses inherit
 * BaseViewStub unchanged.
 */
package app.core;

public abstract class ExtensionBase extends BaseViewStub {
}
