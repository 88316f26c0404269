/*
 * Covers the content download against the local server. It checks Home's offer when no content is
 * installed, DownloadActivity's free-space check on the data directory, and DownloadService
 * fetching the archive that DecompressFast unpacks under CalrenorCollege. It also covers the
 * failures of a stopped server and a truncated archive. Free space is registered through
 * ShadowStatFs before each DownloadActivity is built, because the screen checks it on start and
 * only starts the service when enough is free. Robolectric does not run started services by
 * itself, so the tests build DownloadService from the recorded intent and start it by hand.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import calrenor.io.gnlgjc.Model.Download;
import calrenor.io.gnlgjc.Services.DownloadService;
import calrenor.io.gnlgjc.Utils.DecompressFast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    /** The shown dialog that offers the download (Home's "No Data" dialog). */
    private static AlertDialog noDataDialog() {
        // Returns the first showing AlertDialog whose positive button reads Download, or null;
        // dismissed dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && "Download".equals(String.valueOf(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void downloadFromHomeInstallsTheCourseAndOpensItsContent() throws Exception {
        // No content has been installed in this test, so Home is expected to offer the download.
        final HomeActivity home = AppHarness.start(HomeActivity.class, AppHarness.signIn("S1", "pass1"));
        AlertDialog dialog = noDataDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Accepting the offer finishes Home; the DownloadActivity intent is taken from Home's
        // started intents below.
        assertTrue(home.isFinishing());

        // 1 GB free on /data, or DownloadActivity refuses to start.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        // The free space registered just above is read as the screen starts. ShadowStatFs counts
        // 4096-byte blocks, so 262144 blocks are 1 GiB.
        final DownloadActivity download = AppHarness.start(DownloadActivity.class, AppHarness.next(home));
        // DownloadActivity requests the service as it is created, and the application's shadow
        // records that intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // As the system would: the IntentService hands the intent to its worker thread.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // Success finishes the download screen; waitFor allows up to 20 seconds for the background
        // download and unzip.
        AppHarness.waitFor(() -> download.isFinishing());

        File base = new File(Environment.getExternalStorageDirectory(), "CalrenorCollege");
        assertTrue(new File(base, "General/eamcet_1.json").isFile());
        assertTrue(new File(base, "Notes/1011.json").isFile());
        assertTrue(new File(base, "Tests/EAMCET/I/MATHS1A.json").isFile());
        // The downloaded archive in the public Downloads folder must be gone once it has been
        // unpacked.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file.zip").exists());
        // The stand-in keeps the deploy date to itself; its answer, which the app logs, says it recorded it.
        boolean deployed = false;
        // The tag is the one DownloadActivity logs under; any logged server response that mentions
        // the deploy date counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Kiran -" + DownloadActivity.class.getName())) {
            deployed |= item.msg.startsWith("responseBody - ") && item.msg.contains("Deploy date updated");
        }
        assertTrue(deployed);

        // Clears the recorded dialogs so that the wait below sees only those of the new Home.
        ShadowDialog.reset();
        HomeActivity again = AppHarness.start(HomeActivity.class, AppHarness.next(download));
        // Once the new Home's latest dialog has closed, no Download offer may remain, since
        // content is now installed.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(noDataDialog());
        // The subject tile must now open the subject screen.
        AppHarness.click(again, R.id.ll_sub_mb);
        assertEquals(MBSubActivity.class.getName(), AppHarness.next(again).getComponent().getClassName());
    }

    @Test
    public void noRoomOrNoServerLeavesTheDeviceWithoutContent() {
        // Sign-in runs only for the state it leaves in the app; the Home intent it returns is not
        // needed here.
        AppHarness.signIn("S1", "pass1");
        // 100 MB free on /data: below the 600 MB the download needs.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 25600, 25600, 25600);
        DownloadActivity refused = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // With too little space, no service may be requested.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal alert shows the app's error_memory string, and its positive button finishes
        // the screen.
        assertEquals(refused.getString(R.string.error_memory), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        // 700 KB free is refused as well.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 175, 175, 175);
        // 175 blocks of 4096 bytes, about 700 KB, must be refused as well.
        Robolectric.buildActivity(DownloadActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is requested with 1 GiB free, but the server stops before the service runs,
        // so the download fails.
        AppHarness.stopServer();
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        AppHarness.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves the screen open, writes no archive to Downloads and unpacks
        // nothing.
        assertFalse(download.isFinishing());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file.zip").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "CalrenorCollege/General").exists());
        // Restarted so that tearDown has a running server to stop.
        AppHarness.startServer();
    }

    @Test
    public void unzipMakesFoldersTheArchiveDoesNotListAndReportsABrokenArchive() throws Exception {
        File zip = new File(Environment.getExternalStorageDirectory(), "content.zip");
        byte[] data = new byte[8192];
        // A fixed seed gives the same bytes on every run. Random data barely compresses, so the
        // archive exceeds 8192 bytes and the cut to 4096 below falls inside the entry.
        new Random(1).nextBytes(data);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Only the file entry is written, with no directory entry for General, so unzip must
            // create the folder itself.
            out.putNextEntry(new ZipEntry("General/eamcet_1.json"));
            out.write(data);
        }
        String base = Environment.getExternalStorageDirectory() + "/CalrenorCollege/";
        assertTrue(new DecompressFast(zip.getPath(), base).unzip());
        assertEquals(8192, new File(base, "General/eamcet_1.json").length());

        // A download cut short: half the archive, as the download screen unzips it.
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file.zip");
        download.getParentFile().mkdirs();
        try (RandomAccessFile cut = new RandomAccessFile(zip, "rw")) {
            // Cutting the archive to 4096 bytes drops the rest of the entry data and the central
            // directory stored at the archive's end.
            cut.setLength(4096);
        }
        // The cut archive now sits where the download screen unzips from.
        assertTrue(zip.renameTo(download));
        AppHarness.signIn("S1", "pass1");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        DownloadActivity screen = controller.get();
        Download done = new Download();
        done.setProgress(100);
        // A progress broadcast at 100 makes the screen treat the download as finished and unzip
        // the cut archive, with no service running.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(DownloadActivity.MESSAGE_PROGRESS).putExtra("download", done));
        AppHarness.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // No server response may be logged, so a failed unzip must not go on to report the deploy
        // date.
        assertTrue(ShadowLog.getLogsForTag("Kiran -" + DownloadActivity.class.getName()).stream().noneMatch(l -> l.msg.startsWith("responseBody - ")));
        controller.destroy(); // its receiver goes with it
    }

    @Test
    public void aClosedDownloadScreenNoLongerListensForProgress() {
        AppHarness.signIn("S1", "pass1");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class).setup();
        TextView progress = screen.get().findViewById(R.id.tv_downyear);
        String shown = progress.getText().toString();
        // The text is captured before the screen is destroyed, so that any change made by the
        // broadcast would show.
        screen.pause().stop().destroy();
        Download download = new Download();
        download.setProgress(50);
        download.setCurrentFileSize(1);
        download.setTotalFileSize(2);
        // LocalBroadcastManager delivers on the main looper, hence the idle before the check.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(DownloadActivity.MESSAGE_PROGRESS).putExtra("download", download));
        shadowOf(getMainLooper()).idle();
        // The destroyed screen must not have updated its text to the broadcast 50 per cent.
        assertEquals(shown, progress.getText().toString());
    }
}
