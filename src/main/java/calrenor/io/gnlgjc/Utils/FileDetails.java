package calrenor.io.gnlgjc.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileDetails {

    private static final String TAG = FileDetails.class.getCanonicalName();

    /*
    * @param String of sub Directory Name eg: "/CalrenorCollege/Physics"
    * @return Arraylist<String> sorted directory names under sub directory
    * */
    public ArrayList<String> getSubDir(String subDir){
        // subDir is appended to the external storage root and should start with "/".
        File file = new File(Environment.getExternalStorageDirectory() + subDir);
        ArrayList<String> dirList = new ArrayList<String>();
        // listFiles returns null when the path is missing or not a folder; the list is then empty.
        File[] files = file.listFiles();
        if (files == null) return dirList;
        Log.v(TAG, "files Length - " + files.length);
        for (File child : files){
            if (child.isDirectory()){
                dirList.add(child.getName());
                Log.v(TAG, "files name - " + child.getName());
            }
        }
        Collections.sort(dirList);
        return dirList;

    }

    /*
    * @param String of subDirectory "/CalrenorCollege/Physics"
    * */
    public File[] getdirfiles(String subDir){
        File file = new File(Environment.getExternalStorageDirectory() + subDir);
        Log.v(TAG, "files Length - " + file);
        File[] files = file.listFiles();
        if (files == null) return new File[0];
        Log.v(TAG, "files Length - " + files.length);
        return files;
    }

    /*
    * @param String of subDirectory "/CalrenorCollege/Physics"
    * @return Arraylist<String> filesnames under sub directory, without their last five characters
    * */
    public ArrayList<String> getAllFileNames(String subDir){
        ArrayList<String> filelist =new ArrayList<String>();
        File file = new File(Environment.getExternalStorageDirectory() + subDir);
        Log.v(TAG, "files Length - " + file);
        File[] files = file.listFiles();
        if (files == null) return filelist;
        Log.v(TAG, "files Length - " + files.length);
        Log.v(TAG, "files Length - " + files.length);
        for (File child : files){
            String fn = child.getName();
            // Drops the last five characters, for example "ch1.html" becomes "ch1". A name shorter
            // than five characters throws.
            fn = fn.substring(0,fn.length()-5);
            filelist.add(fn);
        }
        return filelist;
    }
}
