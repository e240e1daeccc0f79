package app.core;

/** Spreads a key's hash over the bits a hash table's mask keeps (the null key hashes to 0). */
public final class HashUtil {
    private HashUtil() {
    }

    public static int spread(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
    }
}
