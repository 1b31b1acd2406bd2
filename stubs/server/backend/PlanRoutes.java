package backend;

/**
 * The backend replacement's endpoints for training plans, run statistics and tools.
 */
class PlanRoutes {

    static void install(BackendServer server) {
    }
}
