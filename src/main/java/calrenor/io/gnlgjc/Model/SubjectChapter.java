/*
 * Gson model for one chapter of a Model.Subject, holding the chapter's name, its id and a list of
 * ChapterTopic objects from this same package.
 */
package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectChapter {

    /**
     * These keys start lowercase (chapterName, subjectchapterid), unlike the capitalized
     * ChapterTopic key below, and each must match the JSON exactly.
     */
    @SerializedName("chapterName")
    @Expose
    private String chapterName;

    @SerializedName("subjectchapterid")
    @Expose
    private String subjectchapterid;

    /**
     * Null when the JSON has no ChapterTopic key, not an empty list.
     */
    @SerializedName("ChapterTopic")
    @Expose
    private List<ChapterTopic> chapterTopic = null;

    public List<ChapterTopic> getChapterTopic() {
        return chapterTopic;
    }

    public void setChapterTopic(List<ChapterTopic> chapterTopic) {
        this.chapterTopic = chapterTopic;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSubjectchapterid() {
        return subjectchapterid;
    }

    public void setSubjectchapterid(String subjectchapterid) {
        this.subjectchapterid = subjectchapterid;
    }

}
