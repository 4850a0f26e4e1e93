// Stand-in for Minecraft 1.21.1's NonNullList: only what the lifepath mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list that refuses nulls; fixed-size when made with {@link #withSize}. */
public class NonNullList<E> extends java.util.AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) { this.list = list; }

    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>()); }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E fill) {
        // A null fill is not refused here, unlike the game's withSize, which throws on it.
        Object[] values = new Object[size];
        Arrays.fill(values, fill);
        return new NonNullList<>(Arrays.asList((E[]) values));
    }

    @Override public E get(int i) { return list.get(i); }

    @Override public E set(int i, E e) { return list.set(i, java.util.Objects.requireNonNull(e)); }

    @Override public void add(int i, E e) { list.add(i, java.util.Objects.requireNonNull(e)); }

    @Override public E remove(int i) { return list.remove(i); }

    @Override public int size() { return list.size(); }
}
