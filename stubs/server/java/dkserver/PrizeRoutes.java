// Stands in for the app's server: the prize endpoints of the in-process replacement.
package dkserver;

/** Endpoints of this area (filled in by its issue). */
public final class PrizeRoutes {
    private PrizeRoutes() {
    }

    static void register(StubServer s) {
    }
}
