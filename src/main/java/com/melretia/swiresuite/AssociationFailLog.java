/*
 * Shows stored association failure records as an expandable list grouped by their date-time value,
 * or, when the table has no rows, a dialog that sends the user home. onCreate reads the distinct
 * date-time values as group headers, loads the matching rows for each header into a map, hands
 * headers and map to the adapter, then expands every group. The options menu is shared with the
 * other log screens: this screen hides its own entry and gives the rest localized titles. Each
 * choice opens another screen and finishes this one, except password change and logout.
 */
package com.melretia.swiresuite;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.melretia.swiresuite.adapter.AssociationFailLogAdapter;
import com.melretia.swiresuite.associationsuccesslog.AssociationSuccessLog2Activity;
import com.melretia.swiresuite.databinding.ActivityAssociationFailLogBinding;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationFailLog;
import com.zendeto.androidlelibrary.sqlite.SqLiteWarehouseRemoveAssociationLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AssociationFailLog extends Activity {
    private ActivityAssociationFailLogBinding binding;
    private Language language = null;
    private static final String TAG = "AssociationSuccessLog";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_association_fail_log);
        language = Language.getInstance();
        setTitle(language.get("AssociationFailLog", "Association Fail Log"));

        SqLiteSwireAssociationFailLog sqLiteSwireAssociationSuccessLog = new SqLiteSwireAssociationFailLog();
        // Counting first decides between the list and the home dialog, so the queries below run
        // only when at least one row exists.
        if (sqLiteSwireAssociationSuccessLog.count(this) > 0) {
            SqLiteWarehouseRemoveAssociationLog db = new SqLiteWarehouseRemoveAssociationLog();

            // DISTINCT with GROUP BY yields each date-time value once, so every header key is
            // unique; the ordering compares only the YYYY-MM-DD part, newest day first.
            String queryHeaderData = "select distinct SwireDateTime from SwireAssociationFailLog Group by SwireDateTime ORDER BY strftime('%Y-%m-%d', SwireDateTime) DESC";
            Log.e(TAG, "onCreate: queryHeaderData => " + queryHeaderData);
            List<String> headerItems = db.getHeaderList(this, queryHeaderData);


            Map listDataChild = new HashMap<>();

            // Each header runs its own parameterized query bound to that header, so a header with
            // three matching rows maps to a three-item list.
            for (int i = 0; i < headerItems.size(); i++){
                String key = headerItems.get(i);
                listDataChild.put(key,
                        sqLiteSwireAssociationSuccessLog.list(this, 0,
                                " SwireDateTime = ? ",
                                new String[]{key}));
            }

            // The TreeMap copy orders keys by natural String order, which need not match the
            // newest-first order of headerItems; the adapter receives both.
            TreeMap sortedList = new TreeMap<>(listDataChild);

            AssociationFailLogAdapter associationFailLogAdapter = new AssociationFailLogAdapter(this, headerItems, sortedList, language);
            binding.associationFailLogList.setAdapter(associationFailLogAdapter);

            // Expanding comes after setAdapter because the groups exist only once the adapter is
            // attached; indices 0 to size-1 line up with headerItems.
            for(int i=0; i < headerItems.size(); i++){
                binding.associationFailLogList.expandGroup(i);
            }

        } else {
            SwireSuiteUtils.moveToHomeDialog(this, language.get("NoAssociationFailLogsFound", "No association fail logs found"), language.get("OK", "Ok"), true);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // language is assigned in onCreate, which runs before the menu is prepared, so the get
        // calls below have an instance to use.
        menu.findItem(R.id.menuAssociationFailLog).setVisible(false);
        MenuItem changePasswordItem = menu.findItem(R.id.menuChangePassword);
        changePasswordItem.setTitle(language.get("ChangePassword", "Change Password"));
        MenuItem logOutItem = menu.findItem(R.id.menuLogout);
        logOutItem.setTitle(language.get("Logout", "Logout"));
        MenuItem homeItem = menu.findItem(R.id.menuHome);
        homeItem.setTitle(language.get("Home", "Home"));
        MenuItem associationSuccessLogItem = menu.findItem(R.id.menuAssociationSuccessLog);
        associationSuccessLogItem.setTitle(language.get("AssociationSuccessLog", "Association Success Log"));
        MenuItem associationFailLogItem = menu.findItem(R.id.menuAssociationFailLog);
        associationFailLogItem.setTitle(language.get("AssociationFailLog", "Association Fail Log"));
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_swire, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuAssociationFailLog:
                startActivity(new Intent(this, AssociationFailLog.class));
                // finish takes this screen off the back stack, so Back from the new screen does
                // not return here.
                finish();
                break;
            case R.id.menuAssociationSuccessLog:
                startActivity(new Intent(this, AssociationSuccessLog2Activity.class));
                finish();
                break;
            case R.id.menuChangePassword:
                // No finish here, so Back from the password screen returns to this list.
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.menuHome:
                startActivity(new Intent(this, SwireCoolerSNScan.class));
                finish();
                break;
            case R.id.menuLogout:
                SwireSuiteUtils.Logout(this);
                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
