/*
 * Chapter model for the TestModel package, parallel to Model.SubjectChapter but reading
 * ChapterName and chapterid and holding this package's ChapterTopic type, so the two classes are
 * not interchangeable.
 */
package calrenor.io.gnlgjc.TestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectChapter {
    @SerializedName("ChapterName")
    @Expose
    private String chapterName;
    @SerializedName("chapterid")
    @Expose
    private String chapterid;

    /**
     * Null until it is set or filled by Gson; an absent ChapterTopic key leaves it null rather
     * than empty.
     */
    @SerializedName("ChapterTopic")
    @Expose
    private List<ChapterTopic> chapterTopic = null;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public List<ChapterTopic> getChapterTopic() {
        return chapterTopic;
    }

    public void setChapterTopic(List<ChapterTopic> chapterTopic) {
        this.chapterTopic = chapterTopic;
    }
}
