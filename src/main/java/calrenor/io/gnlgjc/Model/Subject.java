/*
 * Gson model for a subject that nests its list of SubjectChapter entries under the subject's name
 * and id.
 */
package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subject {

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * Starts null and stays null if SubjectChapters is absent, so callers must check it before
     * iterating.
     */
    @SerializedName("SubjectChapters")
    @Expose
    private List<SubjectChapter> subjectChapters = null;

    /**
     * Gson matches keys case-sensitively, so this field reads only Subjectid with a capital S, not
     * subjectid.
     */
    @SerializedName("Subjectid")
    @Expose
    private String subjectid;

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
