package calrenor.io.gnlgjc.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into _location. Entry names are appended directly to _location, so
 * _location should end with a separator. unzip() returns false when the archive could not be read
 * or written out in full.
 */
public class DecompressFast {

    private String _location;
    private String _zipFile;

    public DecompressFast(String zipFile, String location) {
        _zipFile = zipFile;
        _location = location;

        // Creates the target folder first, so files at the root of the archive can be written.
        _dirChecker("");
    }

    public boolean unzip() {
        try{
            FileInputStream fis = new FileInputStream(_zipFile);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry ze= null;

            while ((ze = zis.getNextEntry()) != null) {

                // Skips any entry whose resolved path falls outside _location, for example a name
                // with "../".
                if (!_isInsideLocation(new File(_location + ze.getName()))) {
                    zis.closeEntry();
                    continue;
                }

                if(ze.isDirectory()) {
                    _dirChecker(ze.getName());
                }else{
                    // Archives need not list a file's folders, so its parent folder is made here.
                    new File(_location+ze.getName()).getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(_location+ze.getName());
                    BufferedOutputStream bufout = new BufferedOutputStream(fout);
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    while ((read = zis.read(buffer)) !=-1){
                        bufout.write(buffer,0,read);
                    }
                    bufout.close();
                    zis.closeEntry();
                    fout.close();
                }
            }
            zis.close();
            return true;

        }catch (Exception e){
            return false;
        }
    }

    private boolean _isInsideLocation(File f) throws IOException {
        String base = new File(_location.isEmpty() ? "." : _location).getCanonicalPath();
        String path = f.getCanonicalPath();
        // Adds the separator before comparing, so a folder like "/data/x2" is not taken to be
        // inside "/data/x".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    private void _dirChecker(String dir){
        File f = new File(_location+dir);
        if (!f.isDirectory()){
            f.mkdirs();
        }

    }
}
