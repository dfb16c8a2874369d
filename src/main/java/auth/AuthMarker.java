package auth;

/**
 * Marks a request that authenticates by itself, so the session token is not sent.
 */
public interface AuthMarker {
}
