/*
 * Carries one score result deserialized by Gson, mapping the score, the correct, wrong and
 * not-answered tallies, and the subject group from their JSON keys to fields.
 */
package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScoreObj {
    /**
     * Every field, counts included, is a String, so callers must parse numbers themselves;
     * Integer.parseInt on the null left by an absent key throws NumberFormatException.
     */
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("wrong_answers")
    @Expose
    private String wrongAnswers;
    @SerializedName("correct_answers")
    @Expose
    private String correctAnswers;
    @SerializedName("subject_group")
    @Expose
    private String subjectGroup;

    /**
     * Like the other fields, this stays null when the JSON omits its key.
     */
    @SerializedName("not_answered")
    @Expose
    private String notAnswered;


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(String wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(String correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public String getSubjectGroup() {
        return subjectGroup;
    }

    public void setSubjectGroup(String subjectGroup) {
        this.subjectGroup = subjectGroup;
    }

    public String getNotAnswered() {
        return notAnswered;
    }

    public void setNotAnswered(String notAnswered) {
        this.notAnswered = notAnswered;
    }


}
