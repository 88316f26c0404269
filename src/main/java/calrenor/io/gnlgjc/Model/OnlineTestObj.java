/*
 * Holds one test's details as Gson reads them from or writes them to JSON. Each field's
 * @SerializedName gives its snake_case key, and @Expose marks the field for inclusion when the
 * Gson instance filters on that annotation. The getters and setters only read and write the
 * fields, with no checks or conversions, so every value is exactly what the JSON carried.
 */
package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineTestObj {


    /**
     * Getters and setters are kept apart from the fields they touch; the JSON key each one maps to
     * is on the matching field declaration further down.
     */
    public String getQuestionMap() {
        return questionMap;
    }

    public void setQuestionMap(String questionMap) {
        this.questionMap = questionMap;
    }

    public Integer getWrongMarks() {
        return wrongMarks;
    }

    public void setWrongMarks(Integer wrongMarks) {
        this.wrongMarks = wrongMarks;
    }

    public String getTestEndTime() {
        return testEndTime;
    }

    public void setTestEndTime(String testEndTime) {
        this.testEndTime = testEndTime;
    }



    public String getTestInstructions() {
        return testInstructions;
    }

    public void setTestInstructions(String testInstructions) {
        this.testInstructions = testInstructions;
    }
    /**
     * Numeric fields are boxed Integer, so a key missing from the JSON leaves them null, and
     * unboxing such a getter's result into an int throws NullPointerException.
     */
    @SerializedName("test_id")
    @Expose
    private Integer testId;
    @SerializedName("test_name")
    @Expose
    private String testName;

    @SerializedName("wrong_marks")
    @Expose
    private Integer wrongMarks;
    /**
     * Date and time values stay as raw strings, and nothing in this class parses or validates
     * them, so any comparison or arithmetic on them is up to the caller.
     */
    @SerializedName("test_date")
    @Expose
    private String testDate;

    public String getTestCategory() {
        return testCategory;
    }

    public void setTestCategory(String testCategory) {
        this.testCategory = testCategory;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    @SerializedName("test_category")
    @Expose
    private String testCategory;
    @SerializedName("test_type")
    @Expose
    private String testType;

    @SerializedName("duration")
    @Expose
    private Integer duration;

    @SerializedName("test_time")
    @Expose
    private String testTime;
    @SerializedName("num_questions")
    @Expose
    private Integer numQuestions;
    @SerializedName("test_end_time")
    @Expose
    private String testEndTime;
    @SerializedName("correct_marks")
    @Expose
    private Integer correctMarks;
    @SerializedName("test_instructions")
    @Expose
    private String testInstructions;

    /**
     * Kept as an opaque string; this class does not parse it into any structure.
     */
    @SerializedName("question_map")
    @Expose
    private String questionMap;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public Integer getNumQuestions() {
        return numQuestions;
    }

    public void setNumQuestions(Integer numQuestions) {
        this.numQuestions = numQuestions;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public Integer getCorrectMarks() {
        return correctMarks;
    }

    public void setCorrectMarks(Integer correctMarks) {
        this.correctMarks = correctMarks;
    }

    public Integer getTestId() {
        return testId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }




}
