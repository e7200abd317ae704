package common.support.util;

/** A box for one value that a runnable fills for the code that made it. */
public class ElementHolder<T> {
    public T element;
}
