package backend;

/**
 * The backend replacement's endpoints for accounts, codes, log in and the user's settings.
 */
class AccountRoutes {

    static void install(BackendServer server) {
    }
}
