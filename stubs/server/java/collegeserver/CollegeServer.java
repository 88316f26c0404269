// Stands in for the college's server (the real one is not available): a small HTTP server over
// the JSON files in its data directory, answering the app's requests (login, profile, deploy
// date, topic access list, course content zip, online tests and their results).
package collegeserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CollegeServer {

    /** A failed request: HTTP status and the message sent back as {"StatusCode","message"}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One entry of students.json. */
    static class Student {
        String studentId, password, studentName, studentEmail, courseId, courseName;
        int classId;
        String classCourseSectionId, branchId;
    }

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Student> students = new HashMap<>();
    private final Map<String, String> deployDates = new HashMap<>();
    private final OnlineTests onlineTests;

    private CollegeServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        List<Student> list = GSON.fromJson(readFile(new File(dataDir, "students.json")),
                new TypeToken<List<Student>>() { }.getType());
        for (Student s : list) {
            students.put(s.studentId, s);
        }
        onlineTests = new OnlineTests(readFile(new File(dataDir, "tests.json")), students);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
    }

    public static CollegeServer start(int port, File dataDir) {
        try {
            CollegeServer server = new CollegeServer(port, dataDir);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the college server stand-in: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dir);
        System.out.println("College server stand-in on http://localhost:" + port + "/ , data " + dir.getAbsolutePath());
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int code;
        try {
            code = route(ex, method, path.startsWith("/") ? path.substring(1) : path);
        } catch (ApiError e) {
            code = sendError(ex, e.code, e.getMessage());
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            code = sendError(ex, 500, "Server error: " + e);
        }
        System.out.println(method + " " + path + " -> " + code);
        ex.close();
    }

    private int route(HttpExchange ex, String method, String path) throws IOException {
        String[] p = path.split("/", -1);
        boolean post = method.equals("POST");
        if (path.equals("api/student/login") && post) {
            return sendJson(ex, 200, login(body(ex)));
        } else if (path.equals("api/student/profile") && post) {
            return sendJson(ex, 200, profile(body(ex)));
        } else if (path.equals("api/student/deploydate") && post) {
            return sendJson(ex, 200, deployDate(body(ex)));
        } else if (path.startsWith("api/topics/access/") && p.length == 5 && !post) {
            JsonObject topics = accessList(p[3], p[4]);
            return sendJson(ex, Integer.parseInt(topics.get("StatusCode").getAsString()), topics);
        } else if (path.startsWith("api/content/download/") && p.length == 4 && !post) {
            return sendZip(ex, p[3]);
        } else if (path.startsWith("api/onlinetest/assigned/") && p.length == 4 && !post) {
            JsonObject out = ok();
            out.add("TestArray", onlineTests.assignedTests(student(p[3])));
            return sendJson(ex, 200, out);
        } else if (path.equals("api/onlinetest/questions/assign") && post) {
            return sendJson(ex, 200, onlineTests.assign(body(ex)));
        } else if (path.startsWith("api/onlinetest/questions/") && p.length == 6 && !post) {
            return sendJson(ex, 200, onlineTests.questions(p[3], student(p[4]), p[5]));
        } else if (path.equals("api/onlinetest/answer") && post) {
            return sendJson(ex, 200, onlineTests.answer(body(ex)));
        } else if (path.equals("api/onlinetest/submit") && post) {
            return sendJson(ex, 200, onlineTests.submit(body(ex)));
        } else if (path.startsWith("api/onlinetest/result/") && p.length == 6 && !post) {
            JsonObject out = ok();
            out.add("SubjectRecord", onlineTests.result(p[3], p[4], student(p[5])));
            return sendJson(ex, 200, out);
        }
        throw new ApiError(404, "No such request: " + method + " /" + path);
    }

    // ---- students ----

    Student student(String id) {
        Student s = students.get(id);
        if (s == null) {
            throw new ApiError(404, "Unknown student " + id);
        }
        return s;
    }

    private JsonObject login(JsonObject body) {
        Student s = students.get(OnlineTests.str(body, "studentId"));
        String password = OnlineTests.str(body, "password");
        if (s == null || password == null || !password.equals(s.password)) {
            throw new ApiError(401, "Invalid Student Id or Password");
        }
        JsonObject out = ok();
        out.add("Student", publicView(s));
        return out;
    }

    private JsonObject profile(JsonObject body) {
        Student s = student(OnlineTests.need(body, "studentId"));
        String name = OnlineTests.str(body, "studentName");
        String password = OnlineTests.str(body, "password");
        if (name != null && !name.trim().isEmpty()) {
            s.studentName = name.trim();
        }
        if (password != null && !password.isEmpty()) {
            s.password = password;
        }
        JsonObject out = ok();
        out.addProperty("message", "Profile Updated");
        out.add("Student", publicView(s));
        return out;
    }

    private JsonObject deployDate(JsonObject body) {
        Student s = student(OnlineTests.need(body, "studentId"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        deployDates.put(s.studentId, today);
        JsonObject out = ok();
        out.addProperty("message", "Deploy date updated");
        out.addProperty("deploy_date", today);
        return out;
    }

    private static JsonObject publicView(Student s) {
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        o.remove("password");
        return o;
    }

    // ---- topic access list and course content ----

    private JsonObject accessList(String section, String branch) throws IOException {
        JsonObject all = new JsonParser().parse(readFile(new File(dataDir, "access.json"))).getAsJsonObject();
        JsonElement topics = all.get(section + "/" + branch);
        if (topics == null || !topics.isJsonArray() || topics.getAsJsonArray().size() == 0) {
            JsonObject out = error(404, "No topics for section " + section + " and branch " + branch);
            out.add("TopicArray", new JsonArray());
            return out;
        }
        JsonObject out = ok();
        out.add("TopicArray", topics);
        return out;
    }

    private int sendZip(HttpExchange ex, String courseId) throws IOException {
        File root = new File(new File(dataDir, "content"), courseId);
        if (!courseId.matches("[A-Za-z0-9_-]+") || !root.isDirectory()) {
            throw new ApiError(404, "No content for course " + courseId);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, root, "");
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"course_" + courseId + ".zip\"");
        return send(ex, 200, bytes.toByteArray());
    }

    /** Writes each directory entry before the entries inside it (the app's unzip needs that). */
    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File f : children) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            String name = prefix + f.getName();
            if (f.isDirectory()) {
                zip.putNextEntry(new ZipEntry(name + "/"));
                zip.closeEntry();
                addToZip(zip, f, name + "/");
            } else {
                zip.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(f)) {
                    copy(in, zip);
                }
                zip.closeEntry();
            }
        }
    }

    // ---- plumbing ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", "200");
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", String.valueOf(code));
        o.addProperty("status", "FAILED");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        copy(ex.getRequestBody(), buf);
        try {
            JsonElement e = new JsonParser().parse(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new ApiError(400, "The body must be a JSON object");
    }

    private static int sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        return send(ex, code, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int sendError(HttpExchange ex, int code, String message) throws IOException {
        return sendJson(ex, code, error(code, message));
    }

    private static int send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return code;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    static String readFile(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
