/*
 * Function of one Object argument returning an Object, which also carries the Annotated contract.
 */
package app.core;

public abstract interface UnaryFunction extends Annotated {

   public abstract Object invoke(Object p);

}
