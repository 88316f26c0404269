package calrenor.io.gnlgjc.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import calrenor.io.gnlgjc.DownloadActivity;
import calrenor.io.gnlgjc.Model.Download;
import calrenor.io.gnlgjc.Utils.RetrofitInterface;

/**
 * Downloads the course content zip named by the extras "download_base" (the Retrofit base url,
 * ending in "/") and "download_link" (the path relative to it) into the public Downloads folder as
 * file.zip, which DownloadActivity then unzips. Progress goes out as a Model.Download in the
 * "download" extra of a DownloadActivity.MESSAGE_PROGRESS local broadcast: percentages below 100
 * while the bytes arrive, then exactly one broadcast of 100 once the file is complete and closed.
 * On failure no 100 is sent; the file is removed and a toast says so.
 */
public class DownloadService extends IntentService {

    private static final String TAG = "Kiran -" + DownloadService.class.getName();

    /**
     * Least time between two progress broadcasts while downloading.
     */
    private static final long BROADCAST_INTERVAL_MS = 1000;

    public DownloadService() {
        super("Download Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A restarted service can be handed a null intent; nothing is downloaded in that case.
        if (intent == null) {
            return;
        }
        // A null "download_base" makes baseUrl throw, and the catch below turns that into the
        // failure toast.
        String base = intent.getStringExtra("download_base");
        String link = intent.getStringExtra("download_link");
        Log.v(TAG, "Download - " + base + link);

        // The file name is fixed, so each download overwrites the previous file.zip.
        File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file.zip");
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .build();
            RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
            Call<ResponseBody> request = retrofitInterface.downloadFile(link);
            // execute runs on this worker thread. IntentService handles one intent at a time, so
            // two downloads never write file.zip at once.
            Response<ResponseBody> response = request.execute();
            // A non-2xx response or a missing body counts as a failure, so an error page is never
            // saved as the zip.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            downloadFile(response.body(), outputFile);
        } catch (IOException | RuntimeException e) {
            // RuntimeException covers a malformed base url, which Retrofit rejects with an
            // IllegalArgumentException.
            e.printStackTrace();
            // A partly written file is removed so that no incomplete file.zip is left behind.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            showFailure();
        }
    }

    private void downloadFile(ResponseBody body, File outputFile) throws IOException {
        File folder = outputFile.getParentFile();
        // If the folder cannot be created, the FileOutputStream below throws
        // FileNotFoundException, an IOException handled by the caller.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // This is -1 when the server sends no length. -1 divided by 1024² truncates to 0 MB, and
        // progress stays 0 until the final 100. For example, 52,428,800 bytes gives 50 MB.
        long fileSize = body.contentLength();
        int totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
        long total = 0;
        // Starting at 0 makes the first chunk that arrives broadcast straight away.
        long lastBroadcast = 0;

        InputStream bis = new BufferedInputStream(body.byteStream(), 1024 * 8);
        OutputStream output = new FileOutputStream(outputFile);
        try {
            byte[] data = new byte[1024 * 4];
            int count;
            while ((count = bis.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);

                long now = System.currentTimeMillis();
                if (now - lastBroadcast >= BROADCAST_INTERVAL_MS) {
                    lastBroadcast = now;
                    Download download = new Download();
                    download.setTotalFileSize(totalFileSize);
                    download.setCurrentFileSize((int) (total / (Math.pow(1024, 2))));
                    // An unknown length (-1) reports 0%. 100 is kept for the end: DownloadActivity
                    // starts unzipping on every 100 it receives.
                    int progress = fileSize > 0 ? (int) ((total * 100) / fileSize) : 0;
                    download.setProgress(Math.min(progress, 99));
                    sendIntent(download);
                }
            }
            output.flush();
        } finally {
            // Both streams are closed even after a read or write error, before the caller deletes
            // the file.
            output.close();
            bis.close();
        }
        Log.v(TAG, "Downloaded bytes - " + total);

        Download download = new Download();
        // The sizes come from the bytes actually read, so they are correct even when contentLength
        // was unknown.
        download.setTotalFileSize((int) (total / (Math.pow(1024, 2))));
        download.setCurrentFileSize((int) (total / (Math.pow(1024, 2))));
        download.setProgress(100);
        sendIntent(download);
    }

    private void sendIntent(Download download) {
        Intent intent = new Intent(DownloadActivity.MESSAGE_PROGRESS);
        intent.putExtra("download", download);
        // This is a local broadcast, so only receivers registered in this app's process get the
        // progress.
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    /**
     * The worker thread has no looper, so the toast is posted to the main thread.
     */
    private void showFailure() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
            }
        });
    }
}
