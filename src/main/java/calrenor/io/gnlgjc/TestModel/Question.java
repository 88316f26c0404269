package calrenor.io.gnlgjc.TestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one question, used three ways: read from the offline test and previous-paper
 * files, read from the online test API, and written back whole (with the answer state below) to
 * the result and practice files, which are read again with this same class. The state fields are
 * therefore ordinary serialised fields, not transient.
 */
public class Question {

    /**
     * Question and options are HTML fragments.
     */
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * The options keep these key names so that correctanswer and selectedAnswer can name one of
     * them, such as "option3".
     */
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;

    /**
     * "option1".."option4". Offline files use "correctanswer", the online API "correct_answer";
     * both land in this one field, returned by getCorrectanswer and getCorrectAnswer alike.
     */
    @SerializedName(value = "correctanswer", alternate = {"correct_answer"})
    @Expose
    private String correctanswer;
    /**
     * Null when "explanation" is absent.
     */
    @SerializedName("explanation")
    @Expose
    private String explanation;

    // Online test only.
    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_group")
    @Expose
    private String subjectGroup;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    /**
     * Seconds already spent, as sent by the server.
     */
    @SerializedName("time_taken")
    @Expose
    private String time_taken;
    /**
     * "not_visited_div", "not_answered_div", "answered_div", "markedrview_div" or
     * "answered_marked_div".
     */
    @SerializedName("style")
    @Expose
    private String style;

    /**
     * "blank" or "option1".."option4" while a test runs; the online API sends "" when unanswered.
     */
    @SerializedName("selected_answer")
    @Expose
    private String selectedAnswer;

    // Per-test state kept by the app.
    /**
     * Milliseconds.
     */
    @SerializedName("timetaken")
    @Expose
    private long timetaken;
    /**
     * A missing key leaves primitives at 0 or false. Result and practice files are read back
     * through these same serialized names.
     */
    @SerializedName("quesNO")
    @Expose
    private int quesNO;
    @SerializedName("proceed")
    @Expose
    private boolean proceed;
    @SerializedName("reviewflag")
    @Expose
    private boolean reviewflag;
    @SerializedName("visitedflag")
    @Expose
    private boolean visitedflag;

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }

    public String getCorrectAnswer() {
        return correctanswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getQuestionID() {
        return questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectGroup() {
        return subjectGroup;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTime_taken() {
        return time_taken;
    }

    public String getStyle() {
        return style;
    }

    /**
     * The value is stored unchecked; the five style names are not enforced here.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    /**
     * The value is not checked. Keep to "blank" or "option1".."option4" so it can be compared with
     * correctanswer.
     */
    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public long getTimetaken() {
        return timetaken;
    }

    /**
     * Milliseconds, unlike the seconds held in time_taken.
     */
    public void setTimetaken(long timetaken) {
        this.timetaken = timetaken;
    }

    public int getQuesNO() {
        return quesNO;
    }

    public void setQuesNO(int quesNO) {
        this.quesNO = quesNO;
    }

    public boolean isProceed() {
        return proceed;
    }

    public void setProceed(boolean proceed) {
        this.proceed = proceed;
    }

    public boolean isReviewflag() {
        return reviewflag;
    }

    public void setReviewflag(boolean reviewflag) {
        this.reviewflag = reviewflag;
    }

    public boolean isVisitedflag() {
        return visitedflag;
    }

    public void setVisitedflag(boolean visitedflag) {
        this.visitedflag = visitedflag;
    }
}
