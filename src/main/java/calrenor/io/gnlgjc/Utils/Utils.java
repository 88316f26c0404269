package calrenor.io.gnlgjc.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import java.io.File;

public class Utils {

    private static final String TAG = "Jordan -" + Utils.class.getName();

    /**
     * func_id 1 opens the system Settings screen on the positive button. func_id 2 finishes the
     * activity on either button. Any other value just closes the dialog. It cannot be cancelled by
     * back or by touching outside, so one of the two buttons must be pressed.
     */
    public void alertDialog(final int func_id, final Activity activity, String title, String message, String alertButtonText, String cancelButtonText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(alertButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(func_id==1){
                            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                        if (func_id==2){
                            activity.finish();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (func_id==2){
                            activity.finish();
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * The path is appended directly to the external storage root, so it must begin with a
     * separator, for example "/dir/file". Returns true only if that file or directory exists. The
     * context is not used.
     */
    public static boolean isFileDataAvailableOrNot(Context context, String path) {
        boolean isFileAvailable = false;
        if (!new File(Environment.getExternalStorageDirectory() + path).exists()) {
            isFileAvailable = false;
        } else isFileAvailable = (new File(Environment.getExternalStorageDirectory() + path).exists()) ? true:false;
        return isFileAvailable;
    }

    // Delete Directory

        public static void deleteFile(String dirPath) {
            // The first delete succeeds only when the target is a file or an empty directory. For
            // a non-empty directory, each child is deleted the same way, so nested folders go too,
            // and then the directory is tried again.
            File dir = new File(dirPath);

            dir.delete();

            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    deleteFile(new File(dir, children[i]).getPath());
                }
                // The directory is now empty so delete it
                dir.delete();
            }
        }


        //Get Available Memory In Device
    public boolean memoryAvailabilityCheck() {
        boolean isMemoryAvailable = false;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, availableBlocks;
        // The long-returning StatFs getters exist from API 18. Below that, the int getters are
        // widened to long before multiplying, so the product cannot overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
            long freeMemorySize = (blockSize * availableBlocks);
            Log.v(TAG, "jordan - "+formatSize(freeMemorySize));
            // formatSize drops the unit, so the byte count itself is compared with 600 MB.
            if (freeMemorySize >= 600L * 1024 * 1024) isMemoryAvailable = true;
        } else {
            StatFs root = new StatFs(path.getPath());
            @SuppressWarnings("deprecation")
            long availableBytes = (long)root.getAvailableBlocks() * (long)root.getBlockSize();
            // Measures the same data directory as above, against 600 MB in bytes.
            if (availableBytes >= 600L * 1024 * 1024) isMemoryAvailable = true;
        }
        return isMemoryAvailable;
    }

    /**
     * Converts a byte count to KB, or to MB when it is at least one MB, and returns the number as a string.
     */
    public static String formatSize(long size) {
        // Integer division truncates, and at most two steps are taken. For example, 5,000,000
        // bytes gives 4882 and then 4. GB-sized values stay in MB, so 3 GB gives 3072.
        if (size >= 1024) {
            size = size/1024;
            if (size >= 1024) {
                size = size/1024;
            }
        }

        return Long.toString(size);
    }

}
