/*
 * Stores and reads an app's study data in one SQLite database with three tables: practice test
 * results, topics marked as accessible, and "grand" levels with their completion, marks and time.
 * The helper creates all three tables when the database file is first made, and drops and rebuilds
 * them when the version rises. Each public method gets the database from the helper, runs one
 * insert, query, count, delete or update, and then returns plain values or lists of Record and
 * GrandLevel objects built column by column. Results are read by fixed column index, so the
 * readers depend on the column order set in onCreate.
 */
package calrenor.io.gnlgjc.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.io.gnlgjc.Model.TopicObj;

/**
 * No method opens a transaction, so each insert, update or delete commits on its own; a caller
 * that adds a level and then saves its score gets two separate writes.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "rankrcollege";

    //Table Name
    private static final String TABLE_PRACTICERECORDS = "practicerecords";
    private static final String TABLE_ACCESSIBLETOPICS = "accessibletopics";
    private static final String TABLE_GRANDLEVELS = "grandlevels";

    // Table Columns names
    private static final String KEY_TESTID = "testid";
    /**
     * These columns are listed in the order onCreate declares them, and the readers rely on that
     * order: testid is cursor index 0, studentid 1, and so on up to percmarks at index 18.
     */
    private static final String KEY_USER = "studentid";
    private static final String KEY_TESTTYPE = "testtype";
    private static final String KEY_YEAR = "year";
    private static final String KEY_SUB = "subject";
    private static final String KEY_CHAP = "chapter";
    private static final String KEY_TOPIC = "topic";
    private static final String KEY_TESTDATE = "date";
    private static final String KEY_TESTTIME = "timetaken";
    private static final String KEY_TOTQUE = "totalquestions";
    private static final String KEY_CANS = "correctanswers";
    private static final String KEY_WANS = "wronganswers";
    private static final String KEY_UANS = "unanswered";
    private static final String KEY_S1MAR = "subj1marks";
    private static final String KEY_S2MAR = "subj2marks";
    private static final String KEY_S3MAR = "subj3marks";
    private static final String KEY_TOTALMARKS = "totalmarks";
    private static final String KEY_MARKSSCORED = "marksscored";
    private static final String KEY_PERCENTAGEOFMARKS = "percmarks";

    //Table2 Columns names
    private static final String KEY_ACCESSIBLEID = "accessid"; //primary key
    /**
     * topicid is declared UNIQUE, so each topic id can appear in accessibletopics only once.
     */
    private static final String KEY_TOPICID = "topicid";
    private static final String KEY_CLASSID = "classid";
    private static final String KEY_CHAPTERID= "chapterid";
    private static final String KEY_CHAPTERNAME = "chaptername";
    private static final String KEY_TOPICNAME = "topicname";
    private static final String KEY_CLASSNAME = "classname";
    private static final String KEY_SUBJECTID = "subjectid";
    private static final String KEY_SUBJECTNAME = "subjectname";

    //Table 3 Colums Names
    private static final String KEY_GRAND_LEVELID = "levelid"; //primary key;
    /**
     * grandlevels also has a column named classname, but it belongs to a different table from
     * accessibletopics, so the two do not clash. Its columns run from levelid at index 0 to
     * leveltime at index 9, which getAllLevelsSub reads by position.
     */
    private static final String KEY_GRAND_CLASS = "classname";
    private static final String KEY_GRAND_SUBNAME = "subname";
    private static final String KEY_GRAND_CHAPNAME = "chapname";
    /**
     * chapid is UNIQUE text, so grandlevels holds at most one row per chapter id.
     */
    private static final String KEY_GRAND_CHAPID = "chapid";
    private static final String KEY_GRAND_STAGE = "stage";
    private static final String KEY_GRAND_LEVEL = "level";
    private static final String KEY_GRAND_COMPLETED = "completed";
    private static final String KEY_GRAND_LEVELMARKS = "levelmarks";
    private static final String KEY_GRAND_LEVELTIME = "leveltime";

    /**
     * The database itself is not opened here; the helper opens or creates it on the first
     * getWritableDatabase or getReadableDatabase call, and passing a null factory means default
     * cursors are used.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // In practicerecords only subject, chapter, topic and the three subject mark columns may
        // be NULL; a row missing any other value breaks a NOT NULL constraint and is not stored.
        String Create_Practice_Table = "CREATE TABLE "+ TABLE_PRACTICERECORDS + "(" + KEY_TESTID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_USER + " TEXT NOT NULL," + KEY_TESTTYPE + " TEXT NOT NULL," + KEY_YEAR + " INTEGER NOT NULL, " + KEY_SUB + " TEXT," +
                KEY_CHAP + " TEXT," + KEY_TOPIC + " TEXT," + KEY_TESTDATE + " DATE NOT NULL," + KEY_TESTTIME + " TEXT NOT NULL,"+
                KEY_TOTQUE + " INTEGER NOT NULL," + KEY_CANS + " INTEGER NOT NULL," + KEY_WANS + " INTEGER NOT NULL," + KEY_UANS + " INTEGER NOT NULL," +
                KEY_S1MAR +" INTEGER," + KEY_S2MAR + " INTEGER," + KEY_S3MAR + " INTEGER," + KEY_TOTALMARKS + " INTEGER NOT NULL," + KEY_MARKSSCORED +
                " INTEGER NOT NULL," + KEY_PERCENTAGEOFMARKS + " REAL NOT NULL)";
        sqLiteDatabase.execSQL(Create_Practice_Table);

        // accessid is assigned automatically, while topicid must be unique and every other column
        // is required.
        String Create_AccessTopic_Table = "CREATE TABLE "+TABLE_ACCESSIBLETOPICS+"("+ KEY_ACCESSIBLEID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_TOPICID + " INTEGER NOT NULL UNIQUE," +KEY_CLASSID+ " INTEGER NOT NULL," +KEY_CHAPTERID + " INTEGER NOT NULL, "
                +KEY_CHAPTERNAME+" TEXT NOT NULL,"+KEY_TOPICNAME+" TEXT NOT NULL,"+KEY_CLASSNAME+" TEXT NOT NULL,"+
                KEY_SUBJECTID+ " INTEGER NOT NULL,"+KEY_SUBJECTNAME+ " TEXT NOT NULL )";
        sqLiteDatabase.execSQL(Create_AccessTopic_Table);

        // Every grandlevels column is NOT NULL, so a GrandLevel must supply all nine values that
        // addGrandLevel writes before it can be stored.
        String Create_GrandLevel_Table = "CREATE TABLE "+TABLE_GRANDLEVELS+"("+KEY_GRAND_LEVELID +" INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_GRAND_CLASS + " TEXT NOT NULL," +KEY_GRAND_SUBNAME+" TEXT NOT NULL," +KEY_GRAND_CHAPNAME + " TEXT NOT NULL, "
                +KEY_GRAND_CHAPID+" TEXT NOT NULL UNIQUE, " +KEY_GRAND_STAGE+" TEXT"+" NOT NULL," +KEY_GRAND_LEVEL+" TEXT NOT NULL,"+
                        KEY_GRAND_COMPLETED+" INTEGER NOT NULL," + KEY_GRAND_LEVELMARKS+" INTEGER NOT NULL,"+KEY_GRAND_LEVELTIME+" INTEGER NOT NULL )";
        sqLiteDatabase.execSQL(Create_GrandLevel_Table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading keeps no data: all three tables are dropped. IF EXISTS lets the drops succeed
        // even if a table was never made.
        String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_PRACTICERECORDS;
        String DROP_TABLE2 = "DROP TABLE IF EXISTS "+TABLE_ACCESSIBLETOPICS;
        String DROP_TABLE3 = "DROP TABLE IF EXISTS "+TABLE_GRANDLEVELS;
        sqLiteDatabase.execSQL(DROP_TABLE);
        sqLiteDatabase.execSQL(DROP_TABLE2);
        sqLiteDatabase.execSQL(DROP_TABLE3);
        // Rebuilding through onCreate keeps a single definition of the schema; without this call
        // the database would be left at the new version with no tables.
        onCreate(sqLiteDatabase);
    }

    /**
     * Writes one test result. testid is left out so AUTOINCREMENT gives the row a new id that is
     * never reused.
     */
    public void addRecord(Record record){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_USER,record.get_student());
        values.put(KEY_TESTTYPE,record.get_testtype());
        values.put(KEY_YEAR,record.get_year());
        values.put(KEY_SUB,record.get_sub());
        values.put(KEY_CHAP,record.get_chap());
        values.put(KEY_TOPIC,record.get_topic());
        values.put(KEY_TESTDATE,record.get_date());
        values.put(KEY_TESTTIME,record.get_timeaken());
        values.put(KEY_TOTQUE,record.get_totalquestions());
        values.put(KEY_CANS,record.get_correctanswers());
        values.put(KEY_WANS,record.get_wronganswers());
        values.put(KEY_UANS,record.get_unanswered());
        values.put(KEY_S1MAR,record.get_subj1marks());
        values.put(KEY_S2MAR,record.get_subj2marks());
        values.put(KEY_S3MAR,record.get_subj3marks());
        values.put(KEY_TOTALMARKS,record.get_totalmarks());
        values.put(KEY_MARKSSCORED,record.get_marksscored());
        values.put(KEY_PERCENTAGEOFMARKS,record.get_percmarks());
        // insert returns -1 instead of throwing when a constraint fails, and that value is not
        // passed back, so callers cannot tell whether the row was saved.
        db.insert(TABLE_PRACTICERECORDS,null,values);
        db.close();
    }

    /*
    *Getting all records for a year and subject
    * @return Records List
    * */
    public ArrayList<Record> getAllSubRecoreds(String year, String sub){
        ArrayList<Record> recoredlist = new ArrayList<Record>();
        SQLiteDatabase db = this.getWritableDatabase();
        // A null column list selects every column in declared order, which is why the fixed
        // indexes 0 to 18 below line up. year is bound as text, and the INTEGER affinity of the
        // year column lets "2" match a stored 2.
        Cursor cursor = db.query(TABLE_PRACTICERECORDS, null, KEY_YEAR+"= ? AND "+KEY_SUB+"= ?", new String[]{year, sub}, null, null, null,
                null);
        // moveToFirst is false when no row matches, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()){
            do {
                Record recored = new Record();
                recored.set_id(Integer.parseInt(cursor.getString(0)));
                recored.set_student(cursor.getString(1));
                recored.set_testtype(cursor.getString(2));
                recored.set_year(cursor.getString(3));
                recored.set_sub(cursor.getString(4));
                recored.set_chap(cursor.getString(5));
                recored.set_topic(cursor.getString(6));
                recored.set_date(cursor.getString(7));
                recored.set_timeaken(cursor.getString(8));
                recored.set_totalquestions(Integer.parseInt(cursor.getString(9)));
                recored.set_correctanswers(Integer.parseInt(cursor.getString(10)));
                recored.set_wronganswers(Integer.parseInt(cursor.getString(11)));
                recored.set_unanswered(Integer.parseInt(cursor.getString(12)));
                // The three subject mark columns are nullable, but parseInt needs a number, so
                // this reading expects each matched row to have all three marks set; a NULL there
                // makes parseInt throw.
                recored.set_subj1marks(Integer.parseInt(cursor.getString(13)));
                recored.set_subj2marks(Integer.parseInt(cursor.getString(14)));
                recored.set_subj3marks(Integer.parseInt(cursor.getString(15)));
                recored.set_totalmarks(Integer.parseInt(cursor.getString(16)));
                recored.set_marksscored(Integer.parseInt(cursor.getString(17)));
                // percmarks is a REAL column, so it is read directly as a float rather than parsed
                // from a string.
                recored.set_percmarks(cursor.getFloat(18));
                recoredlist.add(recored);
            }while (cursor.moveToNext());
        }
        cursor.close();
        // The database is left open.
        return recoredlist;
    }

    /*
   *Getting all records for a test type, year and subject
   * @return Records List
   * */
    public ArrayList<Record> getAllSubTestRecoreds(String testtype,String year, String sub){
        ArrayList<Record> recoredlist = new ArrayList<Record>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Reads rows the same way as getAllSubRecoreds, narrowed by test type as well; each filter
        // value is bound to a ?, so quotes inside a value are matched literally.
        Cursor cursor = db.query(TABLE_PRACTICERECORDS, null, KEY_TESTTYPE+"= ? AND "+KEY_YEAR+"= ? AND "+ KEY_SUB+"= ?"
                , new String[]{testtype,year, sub}, null, null, null,
                null);
        if (cursor.moveToFirst()){
            do {
                Record recored = new Record();
                recored.set_id(Integer.parseInt(cursor.getString(0)));
                recored.set_student(cursor.getString(1));
                recored.set_testtype(cursor.getString(2));
                recored.set_year(cursor.getString(3));
                recored.set_sub(cursor.getString(4));
                recored.set_chap(cursor.getString(5));
                recored.set_topic(cursor.getString(6));
                recored.set_date(cursor.getString(7));
                recored.set_timeaken(cursor.getString(8));
                recored.set_totalquestions(Integer.parseInt(cursor.getString(9)));
                recored.set_correctanswers(Integer.parseInt(cursor.getString(10)));
                recored.set_wronganswers(Integer.parseInt(cursor.getString(11)));
                recored.set_unanswered(Integer.parseInt(cursor.getString(12)));
                recored.set_subj1marks(Integer.parseInt(cursor.getString(13)));
                recored.set_subj2marks(Integer.parseInt(cursor.getString(14)));
                recored.set_subj3marks(Integer.parseInt(cursor.getString(15)));
                recored.set_totalmarks(Integer.parseInt(cursor.getString(16)));
                recored.set_marksscored(Integer.parseInt(cursor.getString(17)));
                recored.set_percmarks(cursor.getFloat(18));
                recoredlist.add(recored);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return recoredlist;
    }


    /**
     * Get All ChapTest records
     * @return Arraylist<Records></>
     */
    public ArrayList<Record> getAllChaptestRecoreds(String testtype,String year, String sub, String Chap){
        ArrayList<Record> recoredlist = new ArrayList<Record>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Adds the chapter to the filter. Rows whose chapter is NULL never match, because = with
        // NULL is not true in SQL.
        Cursor cursor = db.query(TABLE_PRACTICERECORDS, null, KEY_TESTTYPE+"= ? AND "+KEY_YEAR+"= ? AND "+ KEY_SUB+"= ? AND "+KEY_CHAP+"= ?"
                , new String[]{testtype,year, sub,Chap}, null, null, null,
                null);
        if (cursor.moveToFirst()){
            do {
                Record recored = new Record();
                recored.set_id(Integer.parseInt(cursor.getString(0)));
                recored.set_student(cursor.getString(1));
                recored.set_testtype(cursor.getString(2));
                recored.set_year(cursor.getString(3));
                recored.set_sub(cursor.getString(4));
                recored.set_chap(cursor.getString(5));
                recored.set_topic(cursor.getString(6));
                recored.set_date(cursor.getString(7));
                recored.set_timeaken(cursor.getString(8));
                recored.set_totalquestions(Integer.parseInt(cursor.getString(9)));
                recored.set_correctanswers(Integer.parseInt(cursor.getString(10)));
                recored.set_wronganswers(Integer.parseInt(cursor.getString(11)));
                recored.set_unanswered(Integer.parseInt(cursor.getString(12)));
                recored.set_subj1marks(Integer.parseInt(cursor.getString(13)));
                recored.set_subj2marks(Integer.parseInt(cursor.getString(14)));
                recored.set_subj3marks(Integer.parseInt(cursor.getString(15)));
                recored.set_totalmarks(Integer.parseInt(cursor.getString(16)));
                recored.set_marksscored(Integer.parseInt(cursor.getString(17)));
                recored.set_percmarks(cursor.getFloat(18));
                recoredlist.add(recored);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return recoredlist;
    }


    /**
     * Get All TopicTest records
     * @return Arraylist<Records></>
     */
    public ArrayList<Record> getAllTopictestRecoreds(String testtype,String year, String sub, String Chap, String topic){
        ArrayList<Record> recoredlist = new ArrayList<Record>();
        SQLiteDatabase db = this.getWritableDatabase();
        // All five values must match; rows with a NULL chapter or topic are never returned.
        Cursor cursor = db.query(TABLE_PRACTICERECORDS, null, KEY_TESTTYPE+"= ? AND "+KEY_YEAR+"= ? AND "+ KEY_SUB+"= ? AND "+
                KEY_CHAP+"= ? AND "+KEY_TOPIC+"= ?", new String[]{testtype,year, sub,Chap,topic}, null, null, null,
                null);
        if (cursor.moveToFirst()){
            do {
                Record recored = new Record();
                recored.set_id(Integer.parseInt(cursor.getString(0)));
                recored.set_student(cursor.getString(1));
                recored.set_testtype(cursor.getString(2));
                recored.set_year(cursor.getString(3));
                recored.set_sub(cursor.getString(4));
                recored.set_chap(cursor.getString(5));
                recored.set_topic(cursor.getString(6));
                recored.set_date(cursor.getString(7));
                recored.set_timeaken(cursor.getString(8));
                recored.set_totalquestions(Integer.parseInt(cursor.getString(9)));
                recored.set_correctanswers(Integer.parseInt(cursor.getString(10)));
                recored.set_wronganswers(Integer.parseInt(cursor.getString(11)));
                recored.set_unanswered(Integer.parseInt(cursor.getString(12)));
                recored.set_subj1marks(Integer.parseInt(cursor.getString(13)));
                recored.set_subj2marks(Integer.parseInt(cursor.getString(14)));
                recored.set_subj3marks(Integer.parseInt(cursor.getString(15)));
                recored.set_totalmarks(Integer.parseInt(cursor.getString(16)));
                recored.set_marksscored(Integer.parseInt(cursor.getString(17)));
                recored.set_percmarks(cursor.getFloat(18));
                recoredlist.add(recored);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return recoredlist;
    }



    /**
     * Get All records of a test type
     * @return Arraylist<Records></>
     */
    public ArrayList<Record> getAlltestRecoreds(String testtype){
        ArrayList<Record> recoredlist = new ArrayList<Record>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the test type filters here, so rows from every year, subject and chapter of that
        // type come back, in the order the query returns them.
        Cursor cursor = db.query(TABLE_PRACTICERECORDS, null, KEY_TESTTYPE+"= ?"
                , new String[]{testtype}, null, null, null,
                null);
        if (cursor.moveToFirst()){
            do {
                Record recored = new Record();
                recored.set_id(Integer.parseInt(cursor.getString(0)));
                recored.set_student(cursor.getString(1));
                recored.set_testtype(cursor.getString(2));
                recored.set_year(cursor.getString(3));
                recored.set_sub(cursor.getString(4));
                recored.set_chap(cursor.getString(5));
                recored.set_topic(cursor.getString(6));
                recored.set_date(cursor.getString(7));
                recored.set_timeaken(cursor.getString(8));
                recored.set_totalquestions(Integer.parseInt(cursor.getString(9)));
                recored.set_correctanswers(Integer.parseInt(cursor.getString(10)));
                recored.set_wronganswers(Integer.parseInt(cursor.getString(11)));
                recored.set_unanswered(Integer.parseInt(cursor.getString(12)));
                recored.set_subj1marks(Integer.parseInt(cursor.getString(13)));
                recored.set_subj2marks(Integer.parseInt(cursor.getString(14)));
                recored.set_subj3marks(Integer.parseInt(cursor.getString(15)));
                recored.set_totalmarks(Integer.parseInt(cursor.getString(16)));
                recored.set_marksscored(Integer.parseInt(cursor.getString(17)));
                recored.set_percmarks(cursor.getFloat(18));
                recoredlist.add(recored);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return recoredlist;
    }


    /**
     * Builds a map from test date to the best marksscored on that date for one test type.
     */
    public HashMap<String,Integer> getMaxScores(String testtype){

        HashMap<String, Integer> maxlist = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The WHERE clause fixes the test type, so grouping by type and date gives one row per
        // date. Example: scores 40 and 55 on date A and 30 on date B give {A: 55, B: 30}. Because
        // each date forms one group, no key is written twice.
        String tempQuery = "SELECT date,max(marksscored) FROM "+TABLE_PRACTICERECORDS+" WHERE " + KEY_TESTTYPE + " = ?"
                + " GROUP by " + KEY_TESTTYPE+","+KEY_TESTDATE;
        Cursor cursor = db.rawQuery(tempQuery, new String[]{testtype});
        if (cursor.moveToFirst()){
            do {
                // Keys are the stored date text, so the map has no order; a caller that needs
                // dates sorted must sort them itself.
                maxlist.put(cursor.getString(0),cursor.getInt(1));
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return maxlist;
    }

    /**
     * Returns the highest marksscored for a test type, or 0 when there is none.
     */
    public long getMaxScore(String testtype){
        long result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // With no rows for the test type, the query returns no rows at all. longForQuery then
        // throws, and the result stays 0.
        String tempQuery = "SELECT max(marksscored) FROM "+TABLE_PRACTICERECORDS+" WHERE "+KEY_TESTTYPE+" =?"
                +" GROUP by "+KEY_TESTTYPE+";";
        try {
            // longForQuery reads the first column of the first row; with rows of scores 40 and 55
            // for this type, the single group gives 55.
            result = DatabaseUtils.longForQuery(db,tempQuery,new String[] {testtype});
        } catch (SQLiteDoneException e) {
        }
        db.close();
        return result;
    }

    //Table2
    //adding rows to the accessing table

    public void addAccessTopic(TopicObj topic){
        // Stores one topic as accessible. The accessid key is assigned automatically.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_TOPICID,topic.getTopicId());
        values.put(KEY_CLASSID,topic.getClassId());
        values.put(KEY_CHAPTERID,topic.getChapterId());
        values.put(KEY_CHAPTERNAME,topic.getChapterName());
        values.put(KEY_TOPICNAME,topic.getTopicName());
        values.put(KEY_CLASSNAME,topic.getClassName());
        values.put(KEY_SUBJECTID,topic.getSubjectId());
        values.put(KEY_SUBJECTNAME,topic.getSubjectName());

        // Adding a topic id that is already stored breaks the UNIQUE rule, so the insert stores
        // nothing and the existing row stays as it was.
        db.insert(TABLE_ACCESSIBLETOPICS,null,values);
        db.close();
    }

    //get Number of Rows in Table
    public long numberofROws(){
        long noofrows;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts every row in accessibletopics, regardless of topic; an empty table gives 0.
        noofrows = DatabaseUtils.queryNumEntries(db, TABLE_ACCESSIBLETOPICS);
        db.close();
        return noofrows;
    }

    //deleteing All Rows from Accessing
    public void deleterRowsAccessing(){
        SQLiteDatabase db = this.getReadableDatabase();
        // A null where clause deletes every row in accessibletopics. The AUTOINCREMENT counter is
        // kept, so later rows get higher ids than earlier ones.
        db.delete(TABLE_ACCESSIBLETOPICS,null,null);
        db.close();
    }

    //Checking chapter is accessible or not
    public Boolean isChapterAccessible(String chapterId){
        long count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // COUNT always returns exactly one row, so longForQuery does not throw here; a chapter
        // with no stored topics gives 0, and the method returns false.
        String tempQuery = "SELECT COUNT("+KEY_CHAPTERID + ") FROM "+TABLE_ACCESSIBLETOPICS+" WHERE "+ " "+ KEY_CHAPTERID + " = ?";
        // The chapter id is bound as text, and the INTEGER affinity of chapterid makes "7" match a
        // stored 7. Several topics can share one chapter, so the count can be above 1.
        count = DatabaseUtils.longForQuery(db, tempQuery, new String[]{chapterId});
        db.close();
        return count > 0;
    }

    //checking topic is accessible or not
    public Boolean isTopicAccessible(String topicId){
        long count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // topicid is UNIQUE, so this count is only ever 0 or 1.
        String tempQuery = "SELECT COUNT("+KEY_TOPICID + ") FROM "+TABLE_ACCESSIBLETOPICS+" WHERE "+ " "+ KEY_TOPICID + " = ?";
        count = DatabaseUtils.longForQuery(db, tempQuery, new String[]{topicId});
        db.close();
        return count > 0;
    }

    //Table 3
    //adding a grand level
    public void addGrandLevel(GrandLevel level){
        // Stores one level; levelid is assigned automatically and the level's completed, marks and
        // time values are written as given.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_GRAND_CLASS,level.get_className());
        values.put(KEY_GRAND_SUBNAME,level.get_subName());
        values.put(KEY_GRAND_CHAPNAME,level.get_chapName());
        values.put(KEY_GRAND_CHAPID,level.get_chapId());
        values.put(KEY_GRAND_STAGE,level.get_stage());
        values.put(KEY_GRAND_LEVEL,level.get_level());
        values.put(KEY_GRAND_COMPLETED,level.get_completed());
        values.put(KEY_GRAND_LEVELMARKS,level.get_levelmarks());
        values.put(KEY_GRAND_LEVELTIME,level.get_leveltime());

        // A second level with an existing chapid breaks the UNIQUE rule, so it is not inserted.
        db.insert(TABLE_GRANDLEVELS,null,values);
        db.close();
    }

    //get Getting All levels for Subname
    public ArrayList<GrandLevel> getAllLevelsSub(String subaName){
        ArrayList<GrandLevel> grandLevelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Matches on subject name only and returns levels in the order the query yields them; an
        // unknown name gives an empty list.
        Cursor cursor = db.query(TABLE_GRANDLEVELS,null,KEY_GRAND_SUBNAME+"= ?"
                ,new String[]{subaName},null,null,null,null);
        if (cursor.moveToFirst()){
            do {
                GrandLevel grandLevel = new GrandLevel();
                // Indexes follow the grandlevels column order from onCreate, levelid at 0 through
                // leveltime at 9.
                grandLevel.set_levelid(cursor.getInt(0));
                grandLevel.set_className(cursor.getString(1));
                grandLevel.set_subName(cursor.getString(2));
                grandLevel.set_chapName(cursor.getString(3));
                grandLevel.set_chapId(cursor.getString(4));
                grandLevel.set_stage(cursor.getString(5));
                grandLevel.set_level(cursor.getString(6));
                grandLevel.set_completed(cursor.getInt(7));
                grandLevel.set_levelmarks(cursor.getInt(8));
                grandLevel.set_leveltime(cursor.getInt(9));
                grandLevelArrayList.add(grandLevel);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return grandLevelArrayList;
    }

    // getting Subname count
    public Integer getSubNameCount(String subName, String stage){
        long count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // COUNT(*) always returns one row, so the result is 0 rather than an error when no level
        // matches both the subject name and the stage.
        String tempQuery = "SELECT COUNT(*) FROM "+TABLE_GRANDLEVELS+" WHERE "+KEY_GRAND_SUBNAME + " = ? AND "+KEY_GRAND_STAGE + " = ?";
        count = DatabaseUtils.longForQuery(db, tempQuery, new String[]{subName,stage});
        // The long count is narrowed to int; a count fits, as it cannot exceed the number of rows
        // in the table.
        return (int)count;
    }

    //Saving Test score
    public boolean saveTestScore(int levelid, int levelmarks, int leveltime){
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_GRAND_LEVELMARKS,levelmarks);
        values.put(KEY_GRAND_LEVELTIME,leveltime);
        // The text "1" is stored as the integer 1 because completed has INTEGER affinity, so it
        // reads back the same way through getInt.
        values.put(KEY_GRAND_COMPLETED,"1");
        // levelid is the primary key, so update changes at most one row; true means a level with
        // this id existed and now holds the new marks, time and completed flag, false means no row
        // matched.
        if(db.update(TABLE_GRANDLEVELS,values,KEY_GRAND_LEVELID+"="+levelid,null)>0){
            return true;
        }
        return false;
    }
}
