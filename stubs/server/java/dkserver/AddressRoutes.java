// Stands in for the app's server: the address endpoints of the in-process replacement.
package dkserver;

/** Endpoints of this area (filled in by its issue). */
public final class AddressRoutes {
    private AddressRoutes() {
    }

    static void register(StubServer s) {
    }
}
