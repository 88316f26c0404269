/*
 * Signs a student in and keeps them signed in. onCreate first checks the "gnlgjcCredentials"
 * preferences and leaves for HomeActivity at once when a student is saved. Otherwise it shows the
 * form, checks that both fields are filled, and runs studentLogin. studentLogin posts a JSON body
 * with OkHttp on a background thread, then reads the reply on the UI thread. On success it writes
 * studentObj and class_id before opening home. GrandMasterActivity later reads that class_id to
 * preselect the class spinner.
 */
package calrenor.io.gnlgjc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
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
 * Launcher. Signs the student in and saves "studentObj" (Gson JSON of StudentObj) and "class_id"
 * in the "gnlgjcCredentials" preferences, which every other screen reads. With a saved studentObj
 * it goes straight to HomeActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "AppDev -" + LoginActivity.class.getName();
    /**
     * Read in onCreate and again when a login reply arrives, so it is kept as a field.
     */
    SharedPreferences sh_Pref;
    /**
     * Created once in onCreate and used in onPostExecute to store the signed-in student.
     */
    SharedPreferences.Editor toEdit;
    EditText etStudentId, etPassword;
    TextInputLayout txtInputStudentId, txtInputPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before setContentView, because the already-signed-in path never inflates the
        // layout.
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        // Already signed in: the saved student is used as it is.
        if (!sh_Pref.getString("studentObj", "").equalsIgnoreCase("")) {
            openHome();
            // Returning skips the layout and listener setup for an activity that is already
            // finishing.
            return;
        }

        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        getSupportActionBar().setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Sign In");

        etStudentId = (EditText) findViewById(R.id.et_login_studentid);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        txtInputStudentId = (TextInputLayout) findViewById(R.id.txt_input_login_studentid);
        txtInputPassword = (TextInputLayout) findViewById(R.id.txt_input_login_password);
        btnLogin = (Button) findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is trimmed but the password is not, so spaces typed in a password are
                // sent as they are.
                String studentId = etStudentId.getText().toString().trim();
                String password = etPassword.getText().toString();
                // Old errors are cleared first, so a field that has since been filled loses its
                // message.
                txtInputStudentId.setError(null);
                txtInputPassword.setError(null);
                // The checks run in order, so only the first empty field gets an error per tap.
                if (studentId.isEmpty()) {
                    txtInputStudentId.setError("Please enter your Student Id");
                    return;
                }
                if (password.isEmpty()) {
                    txtInputPassword.setError("Please enter your Password");
                    return;
                }
                // The argument order matters: doInBackground reads params[0] as the id and
                // params[1] as the password.
                new studentLogin().execute(studentId, password);
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        // Finishing means Back from HomeActivity does not return to the sign-in screen.
        finish();
    }

    /**
     * Posts the student id and password; on StatusCode 200 saves the returned Student and opens
     * HomeActivity, otherwise shows the server's message.
     */
    private class studentLogin extends AsyncTask<String, Void, String> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(LoginActivity.this);
            loading.setMessage("Signing in...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back cannot dismiss the dialog while the request runs.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This stays "null" when the call throws IOException. new JSONObject("null") then
            // throws JSONException, since the text is not a JSON object, so onPostExecute shows
            // the server-unreachable message.
            String responseBody = "null";
            // Each login builds its own client, with 30-second connect, write and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            JSONObject js = new JSONObject();
            try {
                js.put("studentId", params[0]);
                js.put("password", params[1]);
                // The database schema name from resources is sent in the same body as the
                // credentials.
                js.put("schemaName", getString(R.string.server_db_schema));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(js));
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url) + getString(R.string.post_login))
                    .post(body)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read whatever the HTTP status is. Success is decided only by the
                // StatusCode field inside it.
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
                // getString throws JSONException when StatusCode is absent, which also leads to
                // the unreachable message.
                if (obj.getString("StatusCode").equalsIgnoreCase("200")) {
                    Gson gson = new Gson();
                    // The Student object is passed through StudentObj before saving. Gson ignores
                    // unknown fields, so only the fields StudentObj declares are stored.
                    StudentObj sObj = gson.fromJson(obj.getJSONObject("Student").toString(), StudentObj.class);
                    toEdit.putString("studentObj", gson.toJson(sObj));
                    // The id is stored as text. GrandMasterActivity selects entry 5 for "1" and
                    // entry 6 for "2".
                    toEdit.putString("class_id", String.valueOf(sObj.getClassId()));
                    // commit writes synchronously, so HomeActivity and later screens can read both
                    // values as soon as they open.
                    toEdit.commit();
                    openHome();
                } else {
                    // optString falls back to "Sign in failed" when the reply has no message
                    // field.
                    Toast.makeText(LoginActivity.this, obj.optString("message", "Sign in failed"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(LoginActivity.this, "Unable to reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
