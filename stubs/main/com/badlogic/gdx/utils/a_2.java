// Stand-in for libGDX's obfuscated Array (com.badlogic.gdx.utils.Array): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils;

import java.util.Comparator;

/**
 * Array under its obfuscated names. The code reads the size as the field b, so this array owns b and sets
 * it to size after every call that can change the size.
 */
public class a_2<T> extends Array<T> {
    /** size. */
    public int b;

    /** Array(). */
    public a_2() {
        super();
    }

    /** Array(int capacity). */
    public a_2(int capacity) {
        super(capacity);
    }

    /** Array(Array): a copy holding the same items. */
    public a_2(Array<? extends T> array) {
        super(array);
        b = size;
    }

    /** The array itself when it is one of these, else a copy of it (a snapshot of a libGDX-owned array). */
    @SuppressWarnings("unchecked")
    public static <T> a_2<T> of(Array<? extends T> array) {
        if (array == null || array instanceof a_2) {
            return (a_2<T>) array;
        }
        return new a_2<T>(array);
    }

    /** add(T). */
    public void a(T value) {
        add(value);
    }

    /** get(int). */
    public T a(int index) {
        return get(index);
    }

    /** removeIndex(int). */
    public T b(int index) {
        return removeIndex(index);
    }

    /** first(). */
    public T c() {
        return first();
    }

    /** clear(). */
    public void d() {
        clear();
    }

    /** sort(Comparator). */
    public void a(Comparator<? super T> comparator) {
        sort(comparator);
    }

    // Every call that changes the size keeps b equal to it.

    @Override
    public void add(T value) {
        super.add(value);
        b = size;
    }

    @Override
    public void add(T value1, T value2) {
        super.add(value1, value2);
        b = size;
    }

    @Override
    public void add(T value1, T value2, T value3) {
        super.add(value1, value2, value3);
        b = size;
    }

    @Override
    public void add(T value1, T value2, T value3, T value4) {
        super.add(value1, value2, value3, value4);
        b = size;
    }

    @Override
    public void addAll(T[] array, int start, int count) {
        super.addAll(array, start, count);
        b = size;
    }

    @Override
    public void insert(int index, T value) {
        super.insert(index, value);
        b = size;
    }

    @Override
    public void insertRange(int index, int count) {
        super.insertRange(index, count);
        b = size;
    }

    @Override
    public T removeIndex(int index) {
        T value = super.removeIndex(index);
        b = size;
        return value;
    }

    @Override
    public void removeRange(int start, int end) {
        super.removeRange(start, end);
        b = size;
    }

    @Override
    public boolean removeAll(Array<? extends T> array, boolean identity) {
        boolean changed = super.removeAll(array, identity);
        b = size;
        return changed;
    }

    @Override
    public T pop() {
        T value = super.pop();
        b = size;
        return value;
    }

    @Override
    public void clear() {
        super.clear();
        b = size;
    }

    @Override
    public T[] setSize(int newSize) {
        T[] items = super.setSize(newSize);
        b = size;
        return items;
    }

    @Override
    public void truncate(int newSize) {
        super.truncate(newSize);
        b = size;
    }
}
