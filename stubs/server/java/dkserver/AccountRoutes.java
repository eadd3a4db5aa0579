// Stands in for the app's server: the member account endpoints of the in-process replacement.
package dkserver;

/**
 * The logged-in member. Users live in the seed's {@code users} (User bean fields plus the server's
 * own: password, PeopleCenterWarnCount2); sessions map the onlyid header to a user id.
 */
public final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/MemberData", AccountRoutes::memberData);
    }

    /** The session's User; error_code 1 (the app logs out) without a logged-in session. */
    private static Object memberData(Req r) throws Fail {
        return Store.userView(r.requireUser());
    }
}
