// Stands in for the college's server (the real one is not available): the online tests of
// tests.json and each student's answer sheets, kept in memory for the server's life, with the
// scores and ranks computed from the saved answers.
package collegeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import collegeserver.CollegeServer.ApiError;
import collegeserver.CollegeServer.Student;

class OnlineTests {

    static final DateTimeFormatter END_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One entry of tests.json. */
    static class Test {
        int testId;
        String testName, testDate, testTime, testEndTime;
        int duration;
        String testCategory, testType;
        int correctMarks, wrongMarks, numQuestions;
        String testInstructions;
        List<String> classCourseSectionIds;
        List<Question> questions;
    }

    static class Question {
        int questionId;
        String question, option1, option2, option3, option4, correctAnswer, explanation;
        String subjectId, subjectGroup, subjectName;
    }

    /** The review flags are kept as sent and returned with the questions, as the stored answer row. */
    static class Answer {
        String selectedAnswer = "", style = "not_visited_div", timeTaken = "0";
        boolean isMarked, isAnsweredMarked;
    }

    /** One student's sheet for one test. */
    static class Sheet {
        final Set<Integer> assigned = new LinkedHashSet<>();
        final Map<Integer, Answer> answers = new HashMap<>();
        boolean completed;
    }

    /** Counts for one subject group, or for the whole test. */
    static class Score {
        final String group;
        int right, wrong, unanswered;
        long seconds;

        Score(String group) {
            this.group = group;
        }

        int marks(Test t) {
            return right * t.correctMarks - wrong * t.wrongMarks;
        }

        JsonObject toJson(Test t) {
            JsonObject o = new JsonObject();
            o.addProperty("subject_group", group);
            o.addProperty("score", String.valueOf(marks(t)));
            o.addProperty("correct_answers", String.valueOf(right));
            o.addProperty("wrong_answers", String.valueOf(wrong));
            o.addProperty("not_answered", String.valueOf(unanswered));
            return o;
        }
    }

    private final Map<Integer, Test> tests = new LinkedHashMap<>();
    private final Map<String, Student> students;
    private final Map<String, Sheet> sheets = new HashMap<>();

    OnlineTests(String testsJson, Map<String, Student> students) {
        this.students = students;
        List<Test> list = CollegeServer.GSON.fromJson(testsJson, new TypeToken<List<Test>>() { }.getType());
        Set<Integer> questionIds = new LinkedHashSet<>();
        for (Test t : list) {
            LocalDateTime.parse(t.testEndTime, END_TIME);
            for (Question q : t.questions) {
                if (!questionIds.add(q.questionId) || !q.correctAnswer.matches("option[1-4]") || q.subjectGroup == null) {
                    throw new IllegalArgumentException("tests.json: bad question " + q.questionId);
                }
            }
            if (t.numQuestions != t.questions.size()) {
                System.out.println("tests.json: test " + t.testId + " num_questions differs from its questions");
            }
            tests.put(t.testId, t);
        }
    }

    // ---- requests ----

    synchronized JsonArray assignedTests(Student s) {
        JsonArray out = new JsonArray();
        for (Test t : tests.values()) {
            if (!t.classCourseSectionIds.contains(s.classCourseSectionId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("test_id", t.testId);
            o.addProperty("test_name", t.testName);
            o.addProperty("test_date", t.testDate);
            o.addProperty("test_time", t.testTime);
            o.addProperty("test_end_time", t.testEndTime);
            o.addProperty("duration", t.duration);
            o.addProperty("test_category", t.testCategory);
            o.addProperty("test_type", t.testType);
            o.addProperty("correct_marks", t.correctMarks);
            o.addProperty("wrong_marks", t.wrongMarks);
            o.addProperty("num_questions", t.questions.size());
            o.addProperty("test_instructions", t.testInstructions);
            o.addProperty("question_map", state(t, s));
            out.add(o);
        }
        return out;
    }

    synchronized JsonArray questions(String testId, Student s, String category) {
        Test t = test(testId, s);
        if (!t.testCategory.equalsIgnoreCase(category)) {
            throw new ApiError(404, "Test " + testId + " has no category " + category);
        }
        Sheet sheet = sheet(t, s);
        JsonArray out = new JsonArray();
        for (Question q : t.questions) {
            JsonObject o = CollegeServer.GSON.toJsonTree(q).getAsJsonObject();
            Answer a = sheet.answers.get(q.questionId);
            if (a == null) {
                a = new Answer();
            }
            o.addProperty("selected_answer", a.selectedAnswer);
            o.addProperty("style", a.style);
            o.addProperty("time_taken", a.timeTaken);
            o.addProperty("is_marked", a.isMarked);
            o.addProperty("is_answered_marked", a.isAnsweredMarked);
            out.add(o);
        }
        return out;
    }

    /** Assign: {"updatedRecords":[{"where":{"studentId","examId","questionId":"12,13"}}]}. */
    synchronized JsonObject assign(JsonObject body) {
        for (JsonElement e : records(body, "updatedRecords")) {
            JsonObject where = object(e.getAsJsonObject(), "where");
            Student s = student(need(where, "studentId"));
            Test t = test(need(where, "examId"), s);
            Sheet sheet = sheet(t, s);
            for (String id : need(where, "questionId").split(",")) {
                sheet.assigned.add(question(t, id.trim()).questionId);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("StatusCode", 200);
        out.addProperty("message", "Questions assigned");
        return out;
    }

    /** Answer: {"updatedRecords":[{"values":{...},"where":{"exam_id","student_id","question_id"}}]}. */
    synchronized JsonObject answer(JsonObject body) {
        for (JsonElement e : records(body, "updatedRecords")) {
            JsonObject where = object(e.getAsJsonObject(), "where");
            Student s = student(need(where, "student_id"));
            Test t = test(need(where, "exam_id"), s);
            Sheet sheet = openSheet(t, s);
            save(sheet, question(t, need(where, "question_id")), object(e.getAsJsonObject(), "values"));
        }
        JsonObject out = CollegeServer.ok();
        out.addProperty("message", "Answer saved");
        return out;
    }

    /** Submit: {"testId","studentId","insertRecords":[{"question_id","selected_answer","style","time_taken",...}]}. */
    synchronized JsonObject submit(JsonObject body) {
        Student s = student(need(body, "studentId"));
        Test t = test(need(body, "testId"), s);
        Sheet sheet = openSheet(t, s);
        for (JsonElement e : records(body, "insertRecords")) {
            Question q = question(t, need(e.getAsJsonObject(), "question_id"));
            save(sheet, q, e.getAsJsonObject());
            sheet.assigned.add(q.questionId);
        }
        sheet.completed = true;
        JsonObject out = CollegeServer.ok();
        out.addProperty("status", "SUCCESS");
        out.addProperty("message", "Test submitted");
        return out;
    }

    /** "subjects": one record per subject group; "chart": the total only; "rank". */
    synchronized JsonArray result(String kind, String testId, Student s) {
        Test t = test(testId, s);
        JsonArray out = new JsonArray();
        if (kind.equals("subjects")) {
            for (Map.Entry<String, Score> sc : scores(t, sheet(t, s)).entrySet()) {
                if (sc.getKey() != null) {
                    out.add(sc.getValue().toJson(t));
                }
            }
        } else if (kind.equals("chart")) {
            out.add(scores(t, sheet(t, s)).get(null).toJson(t));
        } else if (kind.equals("rank")) {
            List<Object[]> ranks = new ArrayList<>();
            for (Student other : students.values()) {
                Sheet sheet = sheets.get(t.testId + "/" + other.studentId);
                if (sheet != null && sheet.completed && t.classCourseSectionIds.contains(other.classCourseSectionId)) {
                    ranks.add(new Object[] {other, scores(t, sheet).get(null)});
                }
            }
            Collections.sort(ranks, (a, b) -> {
                Score x = (Score) a[1], y = (Score) b[1];
                int c = Integer.compare(y.marks(t), x.marks(t));
                c = c != 0 ? c : Long.compare(x.seconds, y.seconds);
                return c != 0 ? c : ((Student) a[0]).studentId.compareTo(((Student) b[0]).studentId);
            });
            for (Object[] r : ranks) {
                JsonObject o = new JsonObject();
                o.addProperty("student_name", ((Student) r[0]).studentName);
                o.addProperty("sum(result)", String.valueOf(((Score) r[1]).marks(t)));
                o.addProperty("student_id", ((Student) r[0]).studentId);
                out.add(o);
            }
        } else {
            throw new ApiError(404, "No such result: " + kind);
        }
        return out;
    }

    // ---- helpers ----

    private String state(Test t, Student s) {
        Sheet sheet = sheets.get(t.testId + "/" + s.studentId);
        if (sheet != null && sheet.completed) {
            return "Completed";
        } else if (sheet != null && (!sheet.assigned.isEmpty() || !sheet.answers.isEmpty())) {
            return "INPROGRESS";
        } else if (LocalDateTime.now().isAfter(LocalDateTime.parse(t.testEndTime, END_TIME))) {
            return "MISSED";
        }
        return "";
    }

    /** Per subject group in question order, plus the whole test under the key null. */
    private static Map<String, Score> scores(Test t, Sheet sheet) {
        Map<String, Score> out = new LinkedHashMap<>();
        Score total = new Score("TOTAL");
        for (Question q : t.questions) {
            Score group = out.get(q.subjectGroup);
            if (group == null) {
                group = new Score(q.subjectGroup);
                out.put(q.subjectGroup, group);
            }
            Answer a = sheet.answers.get(q.questionId);
            for (Score sc : new Score[] {group, total}) {
                if (a == null || a.selectedAnswer.isEmpty()) {
                    sc.unanswered++;
                } else if (a.selectedAnswer.equalsIgnoreCase(q.correctAnswer)) {
                    sc.right++;
                } else {
                    sc.wrong++;
                }
                sc.seconds += a == null ? 0 : Long.parseLong(a.timeTaken);
            }
        }
        out.put(null, total);
        return out;
    }

    private static void save(Sheet sheet, Question q, JsonObject values) {
        String selected = str(values, "selected_answer");
        selected = selected == null || selected.equalsIgnoreCase("blank") ? "" : selected.toLowerCase();
        if (!selected.isEmpty() && !selected.matches("option[1-4]")) {
            throw new ApiError(400, "Bad selected_answer " + selected + " for question " + q.questionId);
        }
        String time = str(values, "time_taken");
        long seconds;
        try {
            seconds = time == null ? 0 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Bad time_taken " + time + " for question " + q.questionId);
        }
        Answer a = new Answer();
        a.selectedAnswer = selected;
        a.style = str(values, "style") == null ? a.style : str(values, "style");
        a.timeTaken = String.valueOf(Math.max(0, seconds));
        a.isMarked = Boolean.parseBoolean(str(values, "is_marked"));
        a.isAnsweredMarked = Boolean.parseBoolean(str(values, "is_answered_marked"));
        sheet.answers.put(q.questionId, a);
    }

    private Student student(String id) {
        Student s = students.get(id);
        if (s == null) {
            throw new ApiError(404, "Unknown student " + id);
        }
        return s;
    }

    /** The test, if it is assigned to the student's section. */
    private Test test(String id, Student s) {
        Test t = null;
        try {
            t = tests.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException ignored) {
            // unknown below
        }
        if (t == null) {
            throw new ApiError(404, "Unknown test " + id);
        }
        if (!t.classCourseSectionIds.contains(s.classCourseSectionId)) {
            throw new ApiError(404, "Test " + id + " is not assigned to student " + s.studentId);
        }
        return t;
    }

    private static Question question(Test t, String id) {
        for (Question q : t.questions) {
            if (String.valueOf(q.questionId).equals(id)) {
                return q;
            }
        }
        throw new ApiError(404, "Test " + t.testId + " has no question " + id);
    }

    private Sheet sheet(Test t, Student s) {
        String key = t.testId + "/" + s.studentId;
        Sheet sheet = sheets.get(key);
        if (sheet == null) {
            sheet = new Sheet();
            sheets.put(key, sheet);
        }
        return sheet;
    }

    private Sheet openSheet(Test t, Student s) {
        Sheet sheet = sheet(t, s);
        if (sheet.completed) {
            throw new ApiError(409, "Test " + t.testId + " was already submitted by " + s.studentId);
        }
        return sheet;
    }

    private static JsonArray records(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonArray()) {
            throw new ApiError(400, "Missing array " + key);
        }
        for (JsonElement r : e.getAsJsonArray()) {
            if (!r.isJsonObject()) {
                throw new ApiError(400, key + " must hold objects");
            }
        }
        return e.getAsJsonArray();
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) {
            throw new ApiError(400, "Missing object " + key);
        }
        return e.getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, "Missing " + key);
        }
        return v;
    }
}
