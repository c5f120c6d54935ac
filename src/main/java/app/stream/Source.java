package app.stream;

/** The supertype of app.stream.Output; its callers use no members. */
public interface Source {
}
