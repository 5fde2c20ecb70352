package com.melretia.swiresuite;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.databinding.ActivityLoginBinding;
import com.melretia.swiresuite.services.BackgroundService;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.ServerConfig;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.model.ServerInfoModel;

import java.util.List;

/**
 * Launcher screen. The login itself runs in BackgroundService, which shows its progress and errors
 * on this screen through {@link #loginActivity} and calls {@link #moveToNextPage()} on success.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private static final long HOUR_MS = 60L * 60L * 1000L;

    /** This screen while it is alive, else null. */
    public static LoginActivity loginActivity = null;

    private ActivityLoginBinding binding;
    private Language language = null;
    private List<ServerInfoModel> serverInfoModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Once per process, on the first screen of the app.
        if (Language.getInstance() == null) {
            MyBugfender.init(getApplicationContext());
            Language.init(getApplicationContext(), Language.APPID.SWIRE_SUITE);
        }
        language = Language.getInstance();
        loginActivity = this;

        // A user who did not log out goes straight on while the last login is recent, and is
        // logged in again with the stored credentials until the session expires.
        long hoursSinceLogin = (System.currentTimeMillis() - SPreferences.getLastLogin(this)) / HOUR_MS;
        boolean loggedIn = !SPreferences.getIsLogout(this);
        if (loggedIn && hoursSinceLogin < SwireSuiteUtils.AUTO_LOGIN_HOURS) {
            moveToNextPage();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Asked at run time from API 23: the barcode scanner needs the camera, the BLE scan and the
        // login's location need the location, and from API 31 the BLE scan needs its own permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                    : new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 0);
                    break;
                }
            }
        }
        binding.edtUserName.setHint(language.get("UserNameHint", "Username"));
        binding.edtPassword.setHint(language.get("PasswordHint", "Password"));
        binding.btnLogin.setText(language.get("Login", "Login"));
        binding.btnLogin.setOnClickListener(this);

        serverInfoModels = ServerConfig.getOfflineList(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                ServerConfig.getServerNameList(serverInfoModels));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spServer.setAdapter(adapter);
        for (int i = 0; i < serverInfoModels.size(); i++) {
            if (serverInfoModels.get(i).getId() == SPreferences.getPrefix_Index(this)) {
                binding.spServer.setSelection(i);
            }
        }

        if (loggedIn && hoursSinceLogin < SwireSuiteUtils.SESSION_EXPIRE_HOURS) {
            binding.edtUserName.setText(SPreferences.getUserName(this));
            binding.edtPassword.setText(SPreferences.getPassword(this));
            login();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            login();
        }
    }

    private void login() {
        String userName = binding.edtUserName.getText().toString().trim();
        String password = binding.edtPassword.getText().toString();
        int server = binding.spServer.getSelectedItemPosition();

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            SwireSuiteUtils.showAlertDialog(this, language.get("PleaseFillData", "Please Fill Data"), null, false);
        } else if (server < 0 || server >= serverInfoModels.size()) {
            SwireSuiteUtils.showAlertDialog(this, language.get("SelectServer", "Please select server first."), null, false);
        } else if (!SwireSuiteUtils.isNetworkAvailable(this)) {
            SwireSuiteUtils.showAlertDialog(this, language.get("CheckInternet", "Please check your internet connection and try again."), null, false);
        } else {
            SwireSuiteUtils.hideKeyboardFrom(this, binding.btnLogin);
            Intent intent = new Intent(this, BackgroundService.class);
            intent.putExtra(BackgroundService.EXTRA_SHOW_PROGRESS_DIALOG_ENABLE, true);
            intent.putExtra(BackgroundService.EXTRA_LOGIN_ENABLE, true);
            intent.putExtra(BackgroundService.EXTRA_USERNAME, userName);
            intent.putExtra(BackgroundService.EXTRA_PASSWORD, password);
            intent.putExtra(BackgroundService.EXTRA_PREFIX_INDEX, serverInfoModels.get(server).getId().intValue());
            intent.putExtra(BackgroundService.EXTRA_LOCALIZATION_ENABLE, true);
            startService(intent);
        }
    }

    /**
     * Called after a successful login: opens the home screen.
     */
    public void moveToNextPage() {
        SPreferences.setIsLogout(this, false);
        startActivity(new Intent(this, SwireCoolerSNScan.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginActivity == this) {
            loginActivity = null;
        }
    }
}
