/*
 * Maps one student's name, id and summed result from JSON through Gson.
 */
package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentRank {
    @SerializedName("student_name")
    @Expose
    private String studentName;
    /**
     * The JSON key is the literal text sum(result), parentheses included, and Gson matches only
     * that exact name; the value is kept as a String rather than a number.
     */
    @SerializedName("sum(result)")
    @Expose
    private String sumResult;

    @SerializedName("student_id")
    @Expose
    private String studentId;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSumResult() {
        return sumResult;
    }

    public void setSumResult(String sumResult) {
        this.sumResult = sumResult;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }



}
