package calrenor.io.gnlgjc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the logged-in student, as sent by the login API and stored as JSON under
 * "studentObj" in the "gnlgjcCredentials" preferences. classId is a boxed Integer (1 or 2); every
 * other field is a String and becomes null when its key is missing.
 */
public class StudentObj {

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_name")
    @Expose
    private String studentName;
    @SerializedName("student_email")
    @Expose
    private String studentEmail;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    /**
     * "MPC" or "BiPC"; callers compare it ignoring case with R.string.mpc / R.string.bipc.
     */
    @SerializedName("course_name")
    @Expose
    private String courseName;
    /**
     * Boxed, so a missing "class_id" gives null; unboxing it into an int throws a
     * NullPointerException.
     */
    @SerializedName("class_id")
    @Expose
    private Integer classId;
    @SerializedName("class_course_section_id")
    @Expose
    private String classCourseSectionId;
    @SerializedName("branch_id")
    @Expose
    private String branchId;

    /**
     * ProfileActivity shows this id as the admission number and sends it back as "studentId".
     */
    public String getStudentId() {
        return studentId;
    }

    /**
     * There is no setter. ProfileActivity renames the student by editing "student_name" in the
     * saved JSON, so that key must stay in step with this field.
     */
    public String getStudentName() {
        return studentName;
    }

    public String getStudentEmail() {
        return studentEmail;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public Integer getClassId() {
        return classId;
    }

    public String getClassCourseSectionId() {
        return classCourseSectionId;
    }

    public String getBranchId() {
        return branchId;
    }
}
