/*
 * Loads study material and test questions from JSON files on the device's external storage and
 * turns them into model lists. Each method builds its own file path and parses the whole file with
 * Gson into GenJson, TestSubject, TopicNotes, PreviousPaper or a bare Question list. It then
 * filters the result by subject, chapter or topic name. No parsed data is kept between calls, so
 * every call reads its file again and calls can come in any order. Read failures are caught in
 * each method, so callers usually get an empty list, a zero count or null instead of an exception.
 */
package calrenor.io.gnlgjc.Utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import calrenor.io.gnlgjc.Model.ChapterTopic;
import calrenor.io.gnlgjc.Model.GenJson;
import calrenor.io.gnlgjc.Model.PreviousPaper;
import calrenor.io.gnlgjc.Model.Subject;
import calrenor.io.gnlgjc.Model.SubjectChapter;
import calrenor.io.gnlgjc.Model.TopicNotes;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.TestModel.TestSubject;

/**
 * Holds no instance state, and TAG is only a log label, so one instance can serve any number of
 * calls.
 */
public class JsonGsonClass {
    private static final String TAG = "Devan -"+ JsonGsonClass.class.getName();
    public JsonGsonClass(){

    }

    /**
     * The path is formed by appending subject_path straight onto the storage root with no
     * separator added, so subject_path has to start with one: a root of /sdcard and
     * "/json/sub.json" give "/sdcard/json/sub.json". Returns every Subject of the file in file
     * order, or an empty list when the file cannot be opened or parsed.
     */
    public ArrayList<Subject> getAllSubjects(Context context, String subject_path){

        ArrayList<Subject> subjectArray = new ArrayList<>();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath()+subject_path));
            Gson gson = new GsonBuilder().create();
            GenJson genJson = gson.fromJson(reader, GenJson.class);
            reader.close();
            // An empty file parses to null, and a missing subjects list is null too; the resulting
            // exception lands in the catch below and the list stays empty.
            subjectArray.addAll(genJson.getSubjects());
            Log.v(TAG,"allSubjjects size - "+subjectArray.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return subjectArray;
    }

    /**
     * Reads the same file as getAllSubjects but keeps only the subject names, in file order; the
     * result is empty on any read or parse failure.
     */
    public ArrayList<String> getSubjects(Context context, String subject_path) {
        Log.v("dev",subject_path);
        ArrayList<Subject> subjectsList = new ArrayList<>();
        ArrayList<String> subjectsListString = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath()+subject_path));
            Gson gson = new GsonBuilder().create();
            GenJson genJson = gson.fromJson(reader, GenJson.class);
            reader.close();
            subjectsList.addAll(genJson.getSubjects());
            Log.v(TAG,"allSubjjects size - "+subjectsList.size());
            // One name is copied per subject, so names that repeat in the file also repeat here,
            // and indexes line up with getAllSubjects for the same file.
            for(int i =0;i <subjectsList.size();i++){
                subjectsListString.add(subjectsList.get(i).getSubjectName());
            }
            Log.v("dev",""+subjectsListString.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subjectsListString;
    }

    /**
     * Collects the chapters of every subject whose name contains sub_name, ignoring case; chapters
     * from several matching subjects are joined in file order.
     */
    public ArrayList<SubjectChapter> getAllSubjectChapArray(Context context,String sub_name,String subject_path){
        ArrayList<SubjectChapter> chapArray = new ArrayList<>();

        Log.v(TAG, "SubName - " + sub_name);
        Log.v(TAG, "SubName - " + Environment.getExternalStorageDirectory() + subject_path);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath()+subject_path));
            Gson gson = new GsonBuilder().create();
            GenJson genJson = gson.fromJson(reader, GenJson.class);
            reader.close();

            Log.v(TAG, "SubJect Size - " + genJson.getSubjects().size());
            Log.v(TAG, "SubJect name - " + sub_name);
            for (int i = 0; i < genJson.getSubjects().size(); i++) {
                Log.v(TAG, "SubJect name - " + genJson.getSubjects().get(i).getSubjectName());
                // Matching is by substring, not equality: sub_name "math" matches both
                // "Mathematics" and "Applied Mathematics", and an empty sub_name matches every
                // subject.
                if (genJson.getSubjects().get(i).getSubjectName().toUpperCase().contains(sub_name.toUpperCase())) {
                    Log.v(TAG, "Inside If");
                    chapArray.addAll(genJson.getSubjects().get(i).getSubjectChapters());
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        Log.v(TAG, "SubChapList Size - " + chapArray.size());
        // The guard keeps get(0) from throwing on an empty result, which is what a failed read or
        // an unmatched name produces.
        if (!chapArray.isEmpty()) {
            Log.v(TAG, "SubChapList chapid - " + chapArray.get(0).getSubjectchapterid());
            Log.v(TAG, "SubChapList chapname - " + chapArray.get(0).getChapterName());
        }
        return chapArray;
    }

    /**
     * Builds a summary such as "4 Chapters, 27 Topics" for the subjects that match sub_name the
     * same way as in getAllSubjectChapArray.
     */
    public String getcountChapTopic(String sub_name,String subject_path){
        ArrayList<SubjectChapter> chapArray = new ArrayList<>();
        int topiccount=0;
        String txt;
        Log.v(TAG, "SubName - " + sub_name);
        Log.v(TAG, "SubName - " + Environment.getExternalStorageDirectory() + subject_path);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath()+subject_path));
            Gson gson = new GsonBuilder().create();
            GenJson genJson = gson.fromJson(reader, GenJson.class);
            reader.close();

            Log.v(TAG, "SubJect Size - " + genJson.getSubjects().size());
            Log.v(TAG, "SubJect name - " + sub_name);
            for (int i = 0; i < genJson.getSubjects().size(); i++) {
                Log.v(TAG, "SubJect name - " + genJson.getSubjects().get(i).getSubjectName());
                if (genJson.getSubjects().get(i).getSubjectName().toUpperCase().contains(sub_name.toUpperCase())) {
                    Log.v(TAG, "Inside If");
                    chapArray.addAll(genJson.getSubjects().get(i).getSubjectChapters());
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        Log.v(TAG, "SubChapList Size - " + chapArray.size());

        // Counting sits outside the try, so it runs on whatever chapters were gathered; with none,
        // the text is "0 Chapters, 0 Topics". Each chapter's topic list size is added up, e.g.
        // chapters with 5, 7 and 15 topics give 27.
        for(int i = 0 ; i <chapArray.size();i++){
            topiccount = topiccount + chapArray.get(i).getChapterTopic().size();
        }
        txt = chapArray.size()+" Chapters, "+topiccount +" Topics";
        Log.v(TAG, "txt - " + txt);
        return txt;
    }

    /**
     * Returns only the chapter names, chosen with the same contains-based subject match as
     * getAllSubjectChapArray.
     */
    public ArrayList<String> getChapters(String sub_name,String subject_path){

        ArrayList<SubjectChapter> chapArray = new ArrayList<>();
        ArrayList<String> chapterNames = new ArrayList<>();

        Log.v(TAG, "SubName - " + sub_name);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath()+subject_path));
            Gson gson = new GsonBuilder().create();
            GenJson genJson = gson.fromJson(reader, GenJson.class);
            reader.close();
            Log.v(TAG, "SubJect Size - " + genJson.getSubjects().size());
            Log.v(TAG, "SubJect name - " + sub_name);
            for (int i = 0; i < genJson.getSubjects().size(); i++) {
                Log.v(TAG, "SubJect name - " + genJson.getSubjects().get(i).getSubjectName());
                if (genJson.getSubjects().get(i).getSubjectName().toUpperCase().contains(sub_name.toUpperCase())) {
                    chapArray.addAll(genJson.getSubjects().get(i).getSubjectChapters());
                }
            }
            // Names are copied inside the try, so a failure while matching subjects leaves
            // chapterNames empty even if some chapters were already collected.
            for(int i = 0 ; i <chapArray.size();i++){
                chapterNames.add(chapArray.get(i).getChapterName());
            }



        } catch (Exception e){
            e.printStackTrace();
        }
        return chapterNames;
    }

    /**
     * Returns the topics of chapters whose id equals chap_id, searching only subjects whose name
     * contains sub_name.
     */
    public ArrayList<ChapterTopic> getAllChapTopicArray(Context context,String sub_name,int chap_id,String subject_path){
        Log.v(TAG, "chap_id - " + chap_id);
        ArrayList<ChapterTopic> chapTopicArray = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath()+subject_path));
            Gson gson = new GsonBuilder().create();
            GenJson genJson = gson.fromJson(reader, GenJson.class);
            reader.close();
            Log.v(TAG, "Sub size - " + genJson.getSubjects().size());
            for (int i = 0; i < genJson.getSubjects().size(); i++) {
                if (genJson.getSubjects().get(i).getSubjectName().toUpperCase().contains(sub_name.toUpperCase())) {
                    for (int j = 0; j < genJson.getSubjects().get(i).getSubjectChapters().size(); j++) {
                        Log.v(TAG, "Chap id - " + genJson.getSubjects().get(i).getSubjectChapters().get(j).getSubjectchapterid());
                        Log.v(TAG, "chap_id - " + chap_id);
                        // The chapter id is stored as text, so chap_id is turned into a string
                        // first: 3 matches "3" but not "03" or " 3".
                        if (genJson.getSubjects().get(i).getSubjectChapters().get(j).getSubjectchapterid().equalsIgnoreCase(chap_id + "")) {
                            Log.v(TAG, "Chap_id p -" + genJson.getSubjects().get(i).getSubjectChapters().get(j).getSubjectchapterid());
                            chapTopicArray.addAll(genJson.getSubjects().get(i).getSubjectChapters().get(j).getChapterTopic());
                            // The break stops scanning this subject's chapters at the first id
                            // match, but later subjects that also match sub_name are still
                            // searched and can add more topics.
                            break;
                        }
                    }
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return chapTopicArray;
    }

    /**
     * Works like getAllChapTopicArray, but picks the chapter by case-insensitive name instead of
     * id and returns only topic names.
     */
    public ArrayList<String> gettopics(String sub_name,String chap_name,String subject_path){

        ArrayList<ChapterTopic> chapTopicArray = new ArrayList<>();
        ArrayList<String> chapterTopicNames = new ArrayList<>();
        Log.v(TAG, "chap_id - " + chap_name);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath()+subject_path));
            Gson gson = new GsonBuilder().create();
            GenJson genJson = gson.fromJson(reader, GenJson.class);
            reader.close();
            Log.v(TAG, "Sub size - " + genJson.getSubjects().size());
            for (int i = 0; i < genJson.getSubjects().size(); i++) {
                if (genJson.getSubjects().get(i).getSubjectName().toUpperCase().contains(sub_name.toUpperCase())) {
                    for (int j = 0; j < genJson.getSubjects().get(i).getSubjectChapters().size(); j++) {
                        // chap_name must equal the whole chapter name, while sub_name only has to
                        // be contained in the subject name.
                        if (genJson.getSubjects().get(i).getSubjectChapters().get(j).getChapterName().equalsIgnoreCase(chap_name)) {
                            chapTopicArray.addAll(genJson.getSubjects().get(i).getSubjectChapters().get(j).getChapterTopic());
                            break;
                        }
                    }
                }
            }
            // Names are copied after the search, one per topic, so their order follows the topic
            // order of the matched chapters.
            for(int i = 0 ; i <chapTopicArray.size();i++){
                chapterTopicNames.add(chapTopicArray.get(i).getTopicName());
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return chapterTopicNames;
    }

    /**
     * Notes are stored one file per topic: the storage root, then the R.string.path_json_notes
     * folder, then topic_id plus ".json". A missing file gives null, so callers must check the
     * result before using it.
     */
    public TopicNotes getTopicNotes(Context context, String topic_id) {

        TopicNotes topicNotes = null;
        try {
            Log.v(TAG,"Hello 2 - "+topic_id);
            Log.v(TAG,"Hello 2 - "+Environment.getExternalStorageDirectory() + context.getString(R.string.path_json_notes)+topic_id+".json");
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory() + context.getString(R.string.path_json_notes)+topic_id+".json"));
            Gson gson = new GsonBuilder().create();

            // Only FileNotFoundException is caught here; Gson reports bad JSON through unchecked
            // exceptions, which reach the caller.
            topicNotes = gson.fromJson(reader, TopicNotes.class);
            Log.v(TAG,"Hello 2 - "+topicNotes.getTopicid());

        } catch (FileNotFoundException e){
            return topicNotes;
        }

        return topicNotes;
    }


    /**
     * Reads the test file named after topicname in the testfilepath folder and flattens every
     * question of every chapter and topic into one list, in file order.
     */
    public ArrayList<Question> getAllQueSub(String testfilepath, String topicname){
        ArrayList<Question> questions = new ArrayList<>();

        Log.v(TAG,"ts 1- "+topicname);
        Log.v(TAG,"ts 1- "+Environment.getExternalStorageDirectory().getAbsolutePath() + testfilepath+topicname+".json");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath() + testfilepath+topicname+".json"));
            Gson gson = new GsonBuilder().create();
            TestSubject subjects = gson.fromJson(reader, TestSubject.class);
            reader.close();
            Log.v(TAG,"ts reader - "+ subjects.getSubjectName());
            // No filtering happens here; getQuestionsList is the variant that narrows the
            // questions by chapter and topic.
            for(int i = 0; i < subjects.getSubjectChapters().size() ;i++){
                for(int j = 0 ; j<subjects.getSubjectChapters().get(i).getChapterTopic().size();j++){
                    questions.addAll(subjects.getSubjectChapters().get(i).getChapterTopic().get(j).getQuestions());
                }
            }
            Log.v(TAG,"ts - Subject Array Size ->"+ questions.size());
        } catch (Exception e){
            e.printStackTrace();
        }
        return  questions;
    }

    /**
     * prev_path is appended to the storage root and the file is read as a PreviousPaper; its
     * question list is returned directly. A missing file leaves the empty list created above.
     */
    public List<Question> getPrevQuestionArray(String prev_path) {
        List<Question> prevArray = new ArrayList<>();


        try {
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory() + prev_path));
            Gson gson = new GsonBuilder().create();

            PreviousPaper previousPaper = gson.fromJson(reader, PreviousPaper.class);
            prevArray = previousPaper.getQuestions();
            Log.v("devan ","pp - " + previousPaper.getSubjectName());

        } catch (FileNotFoundException e){
        }

        Log.v("devan ","QueArray - " + prevArray.size());
        return prevArray;
    }

    /**
     * This file holds a bare JSON array of questions rather than an object, so it is parsed
     * straight into List<Question>.
     */
    public List<Question> getResultArray(String prev_path) {
        List<Question> QueArray = new ArrayList<>();
        Log.v("devan ","QueArray - " + prev_path);
        try {
            BufferedReader reader = new BufferedReader( new FileReader(Environment.getExternalStorageDirectory() + prev_path));
            // The anonymous TypeToken subclass keeps the generic argument at runtime; with
            // List.class alone, Gson would not know that the elements are Question.
            Type listType = new TypeToken<List<Question>>() {
            }.getType();
            QueArray = new Gson().fromJson(reader, listType);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        Log.v("devan ","QueArray - " + QueArray.size());
        return QueArray;
    }

    /**
     * Returns questions from the test file of minor_subject_name, narrowed by chapter and topic
     * name. The literal "chapter" selects all chapters, and "topic" selects all topics of the
     * chosen chapter; both are compared ignoring case.
     */
    public List<Question> getQuestionsList(Context context, String testfilepath, int paper,String minor_subject_name,String chapter,String topic) {
        List<Question> questions = new ArrayList<>();
        String activejsonpath="blank";
        // Papers 1 and 2 build the same path; for any other value activejsonpath keeps the text
        // "blank", and FileReader opens that as given.
        if(paper==1){
            activejsonpath = Environment.getExternalStorageDirectory()+testfilepath+minor_subject_name+".json";
        }else if(paper==2){
            activejsonpath = Environment.getExternalStorageDirectory()+testfilepath+minor_subject_name+".json";
        }

        Log.v("TAG","Path - "+activejsonpath);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(activejsonpath));
            Gson gson = new GsonBuilder().create();
            // The file is parsed whole into TestSubject: a list of chapters, each holding topics,
            // each holding questions.
            TestSubject subjects = gson.fromJson(reader, TestSubject.class);
            reader.close();
            Log.v(TAG, "ts reader - SubjectName" + subjects.getSubjectName());
            Log.v(TAG, "ts reader - chapters size" + subjects.getSubjectChapters().size());
            for (int i = 0; i < subjects.getSubjectChapters().size(); i++) {
                for (int j = 0; j < subjects.getSubjectChapters().get(i).getChapterTopic().size(); j++) {
                    // With chapter "Optics" and topic "topic", every topic of the chapter named
                    // Optics is taken; with topic "Lenses", only that topic's questions are taken;
                    // with chapter "chapter", the topic argument is ignored and every question in
                    // the file is taken.
                    if(!chapter.equalsIgnoreCase("chapter")){
                        if(subjects.getSubjectChapters().get(i).getChapterName().equalsIgnoreCase(chapter)){
                            if(!topic.equalsIgnoreCase("topic")){
                                if(subjects.getSubjectChapters().get(i).getChapterTopic().get(j).getTopicName().equalsIgnoreCase(topic)){
                                    questions.addAll(subjects.getSubjectChapters().get(i).getChapterTopic().get(j).getQuestions());
                                }
                            }else{
                                questions.addAll(subjects.getSubjectChapters().get(i).getChapterTopic().get(j).getQuestions());
                            }
                        }
                    }else{
                        questions.addAll(subjects.getSubjectChapters().get(i).getChapterTopic().get(j).getQuestions());
                    }

                }
            }
            Log.v(TAG, "ts - Subject Array Size ->" + questions.size());
            Log.v(TAG, "ts - Subject Array Size ->" + questions.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return questions;

    }

    /**
     * Picks a test folder from mains, then builds one question list for each file in that folder
     * whose name starts with the same two letters as a name in minor_name. It keeps only the
     * chapter whose name equals chapter, unless chapter is "Chapter".
     */
    public ArrayList<ArrayList<Question>> getAllSubQuestions(Context context, String mains,  String[] minor_name,String  chapter) {
        ArrayList<ArrayList<Question>> subWiseQue = new ArrayList<>();
        String folder_path ="";
        // mains is compared in order with the first seven entries of R.array.Classes_MPC, and each
        // entry maps to its own path resource; if none matches, folder_path stays empty and the
        // storage root itself is listed.
        if(mains.equalsIgnoreCase(context.getResources().getStringArray(R.array.Classes_MPC)[0])){
            folder_path = context.getString(R.string.path_test_6);
        }else if(mains.equalsIgnoreCase(context.getResources().getStringArray(R.array.Classes_MPC)[1])){
            folder_path = context.getString(R.string.path_test_7);
        }else if(mains.equalsIgnoreCase(context.getResources().getStringArray(R.array.Classes_MPC)[2])){
            folder_path = context.getString(R.string.path_test_8);
        }else if(mains.equalsIgnoreCase(context.getResources().getStringArray(R.array.Classes_MPC)[3])){
            folder_path = context.getString(R.string.path_test_9);
        }else if(mains.equalsIgnoreCase(context.getResources().getStringArray(R.array.Classes_MPC)[4])){
            folder_path = context.getString(R.string.path_test_10);
        }else if(mains.equalsIgnoreCase(context.getResources().getStringArray(R.array.Classes_MPC)[5])){
            folder_path = context.getString(R.string.path_11_jeetest);
        } else if(mains.equalsIgnoreCase(context.getResources().getStringArray(R.array.Classes_MPC)[6])){
            folder_path = context.getString(R.string.path_12_jeetest);
        }
        File f = new File(Environment.getExternalStorageDirectory()+folder_path);
        Log.v(TAG,"files Length - " + f);
        // listFiles returns null when the path is not a readable directory; no lists come back then.
        File[] files = f.listFiles();
        if (files == null) return subWiseQue;
        Log.v(TAG,"files Length - " + files.length);
        // Names form the outer loop and files the inner one, so a file whose prefix fits two
        // names, such as "Physics" and "Physical Science", is read twice and yields two lists.
        for (String sub_name : minor_name) {
            ArrayList<Question> questionsList = new ArrayList<>();
            Log.v(TAG,"subName - "+sub_name);
            for (int i = 0; i < files.length; i++) {
                Log.v(TAG,"files Name - " + files[i].getName().toUpperCase());
                Log.v(TAG,"files Name - " + sub_name.toUpperCase()+"--"+files[i].getName().toUpperCase());
                Log.v(TAG,"files Name - " + files[i].getName().substring(0,files[i].getName().length()-6));
                // a file belongs to a subject when their first two letters match
                if (sub_name.substring(0,2).equalsIgnoreCase(files[i].getName().substring(0,2))) {
                    questionsList = new ArrayList<>();
                    try {
                        Log.v("devan","returning - " + Environment.getExternalStorageDirectory() + folder_path+files[i].getName());
                        // The path is the root, then folder_path, then the file name, with nothing
                        // in between, so the folder resources must end in a separator.
                        BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory() + folder_path+files[i].getName()));
                        Gson gson = new GsonBuilder().create();
                        TestSubject subjects = gson.fromJson(reader, TestSubject.class);
                        reader.close();
                        // The comparison ignores case, so "chapter" also selects every chapter;
                        // any other value keeps only chapters whose name equals it, ignoring case.
                        if(chapter.equalsIgnoreCase("Chapter")){
                            for (int m = 0; m < subjects.getSubjectChapters().size(); m++) {
                                Log.v(TAG, "sChapter - " + subjects.getSubjectChapters().get(m).getChapterName());
                                for (int j = 0; j < subjects.getSubjectChapters().get(m).getChapterTopic().size(); j++) {
                                    for (int k = 0; k < subjects.getSubjectChapters().get(m).getChapterTopic().get(j).getQuestions().size(); k++) {
                                        questionsList.add(subjects.getSubjectChapters().get(m).getChapterTopic().get(j).getQuestions().get(k));
                                    }

                                }
                            }
                        } else{
                            for (int m = 0; m < subjects.getSubjectChapters().size(); m++) {
                                Log.v(TAG, "sChapter Not - " + subjects.getSubjectChapters().get(m).getChapterName());
                                if(chapter.equalsIgnoreCase(subjects.getSubjectChapters().get(m).getChapterName())) {
                                    Log.v(TAG, "sChapter inside - " + subjects.getSubjectChapters().get(m).getChapterName());
                                    for (int j = 0; j < subjects.getSubjectChapters().get(m).getChapterTopic().size(); j++) {
                                        Log.v(TAG, "sChapter Not Quesize - " + subjects.getSubjectChapters().get(m).getChapterTopic().get(j).getQuestions().size());
                                        for (int k = 0; k < subjects.getSubjectChapters().get(m).getChapterTopic().get(j).getQuestions().size(); k++) {
                                            questionsList.add(subjects.getSubjectChapters().get(m).getChapterTopic().get(j).getQuestions().get(k));
                                        }

                                    }
                                }
                            }


                        }
                    } catch (IOException e) {
                    }
                    // Only IOException is caught around reading and parsing, so a file that fails
                    // to open still reaches this point and adds an empty list.
                    Log.v("devan","returning - " + sub_name+" - "+questionsList.size());
                    // Every question is given answer "blank" and proceed false, so the returned
                    // questions start in the same selection state whatever the JSON held.
                    for(int j=0;j<questionsList.size();j++){
                        questionsList.get(j).setSelectedAnswer("blank");
                        questionsList.get(j).setProceed(false);
                    }
                    // One list is added for each file that matches, not for each subject, and each
                    // file's questions go into a list of their own.
                    subWiseQue.add(questionsList);

                }
            }

        }
        // The outer list follows minor_name order first and then the directory listing order,
        // which File.listFiles does not guarantee to be sorted.
        return subWiseQue;
    }
}
