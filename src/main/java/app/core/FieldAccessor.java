/*
 * Writes one named property of an object to a JsonWriter. The value is read through a getter
 * Method when one is given, and from the Field otherwise.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FieldAccessor
{
  public final String name;
  public final String fieldName;
  public final Field field;
  public final Method getter;
  public final TypeAdapter valueWriter;
  public final TypeAdapter nullWriter;
  public final boolean serializeNull;
  public final boolean complex;

  public final void write(JsonWriter writer, Object src) throws IOException, IllegalAccessException {
	Object object;
	if (getter != null) {
	  try {
		object = getter.invoke(src);
	  } catch (InvocationTargetException e) {
		String accessor = FieldDescriber.describe(getter, false);
		// The wrapped cause is the getter's own exception, not the reflective wrapper around it.
		throw new ReflectionAccessException(ViewUtils.concat("Accessor ", accessor, " threw exception"), e.getCause());
	  }
	} else {
	  object = field.get(src);
	}
	// a value that is the object itself is skipped to avoid direct recursion
	if (src == object) {
	  return;
	}
	// The name is written only after the value has been read, so a getter that throws leaves
	// nothing half-written.
	writer.Oo00O(name);
	valueWriter.write(writer, object);
  }

  public FieldAccessor(String name, Field field, Method getter, TypeAdapter valueWriter, TypeAdapter nullWriter, boolean serializeNull, boolean complex) {
	this.getter = getter;
	this.valueWriter = valueWriter;
	this.nullWriter = nullWriter;
	this.serializeNull = serializeNull;
	this.complex = complex;
	this.name = name;
	this.field = field;
	// field is required even when a getter is set, because its name is taken here; a null field
	// throws NullPointerException.
	fieldName = field.getName();
  }
}
