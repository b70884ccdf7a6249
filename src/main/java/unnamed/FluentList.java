package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A list with a few chained queries.
 */
public final class FluentList<T> {
    public interface Predicate<T> {
        boolean test(T value);
    }

    private final List<T> items;

    private FluentList(List<T> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <T> FluentList<T> of(T... items) {
        return new FluentList<>(items == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(items)));
    }

    public static <T> FluentList<T> of(Collection<T> items) {
        return new FluentList<>(items == null ? new ArrayList<T>() : new ArrayList<>(items));
    }

    public boolean anyMatch(Predicate<? super T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }

    public FluentList<T> withoutNulls() {
        ArrayList<T> kept = new ArrayList<>();
        for (T item : items) {
            if (item != null) {
                kept.add(item);
            }
        }
        return new FluentList<>(kept);
    }

    public List<T> toList() {
        return new ArrayList<>(items);
    }
}
