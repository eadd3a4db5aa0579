// Stands in for the app's server: the lottery endpoints of the in-process replacement.
package dkserver;

/** Endpoints of this area (filled in by its issue). */
public final class LotteryRoutes {
    private LotteryRoutes() {
    }

    static void register(StubServer s) {
    }
}
