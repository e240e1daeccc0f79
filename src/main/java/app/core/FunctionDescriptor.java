/*
 * Annotated declaration that reports five boolean flags: external, infix, inline, operator and
 * suspend.
 */
package app.core;

public interface FunctionDescriptor extends DeclarationDescriptor, Annotated {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
