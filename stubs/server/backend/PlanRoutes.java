/*
 * Keeps plans and statistics in memory rather than in a real store, serving plan listing, plan
 * creation, first exercise day and date-range totals; the created plan is held per account in a
 * weak map that TrainRoutes reads back, and statistics sum that server's TrainRoutes records whose
 * yyyy-MM-dd day falls in the range by string comparison, both ends included.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's endpoints for training plans, run statistics and tools.
 */
class PlanRoutes {

    /** The plans one can make: train number, name, weeks, description. */
    private static final String[][] TRAINS = {
            {"T", "10公里训练计划", "8", "从每周三次轻松跑起步，八周后跑完10公里并跑出你的目标成绩。"},
            {"H", "半程马拉松训练计划", "12", "十二周循序渐进地加长距离和节奏跑，完成21.0975公里。"},
            {"M", "全程马拉松训练计划", "16", "十六周的长距离、间歇和恢复跑，带你跑完42.195公里。"},
    };

    /** A plan a user made, and follows from then on. */
    public static class Plan {
        public int id;
        public String train_no;
        public String name;
        public int weeks;
        public int expect_duration;
        public String recent_run_distance;
        public String recent_run_duration;
        public String last_month_distance;
        /** yyyy-MM-dd: the plan's first day, the day it was made. */
        public String start_date;
    }

    private static final Map<BackendServer.Account, Plan> FOLLOWED = Collections.synchronizedMap(new WeakHashMap<>());
    private static int lastId;

    /** The plan the user follows, or null: the train tab shows it as followed. */
    public static Plan followed(BackendServer.Account user) {
        return FOLLOWED.get(user);
    }

    static void install(BackendServer server) {
        server.route("GET", "/api/v1/train_plans", true, req -> {
            Plan plan = followed(req.user);
            List<Map<String, Object>> trains = new ArrayList<>();
            for (String[] train : TRAINS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("train_no", train[0]);
                item.put("name", train[1]);
                item.put("weeks", Integer.parseInt(train[2]));
                item.put("desc", train[3]);
                if (plan != null && plan.train_no.equals(train[0])) {
                    item.put("expect_duration", String.valueOf(plan.expect_duration));
                }
                trains.add(item);
            }
            Map<String, Object> body = ok();
            body.put("trains", trains);
            return body;
        });
        server.route("POST", "/api/v1/user_train_plans", true, req -> {
            String[] train = train(req.param("train_no"));
            int duration = positive(req.param("expect_duration"));
            if (train == null || duration <= 0) {
                return BackendServer.error(422, train == null ? "没有这个训练计划" : "目标时间不对");
            }
            Plan plan = new Plan();
            synchronized (FOLLOWED) {
                plan.id = ++lastId;
            }
            plan.train_no = train[0];
            plan.name = train[1];
            plan.weeks = Integer.parseInt(train[2]);
            plan.expect_duration = duration;
            plan.recent_run_distance = req.param("recent_run_distance");
            plan.recent_run_duration = req.param("recent_run_duration");
            plan.last_month_distance = req.param("last_month_distance");
            plan.start_date = LocalDate.now().toString();
            FOLLOWED.put(req.user, plan);
            Map<String, Object> body = ok();
            body.put("user_train_plan_id", plan.id);
            return body;
        });
        server.route("GET", "/api/v1/statistics/first_exercise_day", true, req -> {
            String first = LocalDate.now().toString();
            for (Map<String, Object> record : TrainRoutes.recordsOf(server, req.user)) {
                String day = String.valueOf(record.get("day"));
                first = day.compareTo(first) < 0 ? day : first;
            }
            Map<String, Object> body = ok();
            body.put("first_exercise_date", first);
            return body;
        });
        server.route("GET", "/api/v1/statistics", true, req -> {
            String from = req.param("from");
            String to = req.param("to");
            if (from == null || to == null) {
                return BackendServer.error(422, "缺少日期");
            }
            int count = 0;
            double distance = 0;
            long duration = 0;
            for (Map<String, Object> record : TrainRoutes.recordsOf(server, req.user)) {
                String day = String.valueOf(record.get("day"));
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    count++;
                    distance += ((Number) record.get("distance")).doubleValue();
                    duration += ((Number) record.get("duration")).longValue();
                }
            }
            Map<String, Object> body = ok();
            body.put("count", count);
            body.put("distance", distance);
            body.put("duration", duration);
            return body;
        });
    }

    private static Map<String, Object> ok() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        return body;
    }

    private static String[] train(String trainNo) {
        for (String[] train : TRAINS) {
            if (train[0].equals(trainNo)) {
                return train;
            }
        }
        return null;
    }

    private static int positive(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
