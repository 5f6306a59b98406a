/*
 * Settings screen for the send type and the signature text. onResume fills both summaries from the
 * stored values, and the change listener updates them as the user edits. A new send-type value
 * also sets the static text style used by HolidayCursorAdapter.
 */
package com.talmevio.wishsms2x;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.EditText;

import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.wishsms2x.adapter.HolidayCursorAdapter;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class SettingActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private ListPreference sendTypePref;
    private EditTextPreference contentPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.setting);
        setContentView(R.layout.setting);

        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setHomeAction(new IntentAction(this, MainActivity.createIntent(this), R.drawable.main_menu_hot_background));
        actionBar.setTitle(getString(R.string.send_setting));
        actionBar.addAction(new IntentAction(this, new Intent("action_wishsms_help"), R.drawable.actionbar_logo));

        // Both keys come from string resources and must match preferences in R.xml.setting, since
        // the results are cast and used directly.
        sendTypePref = (ListPreference) this.getPreferenceScreen().findPreference(getResources().getString(R.string.key_send_type));
        contentPref = (EditTextPreference) this.getPreferenceScreen().findPreference(getResources().getString(R.string.key_signature));
        sendTypePref.setOnPreferenceChangeListener(this);
        contentPref.setOnPreferenceChangeListener(this);
        contentPref.setOnPreferenceClickListener(this);
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The send-type value is an index string into sms_send_type; for example "1" shows the
        // second entry and picks contactListText3.
        if (preference.getKey().equals(getResources().getString(R.string.key_send_type))) {
            ListPreference listPref = (ListPreference) preference;
            listPref.setSummary(getResources().getStringArray(R.array.sms_send_type)[Integer.parseInt(newValue.toString())]);
            int val = Integer.parseInt(newValue.toString());
            // Static, so it affects every HolidayCursorAdapter; values other than 0 or 1 keep the
            // default style.
            HolidayCursorAdapter.textAppearance = R.style.contactListText;
            if (val == 0)
                HolidayCursorAdapter.textAppearance = R.style.contactListText2;
            else if (val == 1)
                HolidayCursorAdapter.textAppearance = R.style.contactListText3;
        } else if (preference.getKey().equals(getResources().getString(R.string.key_signature))) {
            EditTextPreference editPref = (EditTextPreference) preference;
            editPref.setSummary(newValue.toString());
        }
        // Returning true lets the new value be stored.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Puts the cursor after the existing signature; returning false keeps the default click
        // handling, which opens the edit dialog.
        EditText text = contentPref.getEditText();
        text.setSelection(text.getText().length());
        return false;
    }

    @Override
    protected void onResume() {
        // The stored value is parsed as an index into sms_send_type, so it must hold a number
        // within that array.
        sendTypePref.setSummary(getResources().getStringArray(R.array.sms_send_type)[Integer.parseInt(AppUtils.getTextSizeSetting(this))]);
        contentPref.setSummary(AppUtils.getSignature(this));
        super.onResume();
    }
}
