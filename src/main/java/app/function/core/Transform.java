package app.function.core;

/** A transform from T to R, the supertype of app.stream.Mapper; its callers use no members. */
public interface Transform<T, R> {
}
