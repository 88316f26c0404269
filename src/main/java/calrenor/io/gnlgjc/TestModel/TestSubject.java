/*
 * Top-level subject model in the TestModel package, grouping this package's SubjectChapter list
 * under a subject name and id.
 */
package calrenor.io.gnlgjc.TestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestSubject {
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * Reads lowercase subjectid, whereas Model.Subject reads Subjectid; because Gson matches keys
     * exactly, the same JSON fills only one of the two.
     */
    @SerializedName("subjectid")
    @Expose
    private String subjectid;
    /**
     * Null when SubjectChapters is absent from the JSON.
     */
    @SerializedName("SubjectChapters")
    @Expose
    private List<SubjectChapter> subjectChapters = null;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<SubjectChapter> getSubjectChapters() {
        return subjectChapters;
    }

    public void setSubjectChapters(List<SubjectChapter> subjectChapters) {
        this.subjectChapters = subjectChapters;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }
}
