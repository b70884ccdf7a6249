/*
 * Static helpers that round array capacities up to preferred sizes and binary-search the sorted
 * prefix of int or long arrays.
 */
package unnamed;

public final class ArrayUtils {
	static final long[] EMPTY_LONGS = new long[0];
	static final Object[] EMPTY_OBJECTS = new Object[0];
	static final int[] EMPTY_INTS = new int[0];

	/**
	 * Returns the smallest value 2^i - 12, for i from 4 to 31, that is not below need, and need
	 * itself if none is large enough; for example, need 20 gives 20 and need 24 gives 52.
	 */
	private static int idealByteArraySize(int need) {
		for (int i = 4; i < 32; i++) {
			if (need <= (1 << i) - 12) {
				return (1 << i) - 12;
			}
		}

		return need;
	}

	public static int idealIntArraySize(int need) {
		return idealByteArraySize(need * 4) / 4;
	}

	public static int idealLongArraySize(int need) {
		return idealByteArraySize(need * 8) / 8;
	}

	public static boolean equal(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	public static int binarySearch(int[] array, int count, int value) {
		int lo = 0;
		int hi = count - 1;

		while (lo <= hi) {
			final int mid = (lo + hi) >>> 1;
			final int midVal = array[mid];

			if (midVal < value) {
				lo = mid + 1;
			} else if (midVal > value) {
				hi = mid - 1;
			} else {
				return mid;  // value found
			}
		}
		// When the value is absent, ~lo encodes the insertion point as a negative number:
		// searching for 4 in {1, 3, 5} ends with lo = 2 and returns -3.
		return ~lo;  // value not present
	}

	public static int binarySearch(long[] array, int count, long value) {
		int lo = 0;
		int hi = count - 1;

		while (lo <= hi) {
			final int mid = (lo + hi) >>> 1;
			final long midVal = array[mid];

			if (midVal < value) {
				lo = mid + 1;
			} else if (midVal > value) {
				hi = mid - 1;
			} else {
				return mid;  // value found
			}
		}
		return ~lo;  // value not present
	}
}
