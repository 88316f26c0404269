package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the topic-access list ("TopicArray"). Every value is kept as a String,
 * including the ids; SQLite's INTEGER affinity converts them when DatabaseHandler stores the row.
 * The table's columns are NOT NULL, so a missing key makes the insert drop the row.
 */
public class TopicObj {

    @SerializedName("topic_id")
    @Expose
    private String topicId;
    /**
     * This is a String here but an Integer in StudentObj, so String.equals between the two is
     * always false. Convert one side before comparing.
     */
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("chapter_id")
    @Expose
    private String chapterId;
    @SerializedName("chapter_name")
    @Expose
    private String chapterName;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("class_name")
    @Expose
    private String className;
    /**
     * SQLite's INTEGER affinity stores a numeric id such as "12" as the integer 12; a non-numeric
     * id stays text.
     */
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;

    public String getTopicId() {
        return topicId;
    }

    public String getClassId() {
        return classId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
