/*
 * Gates entry to the app behind an activation code tied to the device's ANDROID_ID. At launch, a
 * code already stored in private preferences is re-checked with the server before any layout is
 * shown. The activation form is inflated only when no code is stored, or when that check fails or
 * is rejected. Both the silent check and the form call the same activate endpoint with the code
 * and device id. An accepted response stores the code, session token, expiry and account type,
 * then replaces the task with MainActivity.
 */
package com.telbedor.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbedor.app.api.ApiService;
import com.telbedor.app.api.RetrofitClient;
import com.telbedor.app.model.ActivationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivationActivity extends AppCompatActivity {

    /**
     * All activation state lives in this one preferences file, and clearActivation wipes the whole
     * file, not only these four keys.
     */
    private static final String PREFS = "cartoon_zaman_activation";
    private static final String KEY_CODE = "activation_code";
    private static final String KEY_SESSION = "session_token";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_ACCOUNT_TYPE = "account_type";

    /**
     * These view fields stay null until showActivationScreen inflates the layout. setLoading and
     * showMessage check for null, so calls made before inflation do nothing.
     */
    private EditText etActivationCode;
    private Button btnActivate;
    private ProgressBar progressActivation;
    private TextView tvActivationMessage;
    /**
     * Read once in onCreate and sent with every activation request, so first activation and later
     * startup checks send the same id.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );

        deviceId = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String savedCode = prefs.getString(KEY_CODE, "");

        // With a stored code, onCreate returns before any setContentView. The window has no layout
        // until the async check either opens MainActivity or falls back to the form.
        if (!TextUtils.isEmpty(savedCode)) {
            verifyActivationSilently(savedCode);
            return;
        }

        showActivationScreen();
    }

    private void showActivationScreen() {
        setContentView(R.layout.activity_activation);

        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );

        etActivationCode = findViewById(R.id.etActivationCode);
        btnActivate = findViewById(R.id.btnActivate);
        progressActivation = findViewById(R.id.progressActivation);
        tvActivationMessage = findViewById(R.id.tvActivationMessage);

        // On devices reporting the leanback feature, the root view is made focusable and takes
        // focus, and the code field's focus is cleared. On other devices the field gets focus
        // directly.
        if (isAndroidTV()) {
            View activationRoot = findViewById(R.id.activationRoot);
            if (activationRoot != null) {
                activationRoot.setFocusable(true);
                activationRoot.setFocusableInTouchMode(true);
                activationRoot.requestFocus();
            }

            etActivationCode.clearFocus();
        } else {
            etActivationCode.requestFocus();
        }

        btnActivate.setOnClickListener(view -> {
            // Input is trimmed and upper-cased, so " ab12 " is sent and later stored as "AB12".
            // Blank input shows a message and makes no request.
            String code = etActivationCode.getText().toString().trim().toUpperCase();

            if (code.isEmpty()) {
                showMessage("يرجى إدخال كود التفعيل.");
                return;
            }

            activate(code);
        });
    }

    private boolean isAndroidTV() {
        return getPackageManager().hasSystemFeature("android.software.leanback");
    }

    private void activate(String code) {
        // The button stays disabled while the request is in flight. Both callbacks re-enable it
        // first, before handling the outcome.
        setLoading(true);

        ApiService apiService = RetrofitClient
                .getRetrofitInstance()
                .create(ApiService.class);

        apiService.activate(code, deviceId)
                .enqueue(new Callback<ActivationResponse>() {

                    @Override
                    public void onResponse(
                            Call<ActivationResponse> call,
                            Response<ActivationResponse> response
                    ) {
                        setLoading(false);

                        // A non-2xx status or an empty body counts as a server error. Only a body
                        // with both success and activated true leads on to saving. Any other body
                        // shows the server's own message, or the generic text from showMessage if
                        // that message is null.
                        if (!response.isSuccessful() || response.body() == null) {
                            showMessage("حدث خطأ في الخادم.");
                            return;
                        }

                        ActivationResponse result = response.body();

                        if (result.isSuccess() && result.isActivated()) {
                            saveActivation(
                                    code,
                                    result.getSessionToken(),
                                    result.getExpires_at(),
                                    result.getAccountType()
                            );

                            openMainActivity();
                            return;
                        }

                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFailure(
                            Call<ActivationResponse> call,
                            Throwable t
                    ) {
                        setLoading(false);
                        showMessage("تعذر الاتصال بالخادم.\nتأكد من اتصال الجهاز بالإنترنت.");
                    }
                });
    }

    /**
     * Re-validates the stored code at startup without touching the loading UI, which does not
     * exist yet. A failed connection or a bad HTTP response keeps the stored data and only shows
     * the form. An explicit rejection clears everything first. Each failure branch inflates the
     * form before calling showMessage, because the message view is null until then.
     */
    private void verifyActivationSilently(String code) {
        ApiService apiService = RetrofitClient
                .getRetrofitInstance()
                .create(ApiService.class);

        apiService.activate(code, deviceId)
                .enqueue(new Callback<ActivationResponse>() {

                    @Override
                    public void onResponse(
                            Call<ActivationResponse> call,
                            Response<ActivationResponse> response
                    ) {
                        if (!response.isSuccessful() || response.body() == null) {
                            showActivationScreen();
                            showMessage("تعذر التحقق من التفعيل.\nتحقق من اتصال الإنترنت ثم حاول مرة أخرى.");
                            return;
                        }

                        ActivationResponse result = response.body();

                        // Saving again replaces the stored token, expiry and account type with the
                        // values returned by this check.
                        if (result.isSuccess() && result.isActivated()) {
                            saveActivation(
                                    code,
                                    result.getSessionToken(),
                                    result.getExpires_at(),
                                    result.getAccountType()
                            );

                            openMainActivity();
                            return;
                        }

                        clearActivation();
                        showActivationScreen();
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFailure(
                            Call<ActivationResponse> call,
                            Throwable t
                    ) {
                        showActivationScreen();
                        showMessage("تعذر الاتصال بالخادم.\nتحقق من اتصال الإنترنت ثم حاول مرة أخرى.");
                    }
                });
    }

    private void saveActivation(
            String code,
            String sessionToken,
            String expiresAt,
            String accountType
    ) {
        // A missing or blank account type is stored as "free". A null token or expiry is written
        // as an empty string, so these keys always hold a non-null value after a successful
        // activation.
        if (accountType == null || accountType.trim().isEmpty()) {
            accountType = "free";
        }

        getSharedPreferences(PREFS, MODE_PRIVATE)
                .edit()
                .putString(KEY_CODE, code)
                .putString(KEY_SESSION, sessionToken == null ? "" : sessionToken)
                .putString(KEY_EXPIRES_AT, expiresAt == null ? "" : expiresAt)
                .putString(KEY_ACCOUNT_TYPE, accountType)
                .apply();
    }

    /**
     * Removes every entry in the activation file. Because of that, the next launch finds no code
     * and goes straight to the form.
     */
    private void clearActivation() {
        getSharedPreferences(PREFS, MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    private void openMainActivity() {
        Intent intent = new Intent(ActivationActivity.this, MainActivity.class);

        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, removing this activity and
        // anything beneath it. Back from MainActivity therefore cannot return here. The zero
        // transition suppresses the switch animation.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void setLoading(boolean loading) {
        // Returns early when the form was never inflated, so calls made on the silent path are
        // ignored.
        if (progressActivation == null || btnActivate == null) {
            return;
        }

        if (loading) {
            progressActivation.setVisibility(View.VISIBLE);
            btnActivate.setEnabled(false);
        } else {
            progressActivation.setVisibility(View.GONE);
            btnActivate.setEnabled(true);
        }
    }

    private void showMessage(String message) {
        if (tvActivationMessage == null) {
            return;
        }

        // A null message, such as a server reply that has no message field, is replaced with a
        // generic unknown-error text.
        if (message == null) {
            message = "حدث خطأ غير معروف.";
        }

        tvActivationMessage.setText(message);
    }
}
