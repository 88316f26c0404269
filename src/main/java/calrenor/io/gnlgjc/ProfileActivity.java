/*
 * Shows the student saved at login, lets the name and password be changed and sent to the server,
 * and lets a profile picture be picked. onCreate binds the views and sets up the toolbar, then
 * init fills the fields from the "studentObj" JSON in the "gnlgjcCredentials" preferences and
 * starts in read-only mode. A save click checks the fields and starts updateProfile. When the
 * server confirms, updateProfile writes the new name into the saved JSON and rebuilds sObj. A
 * picked picture is scaled down in onActivityResult, stored Base64 in the same preferences and
 * shown at once.
 */
package calrenor.io.gnlgjc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.gnlgjc.Model.StudentObj;

/**
 * Shows the signed-in student. tv_edit switches the name and password fields between read-only
 * and editable; save posts them to the server. The picture is picked from the gallery and kept
 * Base64 in pref "image_data", which HomeActivity shows in the drawer header.
 */
public class ProfileActivity extends AppCompatActivity {

    private static final String TAG = "AppDev -" + ProfileActivity.class.getName();
    /**
     * Request code matched in onActivityResult, so only results from the gallery pick started here
     * are handled.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Longest side of the stored picture, so the Base64 text in the preferences stays small.
     */
    private static final int IMAGE_MAX_SIDE = 400;

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.et_profile_username)
    EditText etProfileUsername;
    @BindView(R.id.txt_input_name)
    TextInputLayout txtInputName;
    @BindView(R.id.et_profile_admission)
    EditText etProfileAdmission;
    @BindView(R.id.txt_input_admission)
    TextInputLayout txtInputAdmission;
    @BindView(R.id.et_profile_password)
    EditText etProfilePassword;
    @BindView(R.id.txt_input_password)
    TextInputLayout txtInputPassword;
    @BindView(R.id.btn_profile_save)
    Button btnProfileSave;

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    StudentObj sObj;
    /**
     * True while the name and password fields are editable. It is flipped by tv_edit and reset
     * after a successful save.
     */
    boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must come before the toolbar set-up and init, because the @BindView fields stay
        // null until it runs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    private void init() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        // sObj is the copy of the student used to refill the fields and to supply the student id
        // for the update request.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);

        etProfileUsername.setText(sObj.getStudentName());
        etProfileAdmission.setText(sObj.getStudentId());
        // The password is never filled in, so it has to be typed again for every save.
        etProfilePassword.setText("");
        // The admission number is the student id the server updates by, so it is never editable.
        etProfileAdmission.setEnabled(false);
        // The screen opens read-only, so the label reads "Edit".
        setEditing(false);

        // Same decoding as HomeActivity.onResume.
        String imageData = sh_Pref.getString("image_data", "");
        // An empty value means no picture has been stored yet, so the bundled default image is
        // shown.
        if (!imageData.equalsIgnoreCase("")) {
            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            profileImage.setImageBitmap(decodedByte);
        } else {
            profileImage.setImageResource(R.drawable.user_default);
        }
    }

    private void setEditing(boolean edit) {
        editing = edit;
        etProfileUsername.setEnabled(edit);
        etProfilePassword.setEnabled(edit);
        tvEdit.setText(edit ? "Cancel" : "Edit");
        // Errors are cleared only when leaving edit mode, so read-only fields never keep a stale
        // error message.
        if (!edit) {
            txtInputName.setError(null);
            txtInputAdmission.setError(null);
            txtInputPassword.setError(null);
        }
    }

    @OnClick({R.id.tv_edit, R.id.btn_profile_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // While editing, this press is Cancel, so the last saved name is put back before
                // edit mode is switched off.
                if (editing) {
                    // Cancel puts back what is saved.
                    etProfileUsername.setText(sObj.getStudentName());
                    etProfilePassword.setText("");
                }
                setEditing(!editing);
                break;
            case R.id.btn_profile_save:
                // The name and admission number are trimmed, but the password is not, so spaces in
                // a password are kept.
                String name = etProfileUsername.getText().toString().trim();
                String admission = etProfileAdmission.getText().toString().trim();
                String password = etProfilePassword.getText().toString();
                txtInputName.setError(null);
                txtInputAdmission.setError(null);
                txtInputPassword.setError(null);
                // The checks stop at the first empty field, so only one error shows at a time. For
                // example, an empty name together with an empty password shows only the name
                // error.
                if (name.isEmpty()) {
                    txtInputName.setError("Please enter your name");
                    return;
                }
                if (admission.isEmpty()) {
                    txtInputAdmission.setError("Please enter your admission number");
                    return;
                }
                if (password.isEmpty()) {
                    txtInputPassword.setError("Please enter your password");
                    return;
                }
                // Only the name and password are passed; the task reads the student id from sObj.
                new updateProfile().execute(name, password);
                break;
        }
    }

    @OnClick(R.id.profile_image)
    public void onViewClicked() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no uri, changes nothing.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap bitmap = null;
        try {
            InputStream is = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image, and an IOException also
            // leaves bitmap null; both cases end in the toast below.
            bitmap = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(ProfileActivity.this, "Unable to read the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Only an image larger than the limit is scaled, keeping its aspect ratio. For example,
        // 1200x800 gives ratio min(0.333, 0.5) = 0.333 and a result of 400x267. Math.max keeps a
        // very thin side at one pixel or more: 4000x2 gives a ratio of 0.1, and 0.2 rounds to 0,
        // which becomes 1.
        if (w > IMAGE_MAX_SIDE || h > IMAGE_MAX_SIDE) {
            float ratio = Math.min((float) IMAGE_MAX_SIDE / w, (float) IMAGE_MAX_SIDE / h);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)), Math.max(1, Math.round(h * ratio)), true);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // HomeActivity.onResume decodes this with Base64.DEFAULT and BitmapFactory.decodeByteArray.
        toEdit.putString("image_data", Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        // commit writes synchronously, so the picture is already stored when HomeActivity resumes.
        toEdit.commit();
        profileImage.setImageBitmap(bitmap);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts the new name and password. On StatusCode 200 the new name is written into the saved
     * studentObj, so HomeActivity shows it too.
     */
    private class updateProfile extends AsyncTask<String, Void, String> {
        /**
         * The dialog cannot be cancelled, so the screen stays blocked until a response or failure
         * arrives.
         */
        ProgressDialog loading;
        /**
         * The name is kept here because onPostExecute receives only the response text.
         */
        String name;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(ProfileActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            name = params[0];
            // If the call fails, the text "null" reaches onPostExecute, where it fails to parse as
            // an object and gives the "Unable to reach the server" toast.
            String responseBody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            JSONObject js = new JSONObject();
            try {
                js.put("studentId", sObj.getStudentId());
                js.put("studentName", params[0]);
                js.put("password", params[1]);
                js.put("schemaName", getString(R.string.server_db_schema));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(js));
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url) + getString(R.string.post_profile))
                    .post(body)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read whatever the HTTP status, so an error reply that carries JSON
                // is still checked for StatusCode.
                responseBody = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            Log.v(TAG, "responseBody - result - " + result);
            try {
                JSONObject obj = new JSONObject(result);
                // StatusCode is compared as text, ignoring case.
                if (obj.getString("StatusCode").equalsIgnoreCase("200")) {
                    // StudentObj has no setters: the name is changed in its saved JSON.
                    JSONObject student = new JSONObject(sh_Pref.getString("studentObj", ""));
                    student.put("student_name", name);
                    toEdit.putString("studentObj", student.toString());
                    toEdit.commit();
                    // sObj is rebuilt so that a later Cancel puts back the new name and not the
                    // old one.
                    sObj = new Gson().fromJson(student.toString(), StudentObj.class);
                    etProfilePassword.setText("");
                    setEditing(false);
                    // The server's message is shown when it sends one; otherwise a default text is
                    // used.
                    Toast.makeText(ProfileActivity.this, obj.optString("message", "Profile Updated"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileActivity.this, obj.optString("message", "Profile not updated"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ProfileActivity.this, "Unable to reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
