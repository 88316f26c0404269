/*
 * Holds the content for one topic, keyed by topicid: question-and-answer text, important points
 * and textbook content, each read by Gson as a single string.
 */
package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicNotes {

    @SerializedName("topicid")
    @Expose
    private String topicid;
    /**
     * The three content fields are plain strings passed through untouched, with no formatting or
     * markup handling in this class, and each is null when its key is missing.
     */
    @SerializedName("questionsanswercontent")
    @Expose
    private String questionsanswercontent;
    @SerializedName("importantpointscontent")
    @Expose
    private String importantpointscontent;
    @SerializedName("textbookcontent")
    @Expose
    private String textbookcontent;

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getQuestionsanswercontent() {
        return questionsanswercontent;
    }

    public void setQuestionsanswercontent(String questionsanswercontent) {
        this.questionsanswercontent = questionsanswercontent;
    }

    public String getImportantpointscontent() {
        return importantpointscontent;
    }

    public void setImportantpointscontent(String importantpointscontent) {
        this.importantpointscontent = importantpointscontent;
    }

    public String getTextbookcontent() {
        return textbookcontent;
    }

    public void setTextbookcontent(String textbookcontent) {
        this.textbookcontent = textbookcontent;
    }

}
