package com.google.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class Internal {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    // Java standard charsets
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final ByteBuffer EMPTY_BYTE_BUFFER =
            ByteBuffer.wrap(EMPTY_BYTE_ARRAY);
    public static final ByteString EMPTY_BYTE_STRING = ByteString.copyFrom(EMPTY_BYTE_ARRAY);

    /**
     * A value identified by a number.
     */
    public interface Numbered {
        int getNumber();
    }

    /**
     * A random-access list of repeated values that can be made immutable
     * and copied with a new capacity.
     */
    public interface ProtobufList<E> extends List<E>, RandomAccess {
        /**
         * Makes this list immutable.
         */
        void makeImmutable();
        boolean isModifiable();
        ProtobufList<E> mutableCopyWithCapacity(int capacity);
    }

    /**
     * A {@link Boolean} list.
     */
    public interface BooleanList extends ProtobufList<Boolean> {}
    /**
     * An {@link Integer} list.
     */
    public interface IntList extends ProtobufList<Integer> {}
    /**
     * A {@link Double} list.
     */
    public interface DoubleList extends ProtobufList<Double> {}
    /**
     * A {@link Float} list.
     */
    public interface FloatList extends ProtobufList<Float> {}
    /**
     * A {@link Long} list.
     */
    public interface LongList extends ProtobufList<Long> {}

    /**
     * Returns its argument, so the null check can sit inside an expression or assignment. A null
     * argument throws NullPointerException with no message.
     */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Same as the one-argument form, but the thrown exception carries the given message.
     */
    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public interface IntPredicate {
        boolean test(int value);
    }

    /**
     * Hashes a long by folding its high half into its low half.
     */
    public static int hashLong(long n) {
        // Folds the high 32 bits into the low 32 bits. For example, n = 1L << 32 has a high half
        // of 1 and a low half of 0, so it hashes to 1.
        return (int) (n ^ (n >>> 32));
    }

    /**
     * Hashes a boolean as 1231 (true) or 1237 (false).
     */
    public static int hashBoolean(boolean b) {
        return b ? 1231 : 1237;
    }

    
    public static boolean isValidUtf8(byte[] bytes) {
        return Utf8.isValidUtf8(bytes);
    }

    public static Object mergeMessages(Object currentValue, Object valueToMerge) {
        // Both arguments are cast to MessageLite, so any other type throws ClassCastException.
        return ((MessageLite) currentValue).toBuilder().mergeFrom((MessageLite) valueToMerge).buildPartial();
    }

    /**
     * Returns a new string by decoding the specified bytes using the UTF-8 charset.
     */
    public static String toStringUtf8(byte[] bytes) {
        // Malformed UTF-8 sequences are replaced with U+FFFD rather than causing an exception.
        return new String(bytes, UTF_8);
    }


    /**
     * Folds {@code length} bytes of {@code bytes}, starting at {@code offset},
     * into the given seed as {@code h * 31 + b}.
     *
     * @param partialHash the seed to start with.
     */
    public static int hashWithSeed(int partialHash, byte[] bytes, int offset, int length) {
        int h = partialHash;
        // Bytes are signed, so 0xFF adds -1, and the int wraps silently on overflow. The range
        // offset..offset+length must lie inside the array.
        for (int i = offset; i < offset + length; i++) {
            h = (h * 31) + bytes[i];
        }

        return h;
    }

    /**
     * Generates a hash code for a whole byte array. Returns {@code 1} if
     * {@code bytes} is empty. The hash is not cached.
     */
    public static int hashBytes(byte[] bytes) {
        return partialHash(bytes, 0, bytes.length);
    }

    /**
     * Hashes {@code length} bytes of {@code bytes} from {@code offset} with
     * {@link #hashWithSeed}, using {@code length} as the seed.
     *
     * <p> Returns {@code 1} instead of {@code 0}, so an empty range gives {@code 1}.
     */
     public static int partialHash(byte[] bytes, int offset, int length) {
        // For bytes {1, 2} the seed is 2, then 2*31+1 = 63, then 63*31+2 = 1955. An empty range
        // keeps the seed 0.
        int h = hashWithSeed(length, bytes, offset, length);
        return h == 0 ? 1 : h;
    }

    /** Looks up a {@link Numbered} value by its number. */
    public interface EnumLiteMap<T extends Numbered> {
        T findValueByNumber(int number);
    }
}
