package backend;

import java.time.LocalDate;

/** For tests: moves the start of the plan a user follows back by some days. */
public class PlanClock {

    public static void startedDaysAgo(BackendServer.Account user, int days) {
        PlanRoutes.followed(user).start_date = LocalDate.now().minusDays(days).toString();
    }
}
