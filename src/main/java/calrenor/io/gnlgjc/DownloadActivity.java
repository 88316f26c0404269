/*
 * Shows the progress of a course download carried out by DownloadService, then unpacks the
 * downloaded archive and moves on to HomeActivity. onCreate loads the saved student record, makes
 * the download folder if needed and, when the memory check passes, registers a local progress
 * receiver and starts the service. Each MESSAGE_PROGRESS broadcast updates the bar and texts. A
 * progress of 100 starts UnzipData, which unzips the archive, deletes it, posts the student id to
 * the server and then opens Home. The static activityVisible flag, kept by onResume and onPause,
 * decides whether UnzipData shows its wait dialog.
 */
package calrenor.io.gnlgjc;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.gnlgjc.Model.Download;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.Services.DownloadService;
import calrenor.io.gnlgjc.Utils.DecompressFast;
import calrenor.io.gnlgjc.Utils.NetworkConnectivity;
import calrenor.io.gnlgjc.Utils.Utils;

public class DownloadActivity extends AppCompatActivity {

    private static final String TAG = "Kiran -" + DownloadActivity.class.getName();

    /**
     * Action the receiver filters on; because the receiver is registered through
     * LocalBroadcastManager, only in-process broadcasts sent with this action reach it.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_downyear)
    TextView mProgressText;
    @BindView(R.id.tv_per)
    TextView tvPer;

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    StudentObj sObj;

    NetworkConnectivity nc;
    Utils utils = new Utils();

    /**
     * LocalBroadcastManager delivers on the main thread, so the views can be touched here
     * directly; each broadcast carries a Download parcelable under the "download" key.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");
                mProgressBar.setProgress(download.getProgress());
                // Only an exact 100 ends the download, and each such broadcast starts its own
                // UnzipData task.
                if (download.getProgress() == 100) {
                    mProgressText.setText("File Download Complete");
                    new UnzipData().execute();
                } else {
                    mProgressText.setText(String.format("Downloaded (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));
                    // The sizes are widened to double so the division is not integer division: 3
                    // of 12 gives 0.25 × 100 = 25, and the int cast truncates, so 2 of 3 shows
                    // 66%.
                    double currentSize=download.getCurrentFileSize();
                    double totalSize=download.getTotalFileSize();
                    int per = (int) ((currentSize/totalSize)*100);
                    Log.v(TAG,"per - "+per + " d1- "+currentSize+"d2 -"+totalSize);
                    tvPer.setText(per+ "%");
                }
            }
        }
    };

    /**
     * Static, so it is shared by every instance of this activity and reflects whichever one was
     * last resumed or paused.
     */
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);

        init();

        //create the download folder if it does not exist yet.
        if (!Utils.isFileDataAvailableOrNot(this, getString(R.string.path_download))) {
            // mkdir creates only the last folder in the path, so the parent folders named by
            // path_download must already exist.
            File folder = new File(Environment.getExternalStorageDirectory()
                    + getString(R.string.path_download));
            boolean success = folder.mkdir();
        }

        // When the check fails, no receiver is registered and no download starts; only the alert
        // is shown.
        if (utils.memoryAvailabilityCheck()) {
            registerReceiver();

                startDownload();

        } else {

            new Utils().alertDialog(2, this, getString(R.string.app_name), getString(R.string.error_memory), getString(R.string.action_ok), getString(R.string.action_close));
        }
    }

    private void init() {

        // Same preferences file and "studentObj" key that EntranceTestList reads; a student record
        // must already be stored there, because startDownload and UnzipData read from sObj.
        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        nc = new NetworkConnectivity();

        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");

        sObj = gson.fromJson(json, StudentObj.class);
    }

    private void registerReceiver() {

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * The base URL and the path are passed to the service separately; the path is
     * post_downloadlink followed directly by the student's course id.
     */
    private void startDownload() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_base", "" + getString(R.string.base_url));
        intent.putExtra("download_link", getString(R.string.post_downloadlink) + sObj.getCourseId());
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        activityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        activityVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the receiver so progress broadcasts no longer reach a destroyed activity's
        // views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed, so the user stays on this screen until UnzipData opens Home and
        // finishes it.
        Toast.makeText(DownloadActivity.this, "Cannot Go back", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the unzip, the archive deletion and the server call off the main thread. Its result is
     * null on success or a message on failure, which onPostExecute acts on.
     */
    private class UnzipData extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.v(TAG, "" + isActivityVisible());

            // The dialog is created even when it is not shown, because onPostExecute calls dismiss
            // on it in every case.
            loading = new ProgressDialog(DownloadActivity.this);

            if (isActivityVisible()) {
                loading.setMessage("Please wait while preparing the files...");
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.setCancelable(false);
                if (!isFinishing())
                    loading.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Fixed archive location in the public Downloads folder; this is the file the unzip
            // reads and later deletes.
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/file.zip";
            Log.v(TAG, "File path - " + filePath);
            File file = new File(filePath);
            // Size in KB, used only for the log line below.
            String file_size = String.valueOf(file.length() / 1024);
            Log.v(TAG, "file_size - " + file_size);

            String targetPath = Environment.getExternalStorageDirectory() + getString(R.string.path_base) + "/";

            DecompressFast df = new DecompressFast(filePath, targetPath);
            // The unzip must finish before the archive is deleted on the next lines. An archive
            // that fails to unzip goes no further: the server is not told and Home is not opened.
            if (!df.unzip()) return "Download failed";

            Utils.deleteFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "file.zip");

            // The call below runs synchronously on this background thread, so each phase may block
            // for up to 100 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            JSONObject js = new JSONObject();

            // A JSONException is only logged, so the request is still sent with whatever fields
            // were put.
            try {
                js.put("studentId", sObj.getStudentId());
                js.put("schemaName", getString(R.string.server_db_schema));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.v(TAG, "Deploy Json - " + js.toString());

            RequestBody body = RequestBody.create(JSON, String.valueOf(js));

            Request request = new Request.Builder()
                    .url(getString(R.string.base_url) + getString(R.string.post_deploydateUrl))
                    .post(body)
                    .build();
            Log.v(TAG, "UpdateDeploydate - requestBody - " + request.body().toString());

            // The response or an IOException is only logged; neither changes the null result, so
            // Home is opened whether or not the post succeeded.
            try {
                okhttp3.Response response = client.newCall(request).execute();

                Log.v(TAG, "responseBody - " + response.body().string());

            } catch (IOException e) {
                e.printStackTrace();
            }

            // A null result means the content is in place.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-null result means the unzip failed: the message is shown and the activity
            // stays open, with back still blocked.
            if (result != null) {
                loading.dismiss();
                Toast.makeText(DownloadActivity.this, result, Toast.LENGTH_LONG).show();
                return;
            }

            // Removes the path_baseosx entry under external storage before the next screen opens.
            Utils.deleteFile(Environment.getExternalStorageDirectory() + getString(R.string.path_baseosx));

            Intent in = new Intent(DownloadActivity.this, HomeActivity.class);
            startActivity(in);
            loading.dismiss();
            // Finishing removes this screen from the back stack, so back from Home does not return
            // to the download.
            finish();
        }
    }
}
