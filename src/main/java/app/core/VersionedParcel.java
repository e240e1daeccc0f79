/*
 * Serializes VersionedParcelable objects by reflection through companion Parcelizer classes, each
 * found by name next to the object's class. Writing puts the Parcelizer's class name first and
 * then lets its static write method fill a child parcel from createParcel. Reading takes that name
 * back and calls the matching static read method. Simple values are tagged with field ids, and an
 * absent field yields the caller's default. Each method that touches the parcel casts this to
 * AndroidVersionedParcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class VersionedParcel {

   /**
    * Cache from an object's class name to its Parcelizer class, filled on first lookup.
    */
   public final IndexedList parcelizerClasses;

   /**
    * Cache from a name read off the parcel, which is a Parcelizer class name, to its static read
    * method.
    */
   public final IndexedList readMethods;

   public final IndexedList writeMethods;

   public VersionedParcel(IndexedList indexedList, IndexedList indexedList2, IndexedList indexedList3) {
      this.readMethods = indexedList;
      this.writeMethods = indexedList2;
      this.parcelizerClasses = indexedList3;
   }

   public final Parcelable readParcelable(Parcelable parcelable, int outboundParcelableKey) {
      return !this.hasField(outboundParcelableKey) ? parcelable : ((AndroidVersionedParcel) this).parcel.readParcelable(AndroidVersionedParcel.class.getClassLoader());
   }

   /**
    * A missing field returns the argument unchanged; for example, readInt(5, 3) with no field 3
    * yields 5 and consumes no data.
    */
   public final int readInt(int i, int outboundParcelableKey) {
      return this.hasField(outboundParcelableKey) ? ((AndroidVersionedParcel) this).parcel.readInt() : i;
   }

   public final void writeInt(int value, int outboundParcelableKey) {
      this.setOutputField(outboundParcelableKey);
      ((AndroidVersionedParcel) this).parcel.writeInt(value);
   }

   public abstract boolean hasField(int fieldId);

   public final VersionedParcelable readVersionedParcelable() {
      String text = ((AndroidVersionedParcel) this).parcel.readString();
      // A null name is how writeVersionedParcelable marks a null object.
      if (text == null) {
         return null;
      } else {
         Object[] array = new Object[]{this.createParcel()};
         try {
            // The read method is static, so it is invoked with a null receiver and a fresh child
            // parcel as its only argument.
            return (VersionedParcelable) this.getReadMethod(text).invoke((Object) null, array);
         } catch (IllegalAccessException e) {
            throw new RuntimeException("VersionedParcel encountered IllegalAccessException", e);
         } catch (InvocationTargetException e) {
            // Runtime exceptions thrown inside read reach the caller unwrapped; checked ones are
            // wrapped.
            if (e.getCause() instanceof RuntimeException) {
               throw (RuntimeException) e.getCause();
            } else {
               throw new RuntimeException("VersionedParcel encountered InvocationTargetException", e);
            }
         } catch (NoSuchMethodException e) {
            throw new RuntimeException("VersionedParcel encountered NoSuchMethodException", e);
         } catch (ClassNotFoundException e) {
            throw new RuntimeException("VersionedParcel encountered ClassNotFoundException", e);
         }
      }
   }

   public final Method getReadMethod(String str) throws ClassNotFoundException, NoSuchMethodException {
      Method method = (Method) this.readMethods.get(str);
      if (method == null) {
         System.currentTimeMillis();
         // Loads and initializes the named class and takes only a read method declared on it; the
         // result is cached, so later reads of the same name skip reflection.
         method = Class.forName(str, true, VersionedParcel.class.getClassLoader()).getDeclaredMethod("read", VersionedParcel.class);
         this.readMethods.put(str, method);
      }

      return method;
   }

   public final Class getParcelizer(Class c) throws ClassNotFoundException {
      String name = c.getName();
      Class clazz = (Class) this.parcelizerClasses.get(name);
      if (clazz == null) {
         // The Parcelizer name is the package plus the simple name plus Parcelizer, so a.b.Foo
         // maps to a.b.FooParcelizer and a nested a.b.Outer$Inner maps to a.b.InnerParcelizer. The
         // class is loaded without being initialized.
         clazz = Class.forName(c.getPackage().getName() + "." + c.getSimpleName() + "Parcelizer", false, c.getClassLoader());
         this.parcelizerClasses.put(c.getName(), clazz);
      }
      return clazz;
   }

   public final void writeParcelable(Parcelable parcelable, int outboundParcelableKey) {
      this.setOutputField(outboundParcelableKey);
      ((AndroidVersionedParcel) this).parcel.writeParcelable(parcelable, 0);
   }

   public abstract void setOutputField(int fieldId);

   public final void writeVersionedParcelable(VersionedParcelable versionedParcelable) {
      if (versionedParcelable == null) {
         ((AndroidVersionedParcel) this).parcel.writeString((String) null);
      } else {
         Class parcelizer;
         try {
            parcelizer = this.getParcelizer(versionedParcelable.getClass());
         } catch (ClassNotFoundException e) {
            throw new RuntimeException(versionedParcelable.getClass().getSimpleName().concat(" does not have a Parcelizer"), e);
         }
         String parcelizerName = parcelizer.getName();
         ((AndroidVersionedParcel) this).parcel.writeString(parcelizerName);
         Object[] args = new Object[2];
         args[0] = versionedParcelable;
         AndroidVersionedParcel child = this.createParcel();
         args[1] = child;
         try {
            this.getWriteMethod(versionedParcelable.getClass()).invoke((Object) null, args);
         } catch (IllegalAccessException e) {
            throw new RuntimeException("VersionedParcel encountered IllegalAccessException", e);
         } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
               throw (RuntimeException) e.getCause();
            } else {
               throw new RuntimeException("VersionedParcel encountered InvocationTargetException", e);
            }
         } catch (NoSuchMethodException e) {
            throw new RuntimeException("VersionedParcel encountered NoSuchMethodException", e);
         } catch (ClassNotFoundException e) {
            throw new RuntimeException("VersionedParcel encountered ClassNotFoundException", e);
         }

         // Close the child's open field by writing its length at the field's start
         Parcel parcel = child.parcel;
         int field = child.currentField;
         if (field >= 0) {
            // If the field began at 40 and the data now ends at 64, 24 is written at 40 and the
            // position returns to 64, so later writes append.
            int start = child.positionLookup.get(field);
            int end = parcel.dataPosition();
            parcel.setDataPosition(start);
            parcel.writeInt(end - start);
            parcel.setDataPosition(end);
         }
      }
   }

   public final Method getWriteMethod(Class c) throws ClassNotFoundException, NoSuchMethodException {
      String name = c.getName();
      Method method = (Method) this.writeMethods.get(name);
      if (method == null) {
         Class clazz = this.getParcelizer(c);
         System.currentTimeMillis();
         // The write method's first parameter must be exactly the object's class, because the
         // lookup uses c itself.
         method = clazz.getDeclaredMethod("write", c, VersionedParcel.class);
         this.writeMethods.put(c.getName(), method);
      }

      return method;
   }

   public abstract AndroidVersionedParcel createParcel();
}
