package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backend replacement's endpoints for the main screen: content (home, articles, races,
 * topics, tests, subjects, action sets) from content.json beside this file; posts with votes,
 * follows and notifications kept in memory.
 */
public class MainRoutes {

    private static final String HOST = "http://127.0.0.1:" + BackendServer.PORT;
    private static final int PAGE = 10;

    /** A post of the feed; votes by the voter's slug, 1 up or -1 down. */
    static class Post {
        String id;
        String slug;
        String nickname;
        String content;
        String createdAt;
        final Map<String, Integer> votes = new ConcurrentHashMap<>();
    }

    /** A notification for a user: its kind (comments, votes, follows, system) and text. */
    static class Note {
        String kind;
        String text;
        String at;
        boolean read;
    }

    private final BackendServer server;
    private final Map<String, Object> content;
    private final Set<String> finishedPlans = ConcurrentHashMap.newKeySet();
    private final List<Post> posts = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, List<Note>> notes = new ConcurrentHashMap<>();
    private int lastPost;

    private MainRoutes(BackendServer server, Map<String, Object> content) {
        this.server = server;
        this.content = content;
        for (Map<String, Object> seed : list("feed")) {
            Post post = new Post();
            post.id = String.valueOf(++lastPost);
            post.slug = str(seed, "slug");
            post.nickname = str(seed, "nickname");
            post.content = str(seed, "content");
            post.createdAt = str(seed, "created_at");
            posts.add(0, post);
        }
    }

    static void install(BackendServer server) {
        MainRoutes r = new MainRoutes(server, load());
        server.route("GET", "/api/v1/users/me.json", true, r::me);
        server.route("GET", "/api/v1/notifications/unread_count.json", true, r::unread);
        server.route("GET", "/api/v1/notifications.json", true, r::notifications);
        server.route("GET", "/api/v1/home.json", false, req -> r.home());
        server.route("GET", "/api/v1/articles.json", false, r::articles);
        server.route("GET", "/api/v1/races.json", false, r::races);
        server.route("GET", "/api/v1/statuses.json", false, r::statuses);
        server.route("POST", "/api/v1/statuses/vote.json", true, r::vote);
        server.route("POST", "/api/v1/users/follow.json", true, req -> r.follow(req, true));
        server.route("POST", "/api/v1/users/unfollow.json", true, req -> r.follow(req, false));
        server.route("GET", "/api/v1/topics.json", false, req -> r.topics());
        server.route("GET", "/api/v1/topics/show.json", false, r::topic);
        server.route("GET", "/api/v1/action_sets.json", true, r::actionSet);
        server.route("GET", "/api/v1/tests.json", false, req -> items("全部测试", "", r.testRows(null)));
        server.route("GET", "/api/v1/tests/show.json", false, r::test);
        server.route("GET", "/api/v1/subjects.json", false, req -> items("", "", r.subjectRows()));
        server.route("GET", "/api/v1/subjects/articles.json", false, req -> r.articleList("subject", req.param("id")));
        server.route("GET", "/api/v1/articles/column.json", false, req -> r.articleList("category", req.param("id")));
        server.route("GET", "/api/v1/articles/list.json", false, req -> r.articleList("type", req.param("id")));
        server.route("GET", "/api/v1/articles/search.json", false, req -> r.articleList("title", req.param("id")));
        server.route("GET", "/api/v1/users/show.json", false, r::person);
        server.route("GET", "/api/v1/users/statuses.json", true, req -> items("", "", r.postRows(req.param("id"), null)));
        server.route("GET", "/api/v1/favorites.json", true, req -> items("", "", new ArrayList<>()));
        server.route("GET", "/api/v1/train_plans/missing.json", true, r::missing);
        server.route("GET", "/api/v1/train_plans/summary.json", true, r::summary);
        server.route("POST", "/api/v1/train_plans/finish.json", true, r::finish);
        server.route("POST", "/api/v1/train_plans/share.json", true, r::share);
        server.route("GET", "/pages/orders", true, req -> page("我的订单", req.user.slug));
        server.route("GET", "/pages/albums", true, req -> page("我的相册", req.user.slug));
        for (Map<String, Object> article : r.list("articles")) {
            server.route("GET", "/articles/" + str(article, "id"), false, req -> page(str(article, "title"), str(article, "summary")));
        }
        for (Map<String, Object> race : r.list("races")) {
            server.route("GET", "/races/" + str(race, "id") + "/signup", false, req -> page(str(race, "name") + " 报名", str(race, "location")));
        }
        for (Map<String, Object> test : r.list("tests")) {
            server.route("GET", "/alltests/" + str(test, "id"), false, req -> page(str(test, "title"), str(test, "description")));
        }
        for (Map<String, Object> set : r.list("action_sets")) {
            for (Map<String, Object> action : maps(set.get("actions"))) {
                server.route("GET", "/media/actions/" + str(action, "audio") + ".wav", false,
                        req -> new BackendServer.Res(200, wav(str(action, "audio").hashCode()), "audio/wav"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        File file = new File("stubs/server/content.json");
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("content.json not found from " + new File(".").getAbsolutePath(), e);
        }
    }

    // --- helpers

    static Map<String, Object> ok() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        return body;
    }

    private static BackendServer.Res page(String title, String text) {
        return new BackendServer.Res(200, "<html><body><h1>" + title + "</h1><p>" + text + "</p></body></html>", "text/html");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    private List<Map<String, Object>> list(String key) {
        return maps(content.get(key));
    }

    private static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value instanceof Double && (Double) value % 1 == 0
                ? String.valueOf(((Double) value).intValue()) : String.valueOf(value);
    }

    private static int page(BackendServer.Req req) {
        String page = req.param("page");
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    private static Map<String, Object> row(String id, String title, String subtitle, String link) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("title", title);
        row.put("subtitle", subtitle);
        row.put("link", link);
        return row;
    }

    /** The answer of the plain list screens. */
    private static Map<String, Object> items(String title, String description, List<Map<String, Object>> rows) {
        Map<String, Object> body = ok();
        body.put("title", title);
        body.put("description", description);
        body.put("items", rows);
        return body;
    }

    private static String nickname(String slug) {
        return "跑友" + slug;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /**
     * A short 8-bit mono tone at 8 kHz, every byte below 0x80 so it goes out unchanged as the
     * server's text body.
     */
    static String wav(int seed) {
        int n = 800;
        int freq = 300 + Math.abs(seed % 500);
        StringBuilder out = new StringBuilder("RIFF");
        le(out, 36 + n, 4);
        out.append("WAVEfmt ");
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.append("data");
        le(out, n, 4);
        for (int i = 0; i < n; i++) {
            out.append((char) (64 + (int) (60 * Math.sin(2 * Math.PI * freq * i / 8000))));
        }
        return out.toString();
    }

    private static void le(StringBuilder out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.append((char) ((value >> (8 * i)) & 0xFF));
        }
    }

    private void notify(String slug, String kind, String text) {
        Note note = new Note();
        note.kind = kind;
        note.text = text;
        note.at = now();
        notes.computeIfAbsent(slug, s -> new CopyOnWriteArrayList<>()).add(0, note);
    }

    // --- the user

    private Object me(BackendServer.Req req) {
        String slug = req.user.slug;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("nickname", nickname(slug));
        user.put("avatar_normal", "");
        user.put("avatar_small", "");
        user.put("exercises_count", TrainRoutes.recordsOf(server, req.user).size());
        user.put("statuses_count", postRows(slug, null).size());
        user.put("medals_count", 0);
        user.put("reg_orders_count", 0);
        user.put("races_count", 0);
        user.put("races_url", HOST + "/pages/races");
        user.put("medals_url", HOST + "/pages/medals");
        user.put("reg_orders_url", HOST + "/pages/orders");
        user.put("albums_url", HOST + "/pages/albums");
        user.put("best_records", new LinkedHashMap<>());
        Map<String, Object> body = ok();
        body.put("user", user);
        return body;
    }

    private Object unread(BackendServer.Req req) {
        Map<String, Object> body = ok();
        for (String kind : new String[]{"comments", "votes", "follows", "system"}) {
            int count = 0;
            for (Note note : notes.getOrDefault(req.user.slug, new ArrayList<>())) {
                count += !note.read && kind.equals(note.kind) ? 1 : 0;
            }
            body.put(kind, count);
        }
        return body;
    }

    /** The user's notifications, newest first; listing them marks them read. */
    private Object notifications(BackendServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Note note : notes.getOrDefault(req.user.slug, new ArrayList<>())) {
            rows.add(row(null, note.text, note.at + (note.read ? "" : " · 未读"), null));
            note.read = true;
        }
        return items("", "", rows);
    }

    private Object person(BackendServer.Req req) {
        String slug = req.param("id");
        int followers = 0;
        for (Set<String> followed : follows.values()) {
            followers += followed.contains(slug) ? 1 : 0;
        }
        List<Map<String, Object>> rows = postRows(slug, null);
        return items(nicknameOf(slug), "动态 " + rows.size() + " · 粉丝 " + followers, rows);
    }

    private String nicknameOf(String slug) {
        for (Post post : posts) {
            if (post.slug.equals(slug)) {
                return post.nickname;
            }
        }
        return nickname(slug);
    }

    private Object follow(BackendServer.Req req, boolean follow) {
        String slug = req.param("slug");
        if (slug == null || slug.equals(req.user.slug)) {
            return BackendServer.error(200, "不能关注自己");
        }
        Set<String> mine = follows.computeIfAbsent(req.user.slug, s -> ConcurrentHashMap.newKeySet());
        if (follow && mine.add(slug)) {
            notify(slug, "follows", nickname(req.user.slug) + " 关注了你");
        } else if (!follow) {
            mine.remove(slug);
        }
        Map<String, Object> body = ok();
        body.put("slug", slug);
        body.put("following", follow);
        return body;
    }

    // --- the followed plan

    private LocalDate lastRun(BackendServer.Account user) {
        LocalDate last = null;
        for (Map<String, Object> record : TrainRoutes.recordsOf(server, user)) {
            LocalDate day = LocalDate.parse(String.valueOf(record.get("day")));
            last = last == null || day.isAfter(last) ? day : last;
        }
        return last;
    }

    private boolean ranOn(BackendServer.Account user, LocalDate day) {
        for (Map<String, Object> record : TrainRoutes.recordsOf(server, user)) {
            if (day.toString().equals(record.get("day"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * How far the user is behind the followed plan: whole days without a run since the last run
     * (or since the plan began), and the plan's trainings of the past week left undone.
     */
    private Object missing(BackendServer.Req req) {
        PlanRoutes.Plan plan = PlanRoutes.followed(req.user);
        Map<String, Object> body = ok();
        int days = 0;
        int plans = 0;
        if (plan != null) {
            LocalDate today = LocalDate.now();
            LocalDate start = LocalDate.parse(plan.start_date);
            LocalDate last = lastRun(req.user);
            days = (int) Math.max(0, ChronoUnit.DAYS.between(last == null ? start : last.plusDays(1), today));
            for (LocalDate day = today.minusDays(7); day.isBefore(today); day = day.plusDays(1)) {
                if (!day.isBefore(start) && TrainRoutes.hasTraining(req.user, day) && !ranOn(req.user, day)) {
                    plans++;
                }
            }
        }
        body.put("missed_days", days);
        body.put("missed_plans", plans);
        return body;
    }

    /** What the followed plan came to: its trainings, those done, and the distance and time run in it. */
    private Object summary(BackendServer.Req req) {
        PlanRoutes.Plan plan = PlanRoutes.followed(req.user);
        if (plan == null || !String.valueOf(plan.id).equals(req.param("id"))) {
            return BackendServer.error(404, "没有这个计划");
        }
        LocalDate start = LocalDate.parse(plan.start_date);
        LocalDate end = start.plusDays(plan.weeks * 7L - 1);
        int days = 0;
        int done = 0;
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            if (TrainRoutes.hasTraining(req.user, day)) {
                days++;
                done += ranOn(req.user, day) ? 1 : 0;
            }
        }
        double distance = 0;
        long duration = 0;
        for (Map<String, Object> record : TrainRoutes.recordsOf(server, req.user)) {
            LocalDate day = LocalDate.parse(String.valueOf(record.get("day")));
            if (!day.isBefore(start) && !day.isAfter(end)) {
                distance += ((Number) record.get("distance")).doubleValue();
                duration += ((Number) record.get("duration")).longValue();
            }
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("id", String.valueOf(plan.id));
        summary.put("name", plan.name);
        summary.put("days", days);
        summary.put("finished_days", done);
        summary.put("distance", distance);
        summary.put("duration", duration);
        summary.put("finished", finishedPlans.contains(req.user.slug + "/" + plan.id));
        Map<String, Object> body = ok();
        body.put("summary", summary);
        return body;
    }

    private Object finish(BackendServer.Req req) {
        PlanRoutes.Plan plan = PlanRoutes.followed(req.user);
        if (plan == null || !String.valueOf(plan.id).equals(req.param("id"))) {
            return BackendServer.error(404, "没有这个计划");
        }
        finishedPlans.add(req.user.slug + "/" + plan.id);
        return ok();
    }

    /** Posts the finished plan to the feed in the user's name. */
    @SuppressWarnings("unchecked")
    private Object share(BackendServer.Req req) {
        Object answer = summary(req);
        if (answer instanceof BackendServer.Res) {
            return answer;
        }
        Map<String, Object> summary = (Map<String, Object>) ((Map<String, Object>) answer).get("summary");
        post(req.user, String.format("完成了训练计划《%s》: %s/%s 次训练, 共 %.1f 公里", summary.get("name"),
                summary.get("finished_days"), summary.get("days"), (Double) summary.get("distance")));
        return ok();
    }

    // --- content

    @SuppressWarnings("unchecked")
    private Object home() {
        Map<String, Object> body = ok();
        body.putAll((Map<String, Object>) content.get("home"));
        return body;
    }

    /** Articles grouped by day, newest day first; all days fit the first page. */
    private Object articles(BackendServer.Req req) {
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        if (page(req) == 1) {
            for (Map<String, Object> article : list("articles")) {
                days.computeIfAbsent(str(article, "day"), d -> new ArrayList<>()).add(articleOut(article));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("day", day.getKey());
            group.put("articles", day.getValue());
            out.add(group);
        }
        out.sort((a, b) -> String.valueOf(b.get("day")).compareTo(String.valueOf(a.get("day"))));
        Map<String, Object> body = ok();
        body.put("day_articles", out);
        return body;
    }

    private Map<String, Object> articleOut(Map<String, Object> article) {
        Map<String, Object> out = new LinkedHashMap<>(article);
        out.put("url", HOST + "/articles/" + str(article, "id"));
        return out;
    }

    /** Articles whose field (type, category, subject, or a title containing the words) matches. */
    @SuppressWarnings("unchecked")
    private Object articleList(String field, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> article : list("articles")) {
            Object category = article.get("category");
            String id = "category".equals(field) && category != null ? str((Map<String, Object>) category, "id")
                    : str(article, field);
            boolean match = "title".equals(field) ? value != null && !value.isEmpty() && id.contains(value)
                    : value == null || value.isEmpty() || value.equals(id);
            if (match) {
                rows.add(row(str(article, "id"), str(article, "title"), str(article, "summary"),
                        HOST + "/articles/" + str(article, "id")));
            }
        }
        return items("", "", rows);
    }

    private Object races(BackendServer.Req req) {
        List<Map<String, Object>> all = list("races");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page(req) - 1) * PAGE; i < all.size() && out.size() < PAGE; i++) {
            Map<String, Object> race = new LinkedHashMap<>(all.get(i));
            race.put("reg_url", Boolean.TRUE.equals(race.get("is_reging")) ? HOST + "/races/" + str(race, "id") + "/signup" : null);
            out.add(race);
        }
        Map<String, Object> body = ok();
        body.put("races", out);
        return body;
    }

    private Object topics() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> topic : list("topics")) {
            Map<String, Object> t = new LinkedHashMap<>(topic);
            t.put("posts_count", postRows(null, "#" + str(topic, "name") + "#").size());
            out.add(t);
        }
        Map<String, Object> body = ok();
        body.put("topics", out);
        return body;
    }

    private Object topic(BackendServer.Req req) {
        for (Map<String, Object> topic : list("topics")) {
            if (str(topic, "id").equals(req.param("id"))) {
                return items("#" + str(topic, "name") + "#", str(topic, "description"),
                        postRows(null, "#" + str(topic, "name") + "#"));
            }
        }
        return BackendServer.error(404, "没有这个话题");
    }

    private List<Map<String, Object>> testRows(String id) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> test : list("tests")) {
            if (id == null || id.equals(str(test, "id"))) {
                rows.add(row(str(test, "id"), str(test, "title"), str(test, "description"), HOST + "/alltests/" + str(test, "id")));
            }
        }
        return rows;
    }

    private Object test(BackendServer.Req req) {
        List<Map<String, Object>> rows = testRows(req.param("id"));
        if (rows.isEmpty()) {
            return BackendServer.error(404, "没有这个测试");
        }
        Map<String, Object> test = rows.get(0);
        return items(String.valueOf(test.get("title")), String.valueOf(test.get("subtitle")),
                java.util.Collections.singletonList(row(String.valueOf(test.get("id")), "开始测试", null, String.valueOf(test.get("link")))));
    }

    private List<Map<String, Object>> subjectRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> subject : maps(((Map<?, ?>) content.get("home")).get("subjects"))) {
            rows.add(row(str(subject, "id"), str(subject, "name"), str(subject, "description"), str(subject, "url")));
        }
        return rows;
    }

    private Object actionSet(BackendServer.Req req) {
        for (Map<String, Object> set : list("action_sets")) {
            if (str(set, "id").equals(req.param("id"))) {
                Map<String, Object> out = new LinkedHashMap<>(set);
                List<Map<String, Object>> actions = new ArrayList<>();
                for (Map<String, Object> action : maps(set.get("actions"))) {
                    Map<String, Object> a = new LinkedHashMap<>(action);
                    a.put("name_audio", HOST + "/media/actions/" + str(action, "audio") + ".wav");
                    actions.add(a);
                }
                out.put("actions", actions);
                Map<String, Object> body = ok();
                body.put("action_set", out);
                return body;
            }
        }
        return BackendServer.error(404, "没有这个视频");
    }

    // --- posts

    /** Posts as plain rows: by one author (slug) or containing the words, newest first. */
    private List<Map<String, Object>> postRows(String slug, String words) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post post : posts) {
            if ((slug == null || slug.equals(post.slug)) && (words == null || post.content.contains(words))) {
                rows.add(row(post.id, post.nickname + ": " + post.content, post.createdAt, null));
            }
        }
        return rows;
    }

    private Map<String, Object> postOut(Post post, BackendServer.Account viewer) {
        int up = 0;
        int down = 0;
        for (int vote : post.votes.values()) {
            up += vote > 0 ? 1 : 0;
            down += vote < 0 ? 1 : 0;
        }
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("slug", post.slug);
        author.put("nickname", post.nickname);
        author.put("avatar", "");
        author.put("following", viewer != null && follows.getOrDefault(viewer.slug, new java.util.HashSet<>()).contains(post.slug));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", post.id);
        out.put("content", post.content);
        out.put("created_at", post.createdAt);
        out.put("url", HOST + "/api/v1/statuses.json?id=" + post.id);
        out.put("votes_up", up);
        out.put("votes_down", down);
        out.put("my_vote", viewer == null ? 0 : post.votes.getOrDefault(viewer.slug, 0));
        out.put("user", author);
        return out;
    }

    private Object statuses(BackendServer.Req req) {
        String slug = req.param("slug");
        List<Map<String, Object>> out = new ArrayList<>();
        int skip = (page(req) - 1) * PAGE;
        for (Post post : posts) {
            if ((slug == null || slug.equals(post.slug)) && skip-- <= 0 && out.size() < PAGE) {
                out.add(postOut(post, req.user));
            }
        }
        Map<String, Object> body = ok();
        body.put("statuses", out);
        return body;
    }

    /** Votes a post up or down; the same vote again takes it back. The author hears of an up vote. */
    private Object vote(BackendServer.Req req) {
        for (Post post : posts) {
            if (post.id.equals(req.param("id"))) {
                int vote = "up".equals(req.param("type")) ? 1 : -1;
                if (post.votes.getOrDefault(req.user.slug, 0) == vote) {
                    post.votes.remove(req.user.slug);
                } else {
                    post.votes.put(req.user.slug, vote);
                    if (vote > 0 && !post.slug.equals(req.user.slug)) {
                        notify(post.slug, "votes", nickname(req.user.slug) + " 赞了你的动态");
                    }
                }
                Map<String, Object> body = ok();
                body.putAll(postOut(post, req.user));
                body.remove("user");
                return body;
            }
        }
        return BackendServer.error(404, "没有这条动态");
    }

    /** A post by the user, as the app makes one (a finished plan). */
    Post post(BackendServer.Account user, String text) {
        Post post = new Post();
        post.id = String.valueOf(++lastPost);
        post.slug = user.slug;
        post.nickname = nickname(user.slug);
        post.content = text;
        post.createdAt = now();
        posts.add(0, post);
        return post;
    }
}
