// Stands in for the app's server: part of the in-process replacement used by the tests and the start runner.
package dkserver;

/**
 * One endpoint. The returned object becomes the {@code data} of a success envelope, unless it is a
 * {@link Reply} (sent as it is) or an {@link Envelope} (a success envelope with extra top-level keys).
 * Throwing {@link Fail} sends the failure envelope.
 */
public interface Route {
    Object handle(Req r) throws Fail;
}
