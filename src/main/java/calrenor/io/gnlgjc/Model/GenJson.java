package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the root of an offline subject file: a list of Model.Subject under "Subjects".
 */
public class GenJson {

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("Subjects")
    @Expose
    private List<Subject> subjects = null;

    /**
     * Check for null before iterating: a file without "Subjects" yields null here, not an empty
     * list.
     */
    public List<Subject> getSubjects() {
        return subjects;
    }
}
