/*
 * Shows the preference screen and keeps Android SharedPreferences in step with the calculation
 * engine in CalcCore. PreferenceEntry reads one key's status and value from the engine into a
 * buffer, and its save method writes a new value back, updates the base session and persists the
 * session contexts. onCreate first copies engine values into SharedPreferences through
 * resetPreferences, then builds the screen from XML and wires listeners: list and checkbox changes
 * go through PreferenceEntry.save, the "Reset" entry opens a confirmation dialog, and the
 * remaining entries open NumberSettingsActivity and refresh their summary on return. saveContexts
 * stores the session contexts as Base64 strings under "context0", "context1" and so on, and
 * loadContexts reads them back. onCreate and onResume push a calculation session on the
 * application, while onPause and onDestroy pop one.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenvavo.laurene.data.UnitModel;

import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene4050.R;

import java.nio.ByteBuffer;
import java.util.Set;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Holds one preference as the engine reports it: its key, the status code returned by
     * CalcCore.readPreferences, the integer value when that status is numeric, and a UnitModel
     * otherwise. The buffer is created once per entry and is passed to every CalcCore read, set
     * and write call for that entry.
     */
    public static class PreferenceEntry {
        public String key;
        /**
         * Status code from CalcCore.readPreferences: 3 and 4 count as numeric, 4 also counts as
         * boolean, and -1 counts as missing, as the three methods below test.
         */
        public int status;
        public int value;
        public UnitModel formatter;
        /**
         * Set by mapMode from status: 5 gives 2, 6 gives 3 and any other status gives 1. It stays
         * 0 until mapMode runs.
         */
        public int mode;
        final ByteBuffer buffer;

        /**
         * Reads the key from the engine with the flag set to true. The value is pulled from the
         * buffer only for a numeric status, so resetPreferences can turn a status-4 value into a
         * boolean with value == 1. For any other status, value stays 0 and a fresh UnitModel is
         * made, which callers use for the summary text.
         */
        public PreferenceEntry(String key) {
            this.mode = 0;
            this.buffer = CalcCore.createBuffer();
            this.key = key;
            this.status = CalcCore.readPreferences(this.key, this.buffer, true);
            if (this.isNumber()) {
                this.value = CalcCore.readPreferenceInt(this.buffer);
            } else {
                this.formatter = new UnitModel();
            }
            this.mapMode(this.status);
        }

        /**
         * Bare entry used by save, which fills in key, formatter and status itself. Only the
         * buffer is prepared here.
         */
        public PreferenceEntry() {
            this.mode = 0;
            this.buffer = CalcCore.createBuffer();
        }

        /**
         * Example: status 5 sets mode to 2 and returns 2, while status 3 falls to the default
         * branch and sets mode to 1.
         */
        private int mapMode(int n) {
            switch (n) {
                default: {
                    this.mode = 1;
                    return 1;
                }
                case 5: {
                    this.mode = 2;
                    return 2;
                }
                case 6: {
                    this.mode = 3;
                    return 3;
                }
            }
        }

        /**
         * Reads the current state for the key with the flag set to false. For a numeric status it
         * stores value into the buffer; for any other status value is not written and only mode is
         * set. If CalcCore.writePreferences fails, the method returns null and neither the base
         * session nor the stored contexts change. On success the base session gets the same buffer
         * through updatePreference, and saveContexts persists all contexts so that loadContexts
         * can bring the change back later. The context's application object must be a
         * LaureneApplication, because the cast happens before the write.
         */
        public static PreferenceEntry save(Context context, String key, int value) {
            PreferenceEntry entry = new PreferenceEntry();
            entry.key = key;
            entry.formatter = new UnitModel();
            entry.status = CalcCore.readPreferences(entry.key, entry.buffer, false);
            LaureneApplication application = (LaureneApplication)context.getApplicationContext();
            entry.isMissing();
            if (entry.isNumber()) {
                CalcCore.setPreference(entry.buffer, value);
            } else {
                entry.mapMode(entry.status);
            }
            if (!CalcCore.writePreferences(entry.key, entry.buffer)) {
                return null;
            } else {
                application.getBaseCalc().updatePreference(key, entry.buffer);
                saveContexts(application.getBaseContext());
                return entry;
            }
        }

        public boolean isNumber() {
            return this.status == 3 || this.status == 4;
        }

        public boolean isBoolean() {
            return this.status == 4;
        }

        public boolean isMissing() {
            return this.status == -1;
        }
    }

    @SuppressWarnings("deprecation")
    private void showFactoryResetDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
        builder.setIcon(R.drawable.warning);
        builder.setTitle(this.getBaseContext().getString(R.string.factory_reset_dialog_title));
        builder.setMessage(this.getBaseContext().getString(R.string.factory_reset_dialog_message));
        builder.setNegativeButton(this.getBaseContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Confirming resets the engine first, then reloads SharedPreferences from the values the
        // engine now reports, leaving missing-status keys untouched, persists the new contexts and
        // closes the screen. resetPreferences must run after TotalReset, because it reads the
        // engine's values.
        builder.setPositiveButton(this.getBaseContext().getString(R.string.reset), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CalcCore.TotalReset();
                SettingsActivity.resetPreferences(SettingsActivity.this.getBaseContext(), false);
                SettingsActivity.saveContexts(SettingsActivity.this.getBaseContext());
                SettingsActivity.this.finish();
            }
        });
        final AlertDialog dialog = builder.create();
        // The buttons are adjusted once the dialog is showing. Each gets weight 1 and a
        // MATCH_PARENT width, so the two split the row evenly.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                LinearLayout.LayoutParams params;

                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                params = (LinearLayout.LayoutParams)button.getLayoutParams();
                params.weight = 1.0f;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
                cancelParams.weight = 1.0f;
                cancelParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                cancelParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                button.setLayoutParams(params);
                cancelButton.setLayoutParams(cancelParams);

            }
        });

        dialog.show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 5 is the one used when opening NumberSettingsActivity in onCreate. On
        // RESULT_OK the returned KEY is read again from the engine, and the summary is rebuilt
        // from a fresh PreferenceEntry with numberWithUnitString(1).
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                String key = intent.getStringExtra("KEY");
                Preference pref = this.findPreference(key);
                PreferenceEntry entry = new PreferenceEntry(key);
                pref.setSummary(entry.formatter.numberWithUnitString(1));
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Decodes each stored "contextN" string and applies the set only if every entry decodes and
     * matches the byte length of the session's current context at the same index. A decode
     * exception or a length mismatch stops the loop early, and then nothing is applied. When all
     * entries match, the contexts and the calculator model from resources are set together.
     */
    public static void loadContexts(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        LaureneApplication application = (LaureneApplication)context.getApplicationContext();
        CalcCore.CalcSession c = application.getBaseCalc();
        byte[][] contexts = c.getContexts();
        byte[][] contextsLoaded = new byte[contexts.length][];
        boolean loadContexts= false;
        int i=0;

        // Example: with 3 contexts and a "context1" of the wrong length, the loop stops with i at
        // 1, the check below fails, and the session keeps its current contexts.
        for (i=0; i<contexts.length; i++) {
            String s = settings.getString("context" + i, "");
            try {
                contextsLoaded[i] = Base64.decode(s, Base64.DEFAULT);
                if (contextsLoaded[i].length != contexts[i].length)
                    break;
            } catch(Exception e) {
                break;
            }
        }
        // every stored context was decoded with the expected size
        if (i == contexts.length)
            loadContexts = true;

        if (loadContexts) {
            int calculatorModel = context.getResources().getInteger(R.integer.calculator_model);
            c.setContexts(contextsLoaded);
            c.setModel(calculatorModel);
        }

    }

    /**
     * Snapshot of the engine's state: pushing a session pauses (saves) the one below. The engine
     * keeps running on the same values until restoreContext.
     */
    public static void saveContext(Context context) {
        ((LaureneApplication) context.getApplicationContext()).pushCalc();
    }

    /**
     * Brings back the state saved by saveContext: closing the pushed session restores the one
     * below it.
     */
    public static void restoreContext(Context context) {
        ((LaureneApplication) context.getApplicationContext()).popCalc();
    }

    /**
     * storeContexts runs before getContexts so that the arrays read here reflect the session's
     * latest state. Each array is Base64-encoded under "context" plus its index, which are the
     * same keys loadContexts reads. commit writes synchronously, so the values are saved when the
     * method returns.
     */
    public static void saveContexts(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        LaureneApplication application = (LaureneApplication)context.getApplicationContext();
        CalcCore.CalcSession c = application.getBaseCalc();
        c.storeContexts();
        byte[][] contexts = c.getContexts();
        SharedPreferences.Editor editor = settings.edit();

        for (int i = 0; i < contexts.length; i++) {
            String s = Base64.encodeToString(contexts[i], Base64.DEFAULT);
            editor.putString("context" + i, s);
        }

        editor.commit();
    }

    /**
     * setDefaultValues with readAgain false acts only if XML defaults have never been applied.
     * Each existing key is then overwritten with the engine's value: status 4 as a boolean, and
     * status 3 as a string, matching the String values the list listeners parse in onCreate. A key
     * with missing status becomes false only when deleteMissing is true; other keys are left as
     * they are. The closing call with readAgain true applies XML defaults again for keys that are
     * still unset, without overwriting the values written here.
     */
    public static void resetPreferences(Context context, boolean deleteMissing) {
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        Set<String> prefs = settings.getAll().keySet();

        for (String key : prefs) {
            SettingsActivity.PreferenceEntry entry = new PreferenceEntry(key);
            if (entry.isBoolean()) {
                editor.putBoolean(key, entry.value == 1);
            } else if (entry.isNumber()) {
                editor.putString(key, String.valueOf(entry.value));
            } else if (entry.isMissing() && deleteMissing) {
                editor.putBoolean(key, false);
            }
        }
        editor.commit();
        PreferenceManager.setDefaultValues(context, R.xml.preferences, true);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Runs before addPreferencesFromResource, so the widgets are created from values just
        // copied out of the engine.
        resetPreferences(this.getBaseContext(), false);
        this.setTheme(android.R.style.Theme_Holo_Dialog);
		this.addPreferencesFromResource(R.xml.preferences);
		LayoutInflater inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_preferences_toolbar, null);
        this.setListFooter(view);

        ImageButton doneButton = (ImageButton) this.findViewById(R.id.PrefsDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });
        LaureneApplication application = (LaureneApplication)this.getApplicationContext();
        // A session is pushed and activated while the screen is built; onDestroy pops one.
        application.pushCalc().activate();

		PreferenceGroup preferenceScreen = this.getPreferenceScreen();
		
		// Only preferences nested one level inside a PreferenceCategory are wired. Top-level
		// preferences that are not categories get no listeners.
		for(int i = 0; i < preferenceScreen.getPreferenceCount(); ++i) {
			Preference pref = preferenceScreen.getPreference(i);
			if(pref instanceof PreferenceCategory) {
				PreferenceCategory preferenceCategory = (PreferenceCategory)pref;
				for(int j = 0; j < preferenceCategory.getPreferenceCount(); ++j) {
					Preference innerPref = preferenceCategory.getPreference(j);
					if(innerPref instanceof ListPreference) {
						final ListPreference ListPref = (ListPreference)innerPref;
						ListPref.setSummary(ListPref.getEntry());
						ListPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				            @Override
				            public boolean onPreferenceChange(Preference preference, Object newValue) {
				                // The new value arrives as the list's stored String and is parsed
				                // to an int. That int is also used as an index into getEntries, so
				                // entry values must equal their positions: for example, value "2"
				                // shows the third entry.
				                int v = Integer.parseInt((String)newValue);
                                String key = preference.getKey();
                                PreferenceEntry.save(SettingsActivity.this.getBaseContext(), key, v);
				                preference.setSummary(((ListPreference) preference).getEntries()[v]);
                                // Returning true lets the ListPreference store newValue in
                                // SharedPreferences.
                                return true;
                            }
			        	});
					} else
                    if (innerPref.getKey().equals("Reset")) {
                        innerPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                            public boolean onPreferenceClick(Preference preference) {
                                SettingsActivity.this.showFactoryResetDialog();
                                return false;
                            }
                        });
                    } else {
                        if (innerPref instanceof CheckBoxPreference) {
                            innerPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                @Override
                                public boolean onPreferenceChange(Preference preference, Object newValue) {
                                    // The checkbox state becomes 1 or 0, the same form
                                    // resetPreferences turns back into a boolean with value == 1.
                                    int v = (boolean)((Boolean)newValue) ? 1 : 0;
                                    String key = preference.getKey();
                                    PreferenceEntry.save(SettingsActivity.this.getBaseContext(), key, v);
                                    return true;
                                }
                            });
                        } else {
                            // Any other preference is treated as a number-with-unit setting. Its
                            // summary comes from a freshly read entry, and a click opens
                            // NumberSettingsActivity with the title and key, with the result
                            // returning to onActivityResult under request code 5.
                            PreferenceEntry entry = new PreferenceEntry(innerPref.getKey());
                            innerPref.setSummary(entry.formatter.numberWithUnitString(1));
                            innerPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                                public boolean onPreferenceClick(Preference preference) {
                                    Intent intent = new Intent(SettingsActivity.this.getBaseContext(), NumberSettingsActivity.class);
                                    intent.putExtra("TITLE", preference.getTitle());
                                    intent.putExtra("KEY", preference.getKey());
                                    SettingsActivity.this.startActivityForResult(intent, 5);
                                    return true;
                                }
                            });
                        }
                    }
				}    				
			}
		}
	}

    protected void onDestroy() {
        LaureneApplication application = (LaureneApplication)this.getApplicationContext();
        application.popCalc();
        super.onDestroy();
    }
	
    /**
     * Pops the session and then persists the base session, so the engine state is saved whenever
     * this screen leaves the foreground.
     */
    protected void onPause() {
        LaureneApplication application = (LaureneApplication)this.getApplicationContext();

        application.popCalc();
        application.getBaseCalc().persist();
        super.onPause();
    }

    /**
     * Pushes and activates a new session each time the screen returns to the foreground.
     */
    protected void onResume() {
        LaureneApplication application = (LaureneApplication)this.getApplicationContext();
        application.pushCalc().activate();
        super.onResume();
    }
}
