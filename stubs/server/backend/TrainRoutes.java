package backend;

/**
 * The backend replacement's endpoints for the train tab: day records, runs and plan following.
 */
class TrainRoutes {

    static void install(BackendServer server) {
    }
}
