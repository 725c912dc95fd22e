// Stand-in for Forge 47's LazyOptional: a capability instance that may be absent.
package net.minecraftforge.common.util;

/**
 * Unlike Forge, of takes the value itself rather than a lazily resolved supplier, and a null value
 * makes the optional empty.
 */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    public static <T> LazyOptional<T> of(T value) {
        return new LazyOptional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
