package player.sdk;

/**
 * The client a file chooser handler is built for.
 */
public interface ClientAdapter {
}
