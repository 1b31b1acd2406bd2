package backend;

/**
 * The backend replacement's endpoints for the main screen: content, races, posts, notifications and versions.
 */
class MainRoutes {

    static void install(BackendServer server) {
    }
}
