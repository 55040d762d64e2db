// Stand-in for libGDX's obfuscated JsonValue (com.badlogic.gdx.utils.JsonValue): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils;

/**
 * JsonValue under its obfuscated member names. The code walks the tree through the fields b (child),
 * c (next) and f (size), so a tree of these keeps them equal to the real fields: a parsed tree is copied
 * into these nodes ({@link #of(JsonValue)}) and every child the code adds updates them.
 */
public class o extends JsonValue {

    /** JsonValue.ValueType (an enum, so its constants are handed out here under the code's names). */
    public static final class c_2 {
        /** ValueType.object. */
        public static final ValueType object = ValueType.object;
        /** ValueType.array. */
        public static final ValueType array = ValueType.array;

        private c_2() {
        }
    }

    /** child. */
    public o b;
    /** next. */
    public o c;
    /** size. */
    public int f;

    /** JsonValue(ValueType). */
    public o(ValueType type) {
        super(type);
    }

    /** JsonValue(String). */
    public o(String value) {
        super(value);
    }

    /** JsonValue(long). */
    public o(long value) {
        super(value);
    }

    private o(double value, String stringValue) {
        super(value, stringValue);
    }

    private o(long value, String stringValue) {
        super(value, stringValue);
    }

    private o(boolean value) {
        super(value);
    }

    /** The value itself when it is one of these, else a copy of its whole tree made of these. */
    public static o of(JsonValue value) {
        if (value == null || value instanceof o) {
            return (o) value;
        }
        o copy;
        switch (value.type()) {
            case object:
            case array:
                copy = new o(value.type());
                for (JsonValue child = value.child; child != null; child = child.next) {
                    copy.addChild(of(child));
                }
                break;
            case stringValue:
                copy = new o(value.asString());
                break;
            case doubleValue:
                copy = new o(value.asDouble(), value.asString());
                break;
            case longValue:
                copy = new o(value.asLong(), value.asString());
                break;
            case booleanValue:
                copy = new o(value.asBoolean());
                break;
            default:
                copy = new o(ValueType.nullValue);
                break;
        }
        copy.name = value.name;
        copy.children();
        return copy;
    }

    /** Sets b, f and each child's c from the real child, size and next fields. */
    private void children() {
        b = (o) child;
        f = size;
        for (JsonValue node = child; node != null; node = node.next) {
            ((o) node).c = (o) node.next;
        }
    }

    /** get(String). */
    public o a(String name) {
        return (o) get(name);
    }

    /** get(int). */
    public o a(int index) {
        return (o) get(index);
    }

    /** has(String). */
    public boolean b(String name) {
        return has(name);
    }

    /** getString(String). */
    public String d(String name) {
        return getString(name);
    }

    /** getInt(String). */
    public int e(String name) {
        return getInt(name);
    }

    /** getBoolean(String). */
    public boolean f(String name) {
        return getBoolean(name);
    }

    /** getInt(int). */
    public int c(int index) {
        return getInt(index);
    }

    /** addChild(String, JsonValue). */
    public void a(String name, JsonValue value) {
        addChild(name, of(value));
        children();
    }

    /** addChild(JsonValue). */
    public void a(JsonValue value) {
        addChild(of(value));
        children();
    }
}
