/*
 * Holds one level record as a mutable serializable bean: the fields are filled by the full
 * constructor or by setters and read back through matching getters. No method checks or transforms
 * its input, so null strings and any int values are stored exactly as given.
 */
package calrenor.io.gnlgjc.Utils;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization, and every field is a String or
 * an int.
 */
public class GrandLevel implements Serializable {
    /**
     * Neither constructor assigns this, so it stays 0 until set_levelid is called.
     */
    int _levelid;
    String _className;
    String _subName;
    String _chapName;
    String _chapId;
    String _stage;
    String _level;
    int _completed;
    int _levelmarks;

    /**
     * Leaves every String field null and every int field 0 until setters run.
     */
    public GrandLevel() {
    }

    /**
     * Assigns every field except _levelid.
     */
    public GrandLevel(String _className, String _subName, String _chapName, String _chapId,
                      String _stage, String _level, int _completed, int _levelmarks, int _leveltime) {
        this._className = _className;
        this._subName = _subName;
        this._chapName = _chapName;
        this._chapId = _chapId;
        this._stage = _stage;
        this._level = _level;
        this._completed = _completed;
        this._levelmarks = _levelmarks;
        this._leveltime = _leveltime;
    }

    /**
     * Although it is declared after the constructor, this is still an ordinary instance field,
     * which the constructor above assigns.
     */
    int _leveltime;

    public int get_levelid() {
        return _levelid;
    }

    public void set_levelid(int _levelid) {
        this._levelid = _levelid;
    }

    public String get_className() {
        return _className;
    }

    public void set_className(String _className) {
        this._className = _className;
    }

    public String get_subName() {
        return _subName;
    }

    public void set_subName(String _subName) {
        this._subName = _subName;
    }

    public String get_chapName() {
        return _chapName;
    }

    public void set_chapName(String _chapName) {
        this._chapName = _chapName;
    }

    public String get_chapId() {
        return _chapId;
    }

    public void set_chapId(String _chapId) {
        this._chapId = _chapId;
    }

    public String get_stage() {
        return _stage;
    }

    public void set_stage(String _stage) {
        this._stage = _stage;
    }

    public String get_level() {
        return _level;
    }

    public void set_level(String _level) {
        this._level = _level;
    }

    public int get_completed() {
        return _completed;
    }

    public void set_completed(int _completed) {
        this._completed = _completed;
    }

    public int get_levelmarks() {
        return _levelmarks;
    }

    public void set_levelmarks(int _levelmarks) {
        this._levelmarks = _levelmarks;
    }

    public int get_leveltime() {
        return _leveltime;
    }

    public void set_leveltime(int _leveltime) {
        this._leveltime = _leveltime;
    }
}
