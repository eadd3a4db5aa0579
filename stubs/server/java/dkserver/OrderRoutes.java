// Stands in for the app's server: the order endpoints of the in-process replacement.
package dkserver;

/** Endpoints of this area (filled in by its issue). */
public final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(StubServer s) {
    }
}
