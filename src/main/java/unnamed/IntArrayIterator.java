/*
 * Wraps an int array in a single IntIterator, created once and exposed as a final field, so a
 * caller loops hasNext and nextInt over the array once.
 */
package unnamed;

/**
 * Walks an int array without boxing, through its public iterator.
 */
public final class IntArrayIterator {
    public final IntIterator iterator;

    private IntArrayIterator(int[] values) {
        this.iterator = new IntIterator(values);
    }

    public static IntArrayIterator of(int[] values) {
        return new IntArrayIterator(values);
    }

    public static final class IntIterator {
        private final int[] values;
        private int index;

        IntIterator(int[] values) {
            this.values = values;
        }

        public boolean hasNext() {
            return index < values.length;
        }

        /**
         * Reads the value and then advances; hasNext is not checked here, so a call past the end
         * throws ArrayIndexOutOfBoundsException.
         */
        public int nextInt() {
            return values[index++];
        }
    }
}
