/*
 * Shows stored association success records as an expandable list grouped by date-time, or a dialog
 * leading home when no rows are stored. onCreate takes the distinct date-time values as group
 * headers, fetches the rows for each one into a map, then passes headers and map to the adapter
 * and opens all groups. The shared options menu hides this screen's own entry and localizes the
 * other titles. A menu choice opens the chosen screen and finishes this one in every case but
 * password change and logout.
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

import com.melretia.swiresuite.adapter.AssociationSuccessLogAdapter;
import com.melretia.swiresuite.databinding.ActivityAssociationSuccessLogBinding;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog;
import com.zendeto.androidlelibrary.sqlite.SqLiteWarehouseRemoveAssociationLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AssociationSuccessLog extends Activity {
    private ActivityAssociationSuccessLogBinding binding;
    private Language language = null;
    private static final String TAG = "AssociationSuccessLog";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_association_success_log);
        language = Language.getInstance();
        setTitle(language.get("AssociationSuccessLog", "Association Success Log"));

        SqLiteSwireAssociationSuccessLog sqLiteSwireAssociationSuccessLog = new SqLiteSwireAssociationSuccessLog();
        // The count gates all the querying below; with zero rows the else branch shows the home
        // dialog instead of an empty list.
        if (sqLiteSwireAssociationSuccessLog.count(this) > 0) {
            SqLiteWarehouseRemoveAssociationLog db = new SqLiteWarehouseRemoveAssociationLog();

            // Each date-time value comes back once, so header keys cannot repeat; rows sort by day
            // only, most recent day first.
            String queryHeaderData = "select distinct SwireDateTime from SwireAssociationSuccessLog Group by SwireDateTime ORDER BY strftime('%Y-%m-%d', SwireDateTime) DESC";
            Log.e(TAG, "onCreate: queryHeaderData => " + queryHeaderData);
            List<String> headerItems = db.getHeaderList(this, queryHeaderData);


            Map listDataChild = new HashMap<>();

            // One query per header, with the header bound to the placeholder; for example two
            // headers lead to two list calls and two map entries.
            for (int i = 0; i < headerItems.size(); i++){
                String key = headerItems.get(i);
                listDataChild.put(key,
                        sqLiteSwireAssociationSuccessLog.list(this, 0,
                                " SwireDateTime = ? ",
                                new String[]{key}));
            }

            // A TreeMap sorts its keys in ascending String order, separate from the newest-first
            // header list given to the adapter alongside it.
            TreeMap sortedList = new TreeMap<>(listDataChild);

            AssociationSuccessLogAdapter associationSuccessLogAdapter = new AssociationSuccessLogAdapter(this, headerItems, sortedList, language);
            binding.associationSuccessLogList.setAdapter(associationSuccessLogAdapter);

            // expandGroup runs only after setAdapter has supplied the groups; each index from 0 to
            // size-1 refers to the header at that position.
            for(int i=0; i < headerItems.size(); i++){
                binding.associationSuccessLogList.expandGroup(i);
            }

        } else {
            SwireSuiteUtils.moveToHomeDialog(this, language.get("NoAssociationSuccessLogsFound", "No association success logs found"), language.get("OK", "Ok"), true);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The screen's own menu entry is hidden, though its title is still set further down.
        menu.findItem(R.id.menuAssociationSuccessLog).setVisible(false);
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
                // finish removes this screen, so navigating back from the opened screen skips it.
                finish();
                break;
            case R.id.menuAssociationSuccessLog:
                startActivity(new Intent(this, AssociationSuccessLog.class));
                finish();
                break;
            case R.id.menuChangePassword:
                // This case leaves the screen open, so Back from the password screen returns to
                // the list.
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
