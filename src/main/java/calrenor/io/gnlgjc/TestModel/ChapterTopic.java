package calrenor.io.gnlgjc.TestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a topic in the test hierarchy, holding its questions. Keys are "TopicName" and
 * "Questions", unlike Model.ChapterTopic.
 */
public class ChapterTopic {

    /**
     * Null when "TopicName" is absent.
     */
    @SerializedName("TopicName")
    @Expose
    private String topicName;

    /**
     * Stays null when "Questions" is missing; callers addAll it without a check.
     */
    @SerializedName("Questions")
    @Expose
    private List<Question> questions = null;

    public String getTopicName() {
        return topicName;
    }

    /**
     * This returns the field itself, not a copy, so changes made through it stay in this topic.
     */
    public List<Question> getQuestions() {
        return questions;
    }
}
