// Stands in for the app's server: the shop endpoints of the in-process replacement.
package dkserver;

/** Endpoints of this area (filled in by its issue). */
public final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(StubServer s) {
    }
}
