/*
 * Keeps each server's day records in memory, listed per account slug, and rebuilds the followed
 * plan's daily training titles from PlanRoutes' plan on every call; install must run for a server
 * before recordsOf is used with it, since recordsOf looks up the instance registered there.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend replacement's endpoints for the train tab: day records (list, create, delete), the
 * plan the user follows with its weeks, and whether that plan has come to its end.
 */
public class TrainRoutes {

    /** The plan a user follows, as PlanRoutes made it: one training title per day from its first day on ("" for a rest day). */
    static class FollowedPlan {
        String id;
        String name;
        LocalDate start;
        List<String> days = new ArrayList<>();
    }

    private static final Map<BackendServer, TrainRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    static void install(BackendServer server) {
        TrainRoutes train = new TrainRoutes();
        BY_SERVER.put(server, train);
        server.route("GET", "/train/day_records", true, train::dayRecords);
        server.route("GET", "/train/records", true, train::records);
        server.route("POST", "/train/records", true, train::create);
        server.route("DELETE", "/train/records", true, train::delete);
        server.route("GET", "/train/plan_following", true, train::following);
        server.route("GET", "/train/plan_weeks", true, train::weeks);
        server.route("GET", "/train/plan_finished", true, train::finished);
    }

    /**
     * The plan the user made in the plan steps, with its weeks' trainings: an easy run on the
     * second day, a tempo run on the fourth and a long run on the sixth, a little longer each week.
     */
    private static FollowedPlan followed(BackendServer.Account user) {
        PlanRoutes.Plan made = PlanRoutes.followed(user);
        if (made == null) {
            return null;
        }
        FollowedPlan plan = new FollowedPlan();
        plan.id = String.valueOf(made.id);
        plan.name = made.name;
        plan.start = LocalDate.parse(made.start_date);
        for (int w = 0; w < made.weeks; w++) {
            for (int d = 0; d < 7; d++) {
                plan.days.add(d == 1 ? "轻松跑 " + (3 + w / 2) + "公里" : d == 3 ? "节奏跑 " + (4 + w / 2) + "公里"
                        : d == 5 ? "长距离跑 " + (6 + w) + "公里" : "");
            }
        }
        return plan;
    }

    /** Whether the plan the user follows has a training on that day (for the main screen's reminders). */
    static boolean hasTraining(BackendServer.Account user, LocalDate day) {
        FollowedPlan plan = followed(user);
        return plan != null && !titleOn(plan, day).isEmpty();
    }

    /** The user's records as the backend keeps them. */
    public static List<Map<String, Object>> recordsOf(BackendServer server, BackendServer.Account user) {
        return BY_SERVER.get(server).mine(user);
    }

    private List<Map<String, Object>> mine(BackendServer.Account user) {
        return records.computeIfAbsent(user.slug, slug -> new CopyOnWriteArrayList<>());
    }

    private static Map<String, Object> ok() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        return body;
    }

    private boolean hasRecord(BackendServer.Account user, String day) {
        for (Map<String, Object> record : mine(user)) {
            if (day.equals(record.get("day"))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> planOf(FollowedPlan plan) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", plan.id);
        out.put("name", plan.name);
        return out;
    }

    /** The plan's training on that day, "" when the plan has none then. */
    private static String titleOn(FollowedPlan plan, LocalDate day) {
        long index = day.toEpochDay() - plan.start.toEpochDay();
        return index < 0 || index >= plan.days.size() ? "" : plan.days.get((int) index);
    }

    private Map<String, Object> planDay(BackendServer.Account user, FollowedPlan plan, LocalDate day) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("day", day.toString());
        out.put("title", titleOn(plan, day));
        out.put("done", hasRecord(user, day.toString()));
        return out;
    }

    private Object dayRecords(BackendServer.Req req) {
        LocalDate day = LocalDate.parse(req.param("day"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : mine(req.user)) {
            if (day.toString().equals(record.get("day"))) {
                list.add(record);
            }
        }
        list.sort((a, b) -> String.valueOf(a.get("start_time")).compareTo(String.valueOf(b.get("start_time"))));
        FollowedPlan plan = followed(req.user);
        Map<String, Object> body = ok();
        body.put("day", day.toString());
        body.put("records", list);
        body.put("train_plan", plan == null ? null : planOf(plan));
        String title = plan == null ? "" : titleOn(plan, day);
        body.put("plan_day", title);
        body.put("video", title.isEmpty() ? null : video());
        return body;
    }

    /** The warm-up that the content's action set 1 holds, for every training day. */
    private static Map<String, Object> video() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", "1");
        out.put("name", "跑前热身");
        return out;
    }

    /** The user's records between from and to (all when not given), newest first, and the plan's days with a training then. */
    private Object records(BackendServer.Req req) {
        String from = req.param("from");
        String to = req.param("to");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : mine(req.user)) {
            String day = String.valueOf(record.get("day"));
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                list.add(record);
            }
        }
        list.sort((a, b) -> (b.get("day") + " " + b.get("start_time")).compareTo(a.get("day") + " " + a.get("start_time")));
        List<Map<String, Object>> planDays = new ArrayList<>();
        FollowedPlan plan = followed(req.user);
        if (plan != null && from != null && to != null) {
            for (LocalDate day = LocalDate.parse(from); !day.isAfter(LocalDate.parse(to)); day = day.plusDays(1)) {
                if (!titleOn(plan, day).isEmpty()) {
                    planDays.add(planDay(req.user, plan, day));
                }
            }
        }
        Map<String, Object> body = ok();
        body.put("records", list);
        body.put("plan_days", planDays);
        return body;
    }

    private Object create(BackendServer.Req req) {
        Map<String, Object> record = new LinkedHashMap<>();
        try {
            record.put("day", LocalDate.parse(req.param("day")).toString());
            record.put("start_time", req.param("start_time"));
            record.put("duration", Long.parseLong(req.param("duration")));
            record.put("distance", Double.parseDouble(req.param("distance")));
        } catch (RuntimeException e) {
            return BackendServer.error(400, "记录不完整");
        }
        record.put("id", String.valueOf(nextId.getAndIncrement()));
        record.put("kind", req.param("kind") == null ? "manual" : req.param("kind"));
        mine(req.user).add(record);
        Map<String, Object> body = ok();
        body.put("record", record);
        return body;
    }

    private Object delete(BackendServer.Req req) {
        for (Map<String, Object> record : mine(req.user)) {
            if (record.get("id").equals(req.param("id"))) {
                mine(req.user).remove(record);
                return ok();
            }
        }
        return BackendServer.error(404, "记录不存在");
    }

    private Object following(BackendServer.Req req) {
        FollowedPlan plan = followed(req.user);
        Map<String, Object> body = ok();
        body.put("train_plan", plan == null ? null : planOf(plan));
        return body;
    }

    private FollowedPlan followedWithId(BackendServer.Req req) {
        FollowedPlan plan = followed(req.user);
        return plan != null && plan.id.equals(req.param("id")) ? plan : null;
    }

    /** The followed plan's weeks from its first day, seven days each. */
    private Object weeks(BackendServer.Req req) {
        FollowedPlan plan = followedWithId(req);
        if (plan == null) {
            return BackendServer.error(404, "没有这个计划");
        }
        List<Map<String, Object>> weeks = new ArrayList<>();
        for (int w = 0; w * 7 < plan.days.size(); w++) {
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = w * 7; d < Math.min(plan.days.size(), w * 7 + 7); d++) {
                days.add(planDay(req.user, plan, plan.start.plusDays(d)));
            }
            Map<String, Object> week = new LinkedHashMap<>();
            week.put("index", w + 1);
            week.put("days", days);
            weeks.add(week);
        }
        Map<String, Object> body = ok();
        body.put("train_plan", planOf(plan));
        body.put("weeks", weeks);
        return body;
    }

    /** Finished once the plan's last day has passed. */
    private Object finished(BackendServer.Req req) {
        FollowedPlan plan = followedWithId(req);
        if (plan == null) {
            return BackendServer.error(404, "没有这个计划");
        }
        Map<String, Object> body = ok();
        body.put("id", plan.id);
        body.put("finished", LocalDate.now().isAfter(plan.start.plusDays(plan.days.size() - 1)));
        return body;
    }
}
