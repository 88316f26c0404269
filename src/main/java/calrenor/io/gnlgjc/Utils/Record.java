/*
 * Holds one result row as a plain mutable value: strings such as _student, _testtype, _year, _sub,
 * _chap, _topic, _date and _timeaken, ints for question counts and marks, and a float percentage.
 * An object is filled by one of three constructors or field by field through the setters. Each
 * getter returns whatever was last stored. No field is checked or derived from another, and
 * Serializable lets the whole object pass through Java serialization.
 */
package calrenor.io.gnlgjc.Utils;

import java.io.Serializable;

public class Record implements Serializable {

    /**
     * The fields have package access, so classes in this package can read and write them directly
     * and skip the setters. _id is set by no constructor, only by set_id, so it stays 0 until that
     * is called.
     */
    int _id;
    String _student;
    String _testtype;
    String _year;
    String _sub;
    String _chap;
    String _topic;
    String _date;
    String _timeaken;
    int _subj1marks;
    int _subj2marks;
    int _subj3marks;
    int _totalquestions;
    int _correctanswers;
    int _wronganswers;
    int _unanswered;
    int _totalmarks;
    int _marksscored;
    /**
     * Stored exactly as passed, never computed from _marksscored and _totalmarks, so callers must
     * keep the three values consistent themselves.
     */
    float _percmarks;

    /**
     * Leaves every int at 0, _percmarks at 0.0 and every string null until setters fill them.
     */
    public Record(){

    }

    /**
     * The parameter order differs from the field order: the four answer counts come before the
     * three subject marks. Because these are all ints, swapped arguments still compile and land in
     * the wrong fields. For example, passing 5, 3, 1, 1 as the subject marks in the count
     * positions stores them as _totalquestions, _correctanswers, _wronganswers and _unanswered.
     */
    public Record(String student, String testtype, String year, String sub, String chap, String topic, String date, String timeaken, int totalquestions, int correctanswers, int wronganswers, int unanswered, int subj1marks, int subj2marks, int subj3marks,int totalmarks, int marksscored, float percmarks) {
        this._student = student;
        this._testtype= testtype;
        this._year = year;
        this._sub = sub;
        this._chap = chap;
        this._topic = topic;
        this._date = date;
        this._timeaken = timeaken;
        this._subj1marks = subj1marks;
        this._subj2marks = subj2marks;
        this._subj3marks = subj3marks;
        this._totalquestions = totalquestions;
        this._correctanswers = correctanswers;
        this._wronganswers = wronganswers;
        this._unanswered = unanswered;
        this._totalmarks = totalmarks;
        this._marksscored = marksscored;
        this._percmarks = percmarks;
    }

    /**
     * Sets only _student and _testtype, leaving all counts and marks at 0 and the other strings
     * null.
     */
    public Record(String student, String testtype){
        this._student = student;
        this._testtype = testtype;
    }

    public int get_subj1marks() {
        return _subj1marks;
    }

    public void set_subj1marks(int _subj1marks) {
        this._subj1marks = _subj1marks;
    }

    public int get_subj2marks() {
        return _subj2marks;
    }

    public void set_subj2marks(int _subj2marks) {
        this._subj2marks = _subj2marks;
    }

    public int get_subj3marks() {
        return _subj3marks;
    }

    public void set_subj3marks(int _subj3marks) {
        this._subj3marks = _subj3marks;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_sub() {
        return _sub;
    }

    public void set_sub(String _sub) {
        this._sub = _sub;
    }

    public String get_chap() {
        return _chap;
    }

    public void set_chap(String _chap) {
        this._chap = _chap;
    }

    public String get_topic() {
        return _topic;
    }

    public void set_topic(String _topic) {
        this._topic = _topic;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_timeaken() {
        return _timeaken;
    }

    public void set_timeaken(String _timeaken) {
        this._timeaken = _timeaken;
    }

    public int get_totalquestions() {
        return _totalquestions;
    }

    public void set_totalquestions(int _totalquestions) {
        this._totalquestions = _totalquestions;
    }

    public int get_correctanswers() {
        return _correctanswers;
    }

    public void set_correctanswers(int _correctanswers) {
        this._correctanswers = _correctanswers;
    }

    public int get_wronganswers() {
        return _wronganswers;
    }

    public void set_wronganswers(int _wronganswers) {
        this._wronganswers = _wronganswers;
    }

    public int get_unanswered() {
        return _unanswered;
    }

    public void set_unanswered(int _unanswered) {
        this._unanswered = _unanswered;
    }

    public int get_totalmarks() {
        return _totalmarks;
    }

    public void set_totalmarks(int _totalmarks) {
        this._totalmarks = _totalmarks;
    }

    public int get_marksscored() {
        return _marksscored;
    }

    public void set_marksscored(int _marksscored) {
        this._marksscored = _marksscored;
    }

    public float get_percmarks() {
        return _percmarks;
    }

    public void set_percmarks(float _percmarks) {
        this._percmarks = _percmarks;
    }

    public String get_student() {
        return _student;
    }

    public void set_student(String _student) {
        this._student = _student;
    }

    public String get_testtype() {
        return _testtype;
    }

    public void set_testtype(String _testtype) {
        this._testtype = _testtype;
    }

    public String get_year() {
        return _year;
    }

    public void set_year(String _year) {
        this._year = _year;
    }
}
