// Stands in for the app's server: the member account endpoints of the in-process replacement.
package dkserver;

import com.google.gson.JsonObject;

/**
 * The logged-in member. Users live in the seed's {@code users} (User bean fields plus the server's
 * own: password, PeopleCenterWarnCount2, balance, integration); sessions map the onlyid header to a user id.
 */
public final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/MemberData", AccountRoutes::memberData);
        s.route("api/Balance", AccountRoutes::balance);
    }

    /** The session's balance and points (the user record's balance and integration). */
    private static Object balance(Req r) throws Fail {
        JsonObject u = r.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.format("%.2f", u.get("balance").getAsDouble()));
        data.addProperty("integration", u.get("integration").getAsInt());
        data.addProperty("BalanceIntegration", String.format("%.2f", u.get("balance").getAsDouble()));
        return data;
    }

    /** The session's User; error_code 1 (the app logs out) without a logged-in session. */
    private static Object memberData(Req r) throws Fail {
        return Store.userView(r.requireUser());
    }
}
