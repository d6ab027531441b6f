// Stand-in for the device SDK's byte/struct helper: C strings in fixed buffers, and structs (st_N_ fields) to little-endian bytes and back.
package com.codec;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataDecoder {

    /** The text before the first NUL, as UTF-8; null gives "". */
    public static String bytesToString(byte[] data) {
        return bytesToString(data, "UTF-8");
    }

    public static String bytesToString(byte[] data, String charset) {
        if (data == null) {
            return "";
        }
        int n = 0;
        while (n < data.length && data[n] != 0) {
            n++;
        }
        try {
            return new String(data, 0, n, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data, 0, n);
        }
    }

    /** The C string at offset; len[0] gets the bytes it used, its NUL included. */
    public static String readString(byte[] data, int offset, int[] len) {
        if (data == null || offset >= data.length) {
            len[0] = 0;
            return "";
        }
        int end = offset;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        len[0] = Math.min(end + 1, data.length) - offset;
        try {
            return new String(data, offset, end - offset, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data, offset, end - offset);
        }
    }

    /** Writes text into a fixed buffer as a C string (cut to fit, NUL-padded). */
    public static void writeString(byte[] buffer, String text) {
        writeString(buffer, text, "UTF-8");
    }

    public static void writeString(byte[] buffer, String text, String charset) {
        byte[] src;
        try {
            src = text == null ? new byte[0] : text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            src = text.getBytes();
        }
        copyBytes(buffer, src);
    }

    /** Copies src into dst, keeping room for a closing NUL, and zeroes the rest of dst. */
    public static void copyBytes(byte[] dst, byte[] src) {
        int n = Math.min(src.length, dst.length - 1);
        System.arraycopy(src, 0, dst, 0, Math.max(n, 0));
        for (int i = Math.max(n, 0); i < dst.length; i++) {
            dst[i] = 0;
        }
    }

    /** A JSON value as a flag: true, a non-zero number, or "true"/"1". */
    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public static int sizeOf(Object struct) {
        return structToBytes(struct).length;
    }

    /** A struct (or an array of them) as bytes: st_N_ fields in N order, little-endian. */
    public static byte[] structToBytes(Object struct) {
        ByteBuffer buf = ByteBuffer.allocate(measure(struct)).order(ByteOrder.LITTLE_ENDIAN);
        write(buf, struct);
        return buf.array();
    }

    /** Fills a struct (or each struct of an array) from bytes; a short buffer leaves the rest. */
    public static void bytesToStruct(Object struct, byte[] data) {
        if (struct == null || data == null) {
            return;
        }
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        try {
            read(buf, struct);
        } catch (java.nio.BufferUnderflowException e) {
            // fewer bytes than the struct: what was read stays
        }
    }

    static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().startsWith("st_") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        Collections.sort(list, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return order(a) - order(b);
            }
        });
        return list;
    }

    private static int order(Field f) {
        String n = f.getName().substring(3);
        return Integer.parseInt(n.substring(0, n.indexOf('_')));
    }

    private static int measure(Object v) {
        if (v instanceof Byte || v instanceof Boolean) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer || v instanceof Float) return 4;
        if (v instanceof Long || v instanceof Double) return 8;
        if (v instanceof byte[]) return ((byte[]) v).length;
        int size = 0;
        if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) size += measure(Array.get(v, i));
            return size;
        }
        for (Field f : fields(v.getClass())) size += measure(get(f, v));
        return size;
    }

    private static void write(ByteBuffer buf, Object v) {
        if (v instanceof Byte) buf.put((Byte) v);
        else if (v instanceof Boolean) buf.put((byte) ((Boolean) v ? 1 : 0));
        else if (v instanceof Short) buf.putShort((Short) v);
        else if (v instanceof Integer) buf.putInt((Integer) v);
        else if (v instanceof Float) buf.putFloat((Float) v);
        else if (v instanceof Long) buf.putLong((Long) v);
        else if (v instanceof Double) buf.putDouble((Double) v);
        else if (v instanceof byte[]) buf.put((byte[]) v);
        else if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) write(buf, Array.get(v, i));
        } else {
            for (Field f : fields(v.getClass())) write(buf, get(f, v));
        }
    }

    /** Reads into a struct or array in place; returns the value for primitives. */
    private static Object read(ByteBuffer buf, Object v) {
        if (v instanceof Byte) return buf.get();
        if (v instanceof Boolean) return buf.get() != 0;
        if (v instanceof Short) return buf.getShort();
        if (v instanceof Integer) return buf.getInt();
        if (v instanceof Float) return buf.getFloat();
        if (v instanceof Long) return buf.getLong();
        if (v instanceof Double) return buf.getDouble();
        if (v instanceof byte[]) {
            buf.get((byte[]) v);
        } else if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) {
                Object e = Array.get(v, i);
                Object r = read(buf, e);
                if (r != e) Array.set(v, i, r);
            }
        } else {
            for (Field f : fields(v.getClass())) {
                Object e = get(f, v);
                Object r = read(buf, e);
                if (r != e) set(f, v, r);
            }
        }
        return v;
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
