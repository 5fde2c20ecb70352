/*
 * Lets a signed-in user replace the stored password. onCreate binds the layout and calls
 * initViews, which loads the saved password and the localized hints. Either the submit action or
 * the Done key on the confirmation field runs onSaveButtonClick, which validates the fields, hides
 * the keyboard, checks connectivity and hands off to callChangePasswordApi. That method shows a
 * progress dialog and posts the request on a thread pool. Only a response with success true and a
 * non-empty message writes the new password back to preferences and finishes the activity; every
 * other request outcome shows a toast and leaves the screen open.
 */
package com.melretia.swiresuite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.melretia.swiresuite.databinding.ActivityChangePasswordBinding;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.connectivity.HttpModelDeviceDataUploadTask;
import com.zendeto.androidlelibrary.connectivity.HttpTaskAsync;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {

    /**
     * Null until the first showDialog call and replaced by each later call, so closeDialog only
     * dismisses the most recent dialog.
     */
    private ProgressDialog progressDialog                     = null;
    private Language       mLanguage;
    private ActivityChangePasswordBinding mBinding;
    /**
     * Read once in initViews; it is both the value the typed current password must equal and the
     * Password parameter sent to the server.
     */
    private String mSavedPassword;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews reads its edit texts; setActivity makes this
        // activity reachable from the layout's binding expressions.
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_change_password);
        mBinding.setActivity(this);
        initViews();
    }

    private void initViews() {
        mLanguage = Language.getInstance();
        mSavedPassword =SPreferences.getPassword(this);
        setTextAccordingToLanguage();
        ChangePasswordActivity activity = this;
        // The Done key on the last field runs the same path as the submit button; returning true
        // consumes that action, while any other action id is left to default handling.
        mBinding.confirmPasswordEditext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.onSaveButtonClick();
                return true;
            }
            return false;
        });
    }

    private void setTextAccordingToLanguage() {
        mBinding.currentPasswordEditext.setHint(mLanguage.get("CurrentPassword","Enter Current Password"));
        mBinding.newPasswordEditext.setHint(mLanguage.get("NewPassword","Enter New Password"));
        mBinding.confirmPasswordEditext.setHint(mLanguage.get("ConfirmPassword","Enter Confirm Password"));
        mBinding.submitButton.setText(mLanguage.get("ChangePassword","Change Password"));
    }

    /**
     * An invalid field stops here with only its validation toast; with no network an alert is
     * shown and no request is made.
     */
    public void onSaveButtonClick(){
        if(validateFields()){
            Utils.hideSoftKeyboard(mBinding.submitButton);
            if(Utils.isNetworkAvailable(this)) {
                // Sends the stored password rather than the typed one; validation has already
                // required them to be equal after trimming.
                callChangePasswordApi(
                        SPreferences.getPrefix_Index(this),
                        mSavedPassword,
                        mBinding.newPasswordEditext.getText().toString().trim()
                );
            } else {
                SwireSuiteUtils.showAlertDialog(this,mLanguage.get("CheckInternet","Please check your internet connection and try again."),null,false);
            }
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with one toast and false: empty
     * current, current not equal to the stored value, empty new, empty confirmation, then new and
     * confirmation differing. Typed text is trimmed before each comparison, so a typed "abc "
     * matches a stored "abc", and a new password " x" with confirmation "x" passes.
     */
    private boolean validateFields() {
        if ((mBinding.currentPasswordEditext.getText() == null)|| TextUtils.isEmpty(mBinding.currentPasswordEditext.getText().toString().trim())) {
            showToast(mLanguage.get("CurrentPassword","Enter Current Password"));
            return false;
        } else if (!mBinding.currentPasswordEditext.getText().toString().trim().equals(mSavedPassword)) {
            showToast(mLanguage.get("CurrentPasswordDidntMatch","Old password doesn't match, cannot change the password"));
            return false;
        } else if ((mBinding.newPasswordEditext.getText() == null)|| TextUtils.isEmpty(mBinding.newPasswordEditext.getText().toString().trim())) {
            showToast(mLanguage.get("NewPassword","Enter New Password"));
            return false;
        }
        else if ((mBinding.confirmPasswordEditext.getText() == null)|| TextUtils.isEmpty(mBinding.confirmPasswordEditext.getText().toString().trim())) {
            showToast(mLanguage.get("ConfirmPassword","Enter Confirm Password"));
            return false;
        }
        else if (!mBinding.newPasswordEditext.getText().toString().trim().equals(mBinding.confirmPasswordEditext.getText().toString().trim())) {
            showToast(mLanguage.get("NewAndConfirmPasswordDidntMatch","New password and confirmation password should be same"));
            return false;
        }
        return true;
    }


    /**
     * prefixIndex selects the base URL through Config.getBaseURL; the callbacks below use this
     * activity's views, language strings and preferences.
     */
    public void callChangePasswordApi(int prefixIndex, String passWord, String newPassword) {

        // Shown before the task starts so that each callback path can close it first.
        showDialog();

        // Run the async task
        HttpTaskAsync task = new HttpTaskAsync(null, new HttpModelDeviceDataUploadTask() {

            @Override
            public Context getContext() {
                return ChangePasswordActivity.this;
            }

            @Override
            protected void onSuccess(HttpModel model) {
                closeDialog();
                try {

                    // A response that is not JSON, or that lacks a success field, throws here or
                    // at getBoolean and lands in the catch, which gives the connectivity toast.
                    JSONObject jsonObject = new JSONObject(model.getResponse());

                    String message = null;

                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message");
                    }

                    // Both conditions are needed: a body of {"success":true} with no message takes
                    // the else branch, shows the connectivity message and keeps the activity open.
                    if (jsonObject.getBoolean("success") && !TextUtils.isEmpty(message)) {

                        // Reads the new password again from the field and stores it, so the next
                        // time this screen opens the current password is checked against it.
                        SPreferences.setPassword(ChangePasswordActivity.this,mBinding.newPasswordEditext.getText().toString().trim());
                        showToast(message);
                        finish();
                    } else {
                        if(!TextUtils.isEmpty(message)){
                            showToast(message);
                        }else {
                            showToast(mLanguage.get("ServerConnectivityIssue","Cannot connect to server, please try again."));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(mLanguage.get("ServerConnectivityIssue","Cannot connect to server, please try again."));
                }
            }

            @Override
            protected void onFailure(HttpModel model) {
                closeDialog();
                showToast(mLanguage.get("ServerConnectivityIssue","Cannot connect to server, please try again."));
            }
        });

        // Set connection timeout
        task.setConnectionTimeout(120000);

        // Pass parameters to Post method
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("bdToken", SPreferences.getBdToken(this)));
        params.add(new BasicNameValuePair("Password", passWord));
        params.add(new BasicNameValuePair("newPassword", newPassword));
        // The endpoint path is appended directly to the base URL without a separator, so that URL
        // must already end with a slash.
        task.executeFromThreadPool(Config.getBaseURL(this, prefixIndex)+ "controllers/mobileV2/update/userPassword" , params, "changePassword");
    }

    /**
     * Method to show progress dialog
     */
    private void showDialog(){
        // Any failure to build or show the dialog is printed and ignored, so the request still
        // starts.
        try{
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(mLanguage.get("PleaseWait","Please Wait..."));
            // The back key can dismiss the dialog but a touch outside cannot; dismissing it does
            // not stop the request, whose callback still runs.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Method to close progress dialog
     */
    private void closeDialog(){
        try{
            // Skips the call when no dialog was ever created; any failure from dismiss is printed
            // and ignored.
            if(progressDialog != null)
                progressDialog.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void showToast(String message){
        // Uses the long duration for every message, including validation prompts.
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }
}
