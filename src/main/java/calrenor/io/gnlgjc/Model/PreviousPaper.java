package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import calrenor.io.gnlgjc.TestModel.Question;

/**
 * Gson model for one subject file of a previous paper: its name and its questions.
 */
public class PreviousPaper {

    /**
     * Keys are case-sensitive: this is "SubjectName", not the "subject_name" that Question uses.
     */
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    /**
     * Stays null when "Questions" is missing.
     */
    @SerializedName("Questions")
    @Expose
    private List<Question> questions = null;

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Check for null before iterating.
     */
    public List<Question> getQuestions() {
        return questions;
    }
}
