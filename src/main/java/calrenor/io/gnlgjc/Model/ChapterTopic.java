package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a topic under Model.SubjectChapter. The id is also the name of the topic's notes
 * file and is matched against the accessible-topics table.
 */
public class ChapterTopic {

    @SerializedName("topicName")
    @Expose
    private String topicName;
    /**
     * Null when "chaptertopicid" is absent. This exact string names the topic's notes file, so it
     * must match that file name.
     */
    @SerializedName("chaptertopicid")
    @Expose
    private String chaptertopicid;

    public String getTopicName() {
        return topicName;
    }

    public String getChaptertopicid() {
        return chaptertopicid;
    }
}
