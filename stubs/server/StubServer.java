// Stand-in replacement of the app's REST server: in-memory state from a seed file, served over HTTP.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    public static final int DEFAULT_PORT = 18089;
    static final int SETTINGS = 4, GROUP_MAX = 5;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static class Media { String id; int type; String url, thumbnailUrl; int order; }
    static class Section { String caption, description; }
    static class Project { String id, name, deadline; Integer deadlineDays; List<Section> details; List<Media> medias; }
    static class Blog { String id, caption, description; Media media; }
    static class Item { int type; String id; }
    static class Member {
        String id, phoneNumber, password, name, lastName, email, birthDate, education, work, maritalStatus, imageUrl,
                facebookId, referenceCode, invitedBy, pushToken, pushHardwareId, pushUserId;
        int gender, point, badge, verifyStatus;
        transient String code;
        transient Map<Integer, Boolean> settings = new HashMap<>();
    }
    static class Group { String id, projectId, owner; List<String> members; }
    static class Comment { String id, userId, comment; }
    static class Idea { String id, projectId, userId, caption, idea; Map<String, Integer> stars = new HashMap<>(); List<Comment> comments = new ArrayList<>(); }
    static class Invitation { String id, projectId, groupId, from, to, phone; int status; }
    static class Note { String projectId, userId, invitationId, text; int type; boolean read; }
    static class Session { String token, userId, ref; long expires; }
    static class Seed { List<Project> projects; List<Blog> blogs; List<Item> main; List<Member> members; List<Group> groups; List<Idea> ideas; Map<String, String> pages; }
    static class Req {
        String userName, password, pushToken, pushHardwareId, pushUserId, name, lastName, birthDate, phoneNumber, email, imageData, imageUrl,
                referenceCode, education, work, maritalStatus, facebookId, message, caption, projectId, id, ideaId, idea, comment,
                userInvitationId, invitationId;
        int gender, settingId, starCount, userFromType;
        boolean isActive;
    }
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    final Seed db;
    final Path images;
    final List<Invitation> invitations = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<String> sms = new ArrayList<>(), messages = new ArrayList<>();
    final Map<String, Session> tokens = new HashMap<>();
    String sentToken;
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    int seq = 100;
    long lifetime = 24 * 3600 * 1000L;
    String published, base;
    HttpServer http;

    public StubServer(String seedPath) {
        Path path = Paths.get(seedPath).toAbsolutePath();
        try (Reader r = Files.newBufferedReader(path, UTF_8)) {
            db = GSON.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        images = path.getParent().resolve("images");
        LocalDate today = LocalDate.now();
        for (Project p : db.projects) {
            if (p.deadlineDays != null) p.deadline = today.plusDays(p.deadlineDays).atTime(23, 59, 59).format(TIME);
            p.medias.sort(Comparator.comparingInt(m -> m.order));
            p.medias.forEach(m -> m.id = p.id);
        }
        db.blogs.forEach(b -> b.media.id = b.id);
        db.groups.forEach(g -> g.id = next());
        for (Idea i : db.ideas) {
            i.id = next();
            i.comments.forEach(c -> c.id = next());
        }
    }

    public synchronized void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() { http.stop(0); }

    public synchronized void setTokenLifetimeMillis(long millis) { lifetime = millis; }

    public synchronized void setPublishedVersion(String version) { published = version; }

    /** Lets the session of this token run out now, as time would. */
    public synchronized void expireToken(String token) { tokens.get(token).expires = 0; }

    public synchronized List<String> sentSms() { return new ArrayList<>(sms); }

    public synchronized List<String> receivedMessages() { return new ArrayList<>(messages); }

    public static void main(String[] args) {
        StubServer server = new StubServer(args.length > 0 ? args[0] : DEFAULT_SEED);
        server.start(DEFAULT_PORT);
        System.out.println("Stub server listening on " + server.base);
    }

    synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        if (x.getRequestMethod().equals("POST")) {
            Map<String, Object> answer;
            try {
                JsonObject body = new JsonParser().parse(new InputStreamReader(x.getRequestBody(), UTF_8)).getAsJsonObject();
                answer = answer(path, body);
            } catch (RuntimeException e) {
                System.err.println(path + ": " + e);
                answer = m("ResCode", 400, "ResMessage", "Geçersiz istek.");
            }
            send(x, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
        } else if (path.startsWith("/images/") && name.matches("[\\w.-]+") && Files.isRegularFile(images.resolve(name))) {
            send(x, 200, URLConnection.guessContentTypeFromName(name), Files.readAllBytes(images.resolve(name)));
        } else if (path.startsWith("/uploads/") && uploads.containsKey(name)) {
            send(x, 200, "image/jpeg", uploads.get(name));
        } else if (path.startsWith("/pages/") && db.pages.containsKey(name)) {
            send(x, 200, "text/html; charset=utf-8", db.pages.get(name).getBytes(UTF_8));
        } else if (path.equals("/store/com.valrotec")) {
            send(x, 200, "text/plain; charset=utf-8", version().getBytes(UTF_8));
        } else {
            send(x, 404, "text/plain; charset=utf-8", "Bulunamadı".getBytes(UTF_8));
        }
    }

    static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    String version() {
        if (published != null) return published;
        try {
            Matcher v = Pattern.compile("android:versionName=\"([^\"]+)\"").matcher(Files.readString(Paths.get("src/main/AndroidManifest.xml")));
            if (v.find()) return v.group(1);
        } catch (IOException e) {
            // no manifest: the default below
        }
        return "1.0";
    }

    Map<String, Object> answer(String path, JsonObject body) {
        JsonElement token = body.get("ReqToken"), data = body.get("ReqData");
        sentToken = token == null || token.isJsonNull() ? "" : token.getAsString();
        Session s = tokens.get(sentToken);
        Req r = data != null && data.isJsonObject() ? GSON.fromJson(data, Req.class) : new Req();
        String arg = data != null && data.isJsonPrimitive() ? data.getAsString().trim() : null;
        try {
            // A token that GetNewToken has replaced counts as expired too, so a call the app sent
            // with it before the new one arrived is refreshed and retried.
            boolean stale = s != null && (expires(s) < System.currentTimeMillis() || !s.token.equals(sentToken));
            if (stale && !path.equals("/Users/GetNewToken")) throw new Fail(408, "Oturum süreniz doldu.");
            Object result = call(path, s, s == null || s.userId == null ? null : member(s.userId), r, arg);
            return m("ResCode", 200, "ResMessage", path.endsWith("SendInvitation") ? "Davetiniz gönderildi." : "İşlem başarılı.", "ResData", result);
        } catch (Fail f) {
            return m("ResCode", f.code, "ResMessage", f.getMessage());
        }
    }

    Object call(String path, Session s, Member u, Req r, String arg) {
        switch (path) {
            case "/Users/GetToken":
                return tokenData(open(null));
            case "/Users/GetNewToken": {
                if (s == null) throw denied();
                // Only an expired session gets a new token. A live one, or a replaced token asking
                // again, gets the session's live token, so the app's overlapping refreshes agree.
                if (expires(s) < System.currentTimeMillis()) {
                    s.token = UUID.randomUUID().toString().replace("-", "");
                    s.expires = System.currentTimeMillis() + lifetime;
                    tokens.put(s.token, s);
                }
                return tokenData(s);
            }
            case "/Users/SignUp": {
                String phone = phone(r.phoneNumber);
                if (phone.isEmpty() || blank(r.name)) throw bad();
                if (byPhone(phone) != null) throw new Fail(410, "Bu telefon numarası ile kayıtlı bir üye var.");
                Member n = new Member();
                n.id = next();
                n.phoneNumber = phone;
                n.password = password(r.password);
                n.verifyStatus = 1;
                do n.referenceCode = "V" + (10000 + random.nextInt(90000)); while (db.members.stream().anyMatch(x -> x.referenceCode.equals(n.referenceCode)));
                db.members.stream().filter(x -> x.referenceCode.equals(r.referenceCode)).findFirst().ifPresent(x -> n.invitedBy = x.id);
                profile(n, r);
                db.members.add(n);
                for (Invitation v : invitations) {
                    if (v.to == null && v.phone.equals(phone)) {
                        v.to = n.id;
                        if (v.status == 3) inviteNote(v);
                    }
                }
                return tokenData(open(n));
            }
            case "/Users/Login": {
                Member n = known(r.userName);
                if (!n.password.equals(r.password)) throw new Fail(413, "Şifreniz hatalı.");
                profile(n, r);
                return tokenData(open(n));
            }
            case "/Users/GetVerifyCode": {
                Member n = known(arg);
                n.code = String.valueOf(1000 + random.nextInt(9000));
                sms(n.phoneNumber, "Doğrulama kodunuz: " + n.code);
                return null;
            }
            case "/Users/VerifyPhone":
                if (need(u).code == null || !u.code.equals(arg)) throw new Fail(414, "Doğrulama kodu hatalı.");
                u.verifyStatus = 2;
                u.code = null;
                return null;
            case "/Users/ForgotPassword": {
                Member n = known(arg);
                sms(n.phoneNumber, "Şifreniz: " + n.password);
                return null;
            }
            case "/Users/GetUser": {
                JsonObject o = GSON.toJsonTree(need(u)).getAsJsonObject();
                o.addProperty("token", s.token);
                o.addProperty("tokenExpireDate", time(expires(s)));
                return o;
            }
            case "/Users/GetUserLite":
                need(u);
                return tokenData(s);
            case "/Users/UpdateProfile": {
                String phone = phone(r.phoneNumber);
                if (!phone.isEmpty() && !phone.equals(need(u).phoneNumber)) {
                    if (byPhone(phone) != null) throw new Fail(410, "Bu telefon numarası ile kayıtlı bir üye var.");
                    u.phoneNumber = phone;
                }
                if (!blank(r.password)) u.password = password(r.password);
                profile(u, r);
                return tokenData(s);
            }
            case "/Users/Logout":
                if (s == null) throw denied();
                tokens.values().removeIf(x -> x == s);
                return null;
            case "/Users/GetNotificationSettings": {
                List<Object> list = new ArrayList<>();
                for (int i = 1; i <= SETTINGS; i++) list.add(m("settingId", i, "isActive", need(u).settings.getOrDefault(i, true)));
                return list;
            }
            case "/Users/UpdateNotificationSettings":
                if (r.settingId < 1 || r.settingId > SETTINGS) throw bad();
                need(u).settings.put(r.settingId, r.isActive);
                return null;
            case "/Users/GetWinnerListGeneral":
            case "/Users/GetWinnerListRelated": {
                boolean related = path.endsWith("Related");
                if (related) need(u);
                List<Member> all = new ArrayList<>(db.members);
                all.sort(Comparator.comparingInt(x -> -x.point));
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < all.size(); i++) {
                    Member x = all.get(i);
                    if (!related || x == u || together(u, x)) {
                        list.add(m("userId", x.id, "userName", fullName(x), "badge", x.badge, "point", x.point, "imageUrl", x.imageUrl, "isOwn", x == u, "orderNo", i + 1));
                    }
                }
                return list;
            }
            case "/Users/SendMessage": {
                if (blank(r.caption) || blank(r.message)) throw bad();
                String line = "Message from " + (u == null ? "misafir" : fullName(u) + " (" + u.phoneNumber + ")") + ": " + r.caption + " / " + r.message;
                messages.add(line);
                System.out.println(line);
                return null;
            }
            case "/Projects/GetMainPageItems": {
                List<Object> list = new ArrayList<>();
                for (Item it : db.main) {
                    if (it.type == 1) {
                        Project p = project(it.id);
                        list.add(m("Id", p.id, "type", 1, "caption", p.name, "media", p.medias.get(0), "deadline", p.deadline, "remainingTime", remaining(p.deadline)));
                    } else {
                        Blog b = pick(db.blogs, x -> x.id.equals(it.id), "Blog yazısı");
                        list.add(m("Id", b.id, "type", it.type, "caption", b.caption, "media", b.media, "deadline", "", "remainingTime", ""));
                    }
                }
                return list;
            }
            case "/Projects/GetProjects": {
                List<Object> list = new ArrayList<>();
                for (Project p : db.projects) list.add(project(p, u, false));
                return list;
            }
            case "/Projects/GetProjectWithIdeas":
            case "/Projects/GetProjectDetail":
                if (path.endsWith("WithIdeas")) need(u);
                return project(project(arg), u, true);
            case "/Projects/AddProjectIdea": {
                Project p = project(r.projectId);
                need(u);
                if (blank(r.caption) || blank(r.idea)) throw bad();
                if (remaining(p.deadline).equals("Süre doldu")) throw new Fail(416, "Bu projenin süresi doldu.");
                if (db.ideas.stream().filter(i -> i.projectId.equals(p.id) && i.userId.equals(u.id)).count() >= 2) {
                    throw new Fail(416, "Bir projeye en fazla iki fikir ekleyebilirsiniz.");
                }
                join(p.id, u);
                Idea i = new Idea();
                i.id = next();
                i.projectId = p.id;
                i.userId = u.id;
                i.caption = r.caption.trim();
                i.idea = r.idea.trim();
                db.ideas.add(i);
                return null;
            }
            case "/Projects/UpdateIdea": {
                Idea i = own(r.id, u);
                i.caption = blank(r.caption) ? i.caption : r.caption.trim();
                i.idea = blank(r.idea) ? i.idea : r.idea.trim();
                return null;
            }
            case "/Projects/DeleteIdea":
                db.ideas.remove(own(arg, u));
                return null;
            case "/Projects/GiveStarToIdea": {
                Idea i = idea(r.ideaId);
                if (i.userId.equals(need(u).id)) throw new Fail(416, "Kendi fikrinize yıldız veremezsiniz.");
                if (r.starCount < 1 || r.starCount > 3) throw bad();
                member(i.userId).point += r.starCount - i.stars.getOrDefault(u.id, 0);
                i.stars.put(u.id, r.starCount);
                return null;
            }
            case "/Projects/GetIdeaDetail":
                return idea(idea(r.ideaId), need(u), true);
            case "/Projects/AddCommentToIdea": {
                Idea i = idea(r.ideaId);
                if (blank(r.comment)) throw bad();
                Comment c = new Comment();
                c.id = next();
                c.userId = need(u).id;
                c.comment = r.comment.trim();
                i.comments.add(c);
                if (!i.userId.equals(u.id)) note(i.projectId, i.userId, 1, "<b>" + fullName(u) + "</b> \"" + i.caption + "\" fikrinize yorum yaptı.", null);
                return null;
            }
            case "/Projects/SendInvitation": {
                Project p = project(r.projectId);
                need(u);
                Member to = r.userFromType == 1 ? member(r.userInvitationId)
                        : r.userFromType == 2 ? pick(db.members, x -> r.userInvitationId.equals(x.facebookId), "Kullanıcı")
                        : r.userFromType == 3 ? byPhone(phone(r.userInvitationId)) : null;
                String phone = to != null ? to.phoneNumber : phone(r.userInvitationId);
                if (r.userFromType != 3 && to == null || phone.isEmpty()) throw bad();
                if (to == u) throw new Fail(416, "Kendinizi davet edemezsiniz.");
                Group g = group(p.id, u.id);
                if (g != null && !g.owner.equals(u.id)) throw new Fail(416, "Sadece grup sahibi davet gönderebilir.");
                if (g != null && to != null && g.members.contains(to.id)) throw new Fail(416, "Bu kişi zaten grubunuzda.");
                if (g != null && g.members.size() >= GROUP_MAX) throw full();
                String gid = join(p.id, u).id;
                if (invitations.stream().anyMatch(v -> v.groupId.equals(gid) && v.phone.equals(phone) && v.status == 3)) {
                    throw new Fail(416, "Bu kişiye zaten davet gönderdiniz.");
                }
                invitations.removeIf(v -> v.groupId.equals(gid) && v.phone.equals(phone));
                Invitation v = new Invitation();
                v.id = next();
                v.projectId = p.id;
                v.groupId = gid;
                v.from = u.id;
                v.to = to == null ? null : to.id;
                v.phone = phone;
                v.status = 3;
                invitations.add(v);
                if (to != null) inviteNote(v);
                else sms(phone, fullName(u) + " sizi \"" + p.name + "\" projesindeki grubuna davet etti. Referans kodu: " + u.referenceCode);
                return null;
            }
            case "/Projects/GetUsersForInvitation": {
                Group g = group(project(arg).id, need(u).id);
                List<Object> list = new ArrayList<>();
                for (Invitation v : invitations) {
                    if (g != null && v.groupId.equals(g.id)) list.add(user(v.to == null ? null : member(v.to), v.phone, v, v.status));
                }
                if (list.isEmpty()) throw new Fail(404, "Henüz davet gönderilmedi.");
                return list;
            }
            case "/Projects/GetRelatedUsersForInvitation": {
                Group g = group(project(arg).id, need(u).id);
                List<Object> list = new ArrayList<>();
                for (Member x : db.members) {
                    boolean invited = invitations.stream().anyMatch(v -> u.id.equals(v.from) && x.id.equals(v.to) || x.id.equals(v.from) && u.id.equals(v.to));
                    if (x == u || !(invited || together(u, x) || u.id.equals(x.invitedBy) || x.id.equals(u.invitedBy))) continue;
                    Invitation last = null;
                    for (Invitation v : invitations) if (g != null && v.groupId.equals(g.id) && v.phone.equals(x.phoneNumber)) last = v;
                    list.add(user(x, x.phoneNumber, last, g != null && g.members.contains(x.id) ? 2 : last == null ? 1 : last.status));
                }
                if (list.isEmpty()) throw new Fail(404, "Davet edebileceğiniz kişi bulunamadı.");
                return list;
            }
            case "/Projects/CancelInvitation": {
                Invitation v = invitation(r.invitationId);
                if (!v.from.equals(need(u).id) || v.status != 3) throw new Fail(416, "Bu davet iptal edilemez.");
                v.status = 5;
                notes.removeIf(n -> v.id.equals(n.invitationId));
                return null;
            }
            case "/Projects/AcceptInvitation":
            case "/Projects/RejectInvitation": {
                Invitation v = invitation(arg);
                if (!need(u).id.equals(v.to) || v.status != 3) throw new Fail(416, "Bu davet artık geçerli değil.");
                boolean accept = path.endsWith("AcceptInvitation");
                if (accept) {
                    Group g = pick(db.groups, x -> x.id.equals(v.groupId), "Grup"), old = group(v.projectId, u.id);
                    if (g.members.size() >= GROUP_MAX) throw full();
                    if (old != null && old.members.size() > 1) throw new Fail(416, "Bu projede zaten bir grubunuz var.");
                    if (old != null) {
                        db.groups.remove(old);
                        invitations.stream().filter(x -> x.groupId.equals(old.id) && x.status == 3).forEach(x -> x.status = 5);
                    }
                    g.members.add(u.id);
                }
                v.status = accept ? 2 : 4;
                note(v.projectId, v.from, 1, "<b>" + fullName(u) + "</b> davetinizi " + (accept ? "kabul etti." : "reddetti."), null);
                return null;
            }
            case "/Projects/GetProjectNotifications": {
                String pid = project(arg).id, uid = need(u).id;
                List<Object> list = new ArrayList<>();
                for (int i = notes.size() - 1; i >= 0; i--) {
                    Note n = notes.get(i);
                    if (!n.userId.equals(uid) || !n.projectId.equals(pid)) continue;
                    list.add(m("invitationId", n.invitationId, "type", n.type, "notification", n.text, "isRead", n.read));
                    n.read = true;
                }
                if (list.isEmpty()) throw new Fail(404, "Bildiriminiz bulunmuyor.");
                return list;
            }
            case "/Projects/GetBlog": {
                Blog b = pick(db.blogs, x -> x.id.equals(arg), "Blog yazısı");
                return m("id", b.id, "caption", b.caption, "description", b.description,
                        "media", m("_id", b.id, "type", b.media.type, "url", b.media.url, "thumbnailUrl", b.media.thumbnailUrl));
            }
            default:
                throw bad();
        }
    }

    Map<String, Object> project(Project p, Member u, boolean full) {
        Group g = u == null ? null : group(p.id, u.id);
        List<Object> friends = new ArrayList<>(), ideas = new ArrayList<>();
        for (String f : g == null ? List.<String>of() : g.members) {
            if (!f.equals(u.id)) friends.add(m("id", f, "fullName", fullName(member(f)), "profileImage", member(f).imageUrl));
        }
        for (Idea i : db.ideas) if (g != null && i.projectId.equals(p.id) && g.members.contains(i.userId)) ideas.add(idea(i, u, false));
        int unread = 0;
        for (Note n : notes) if (u != null && n.userId.equals(u.id) && n.projectId.equals(p.id) && !n.read) unread++;
        return m("id", p.id, "name", p.name, "deadline", p.deadline, "remainingTime", remaining(p.deadline), "notificationCount", unread,
                "isInvolved", g != null, "isGroupOwner", g != null && g.owner.equals(u.id), "friends", friends, "medias", p.medias,
                "details", full ? p.details : p.details.isEmpty() ? "" : p.details.get(0).description,
                "ideas", full ? ideas : String.valueOf(ideas.size()));
    }

    static Map<String, Object> idea(Idea i, Member u, boolean full) {
        Map<String, Object> o = m("id", i.id, "projectId", i.projectId, "caption", i.caption, "idea", i.idea, "likeCount", i.stars.size(),
                "ownStarCount", i.stars.getOrDefault(u.id, 0), "commentCount", i.comments.size(), "ownIdea", i.userId.equals(u.id));
        if (full) {
            List<Object> comments = new ArrayList<>();
            for (Comment c : i.comments) comments.add(m("id", c.id, "comment", c.comment, "isOwn", c.userId.equals(u.id)));
            o.put("comments", comments);
        }
        return o;
    }

    static Map<String, Object> user(Member x, String phone, Invitation v, int status) {
        return m("userId", x == null ? null : x.id, "userName", x == null ? phone : fullName(x), "phoneNumber", phone,
                "facebookId", x == null ? null : x.facebookId, "imageUrl", x == null ? null : x.imageUrl,
                "invitationId", v == null ? null : v.id, "invitationStatus", status);
    }

    Map<String, Object> tokenData(Session s) {
        Map<String, Object> o = m("token", s.token, "tokenExpireDate", time(expires(s)), "referenceCode", s.ref);
        if (s.userId != null) {
            Member u = member(s.userId);
            o.putAll(m("referenceCode", u.referenceCode, "name", u.name, "lastName", u.lastName, "verifyStatus", u.verifyStatus,
                    "imageUrl", u.imageUrl, "point", u.point, "badge", u.badge));
        }
        return o;
    }

    Session open(Member u) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = u == null ? null : u.id;
        s.ref = u == null ? "G" + (10000 + random.nextInt(90000)) : u.referenceCode;
        s.expires = System.currentTimeMillis() + lifetime;
        tokens.put(s.token, s);
        return s;
    }

    void profile(Member u, Req r) {
        u.name = or(r.name, u.name);
        u.lastName = or(r.lastName, u.lastName);
        u.birthDate = or(birthDate(r.birthDate), u.birthDate);
        u.email = or(r.email, u.email);
        u.education = or(r.education, u.education);
        u.work = or(r.work, u.work);
        u.maritalStatus = or(r.maritalStatus, u.maritalStatus);
        u.facebookId = or(r.facebookId, u.facebookId);
        u.pushToken = or(r.pushToken, u.pushToken);
        u.pushHardwareId = or(r.pushHardwareId, u.pushHardwareId);
        u.pushUserId = or(r.pushUserId, u.pushUserId);
        u.gender = r.gender != 0 ? r.gender : u.gender;
        if (!blank(r.imageData)) {
            String name = "u" + u.id + "-" + next() + ".jpg";
            uploads.put(name, Base64.getMimeDecoder().decode(r.imageData));
            u.imageUrl = base + "/uploads/" + name;
        } else {
            u.imageUrl = or(r.imageUrl, u.imageUrl);
        }
    }

    void inviteNote(Invitation v) {
        note(v.projectId, v.to, 4, "<b>" + fullName(member(v.from)) + "</b> sizi <b>" + project(v.projectId).name + "</b> projesindeki grubuna davet etti.", v.id);
    }

    void note(String projectId, String userId, int type, String text, String invitationId) {
        Note n = new Note();
        n.projectId = projectId;
        n.userId = userId;
        n.type = type;
        n.text = text;
        n.invitationId = invitationId;
        notes.add(n);
    }

    void sms(String phone, String text) {
        String line = "SMS to " + phone + ": " + text;
        sms.add(line);
        System.out.println(line);
    }

    Group join(String projectId, Member u) {
        Group g = group(projectId, u.id);
        if (g == null) {
            g = new Group();
            g.id = next();
            g.projectId = projectId;
            g.owner = u.id;
            g.members = new ArrayList<>(List.of(u.id));
            db.groups.add(g);
        }
        return g;
    }

    Group group(String projectId, String userId) {
        return db.groups.stream().filter(g -> g.projectId.equals(projectId) && g.members.contains(userId)).findFirst().orElse(null);
    }

    boolean together(Member a, Member b) {
        return a != b && db.groups.stream().anyMatch(g -> g.members.contains(a.id) && g.members.contains(b.id));
    }

    Idea own(String id, Member u) {
        Idea i = idea(id);
        if (!i.userId.equals(need(u).id)) throw new Fail(415, "Bu fikir size ait değil.");
        return i;
    }

    Member byPhone(String phone) { return db.members.stream().filter(x -> x.phoneNumber.equals(phone)).findFirst().orElse(null); }

    Member known(String phone) {
        Member n = byPhone(phone(phone));
        if (n == null) throw new Fail(411, "Bu telefon numarası ile kayıtlı üye bulunamadı.");
        return n;
    }

    Member member(String id) { return pick(db.members, x -> x.id.equals(id), "Kullanıcı"); }

    Project project(String id) { return pick(db.projects, x -> x.id.equals(id), "Proje"); }

    Idea idea(String id) { return pick(db.ideas, x -> x.id.equals(id), "Fikir"); }

    Invitation invitation(String id) { return pick(invitations, x -> x.id.equals(id), "Davet"); }

    static <T> T pick(List<T> list, Predicate<T> test, String what) {
        return list.stream().filter(test).findFirst().orElseThrow(() -> new Fail(417, what + " bulunamadı."));
    }

    long expires(Session s) { return s.expires; }

    String next() { return String.valueOf(++seq); }

    static Member need(Member u) {
        if (u == null) throw denied();
        return u;
    }

    static String remaining(String deadline) {
        Duration d = Duration.between(LocalDateTime.now(), LocalDateTime.parse(deadline));
        if (d.isNegative()) return "Süre doldu";
        return d.toDays() > 0 ? d.toDays() + " gün kaldı" : d.toHours() > 0 ? d.toHours() + " saat kaldı" : d.toMinutes() + " dakika kaldı";
    }

    static String time(long millis) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME); }

    static String phone(String p) {
        p = p == null ? "" : p.replaceAll("\\D", "");
        return p.length() > 10 ? p.substring(p.length() - 10) : p;
    }

    static String password(String p) {
        if (p == null || p.length() < 4 || p.length() > 8) throw new Fail(400, "Şifre 4-8 karakter olmalıdır.");
        return p;
    }

    /** The app sends a picked birthday as MM/dd/yy and reads it back as yyyy-MM-dd'T'HH:mm:ss'Z'. */
    static String birthDate(String d) {
        if (d == null || !d.matches("\\d\\d/\\d\\d/\\d\\d")) return d;
        int yy = Integer.parseInt(d.substring(6));
        return (yy > LocalDate.now().getYear() % 100 ? 1900 : 2000) + yy + "-" + d.substring(0, 2) + "-" + d.substring(3, 5) + "T00:00:00Z";
    }

    static String fullName(Member x) { return x.name + " " + x.lastName; }

    static String or(String value, String old) { return value != null ? value : old; }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static Fail denied() { return new Fail(403, "Oturumunuz geçerli değil, lütfen giriş yapın."); }

    static Fail bad() { return new Fail(400, "Geçersiz istek."); }

    static Fail full() { return new Fail(416, "Grup en fazla " + GROUP_MAX + " kişi olabilir."); }

    static Map<String, Object> m(Object... pairs) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }
}
