package app.core;

/** The byte array loader's converter: the same job as ByteModelLoader, under the name DataModelLoader casts to. */
public interface ByteArrayConverter extends ByteModelLoader {
}
