/*
 * Lists saved tapes, which are the .html files in the app's private files directory, newest first,
 * and lets the user open, rename or delete them. reloadTapeList rebuilds the tapeNames list behind
 * the adapter, and each action that changes the directory ends by calling it. A tap reads the
 * chosen file and hands its text to TapeActivity. A long press opens an edit dialog whose Rename
 * and Delete buttons lead to renameTape and confirmDelete. Delete All empties the whole directory
 * after a confirmation.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene4050.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

import org.apache.commons.io.FilenameUtils;

import logging.Logger;

/**
 * Simple activity for displaying the list of saved tapes.
 */
public class TapeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Tape names without the .html suffix, in display order. The adapter holds this same list, so
     * it is changed in place and followed by notifyDataSetChanged.
     */
    private final ArrayList<String> tapeNames = new ArrayList<>();
    /**
     * onItemClick ignores taps while this is nonzero; it starts at 0.
     */
    private int busy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tape_list);

        listView = (ListView)findViewById(R.id.ListView);

        adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                tapeNames);

        setTitle("Saved Tape");

        listView.setAdapter(adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);

        busy = 0;

        // The adapter is attached before the first load, so the notifyDataSetChanged at the end of
        // the load refreshes the visible list.
        reloadTapeList();

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Populates the {@link #tapeNames} and refreshes the {@link #listView}.
     */
    private void reloadTapeList() {
        // Cleared first so names from an earlier load never linger. If listing or sorting throws,
        // the catch logs it and only names added before the failure remain.
        tapeNames.clear();
        try {
            // Load tape from the file system
            File[] files = this.getFilesDir().listFiles();

            // Sort
            if (!ArrayUtils.isEmpty(files)) {
                // Newest first by modification time. renameTape bumps that time, so a renamed tape
                // moves to the top.
                Arrays.sort(files, TapeListActivity::compareByModified);
            }

            for (File file : files) {
                String fileName = file.getName();
                // Only .html files become tapes and other files are skipped. The name is cut at
                // the last dot, so "My.Tape.html" shows as "My.Tape".
                if (FilenameUtils.getExtension(fileName).equals("html")) {
                    tapeNames.add(fileName.substring(0, fileName.lastIndexOf('.')));
                }
            }
        } catch (Exception e) {
            Logger.verbose(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }

    /**
     * By the InputFilter contract, returning null accepts the inserted text and returning ""
     * rejects it. The whole insertion from start to end is rejected if any character is not a
     * letter, a digit or one of _- ,.(). Pasting "a/b" inserts nothing, while "Take 2 (b)" is
     * accepted.
     */
    private static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String allowedCharacters = "_- ,.()";
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && allowedCharacters.indexOf(source.charAt(i)) < 0) {
                return "";
            }
        }
        return null;
    }

    /**
     * The clash check compares lowercase names against every regular file, so it also catches
     * names that differ only in case. Renaming "Jazz" to "Blues" while blues.html exists sets
     * fileFound and nothing is renamed. Renaming "Jazz" to "JAZZ" matches jazz.html, but the
     * old-name check below clears the flag and the rename goes ahead.
     */
    private void renameTape(EditText input, String oldFileName, String oldTapeName, DialogInterface dialog, int whichButton) {
        // Rename it
        String newTapeName = input.getText().toString();

        String newName = this.getFilesDir() + File.separator + newTapeName + ".html";

        File newFile = new File(newName);
        File oldFile = new File(oldFileName);

        String filename = newTapeName + ".html";
        filename = filename.toLowerCase();
        String oldFilename = oldTapeName + ".html";
        oldFilename = oldFilename.toLowerCase();

        File directory = new File(this.getFilesDir(), "");
        File[] files = directory.listFiles();

        boolean fileFound = false;
        for (File file : files) {
            if (file.isFile()) {
                if (file.getName().toLowerCase().equals(filename)) {
                    fileFound = true;
                }
            }
        }

        // A name differing only in case from the old one is not a clash
        if (oldFilename.equals(filename)) {
            fileFound = false;
        }

        // An empty name is refused. The new modification time puts the renamed tape at the head of
        // the sorted list. The list reloads whether or not a rename happened.
        if (fileFound == false && !newTapeName.equals("")) {
            oldFile.renameTo(newFile);
            newFile.setLastModified(System.currentTimeMillis());
        }
        reloadTapeList();
    }

    /**
     * fileName is the full path built in onItemLongClick.
     */
    private void deleteTape(String fileName, DialogInterface dialog, int whichButton) {
        new File(fileName).delete();
        reloadTapeList();
    }

    /**
     * A second dialog, opened from the Delete button of the edit dialog. Only Yes deletes the
     * tape; No just closes.
     */
    private void confirmDelete(String tapeName, String fileName, DialogInterface dialog, int whichButton) {
        new AlertDialog.Builder(TapeListActivity.this, android.R.style.Theme_Holo_Dialog)
                .setTitle("Confirm Delete")
                .setMessage("Delete " + tapeName + "?")
                .setPositiveButton("Yes", (dialog2, which) -> {
                    TapeListActivity.this.deleteTape(fileName, dialog2, which);
                })
                .setNegativeButton("No", null).show();
    }

    /**
     * getButton returns the buttons only once the dialog is shown, so this runs from an
     * OnShowListener. The casts require the buttons to sit in a LinearLayout. Weight 1 on each
     * button with MATCH_PARENT width splits the bar into equal thirds.
     */
    private static void styleDialogButtons(DialogInterface dialog) {
        // Make the 3 buttons fill the width with equal weight
        AlertDialog dlg = (AlertDialog)dialog;
        Button b1 = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button b3 = dlg.getButton(DialogInterface.BUTTON_NEUTRAL);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)b1.getLayoutParams();
        params1.weight = 1;
        params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)b2.getLayoutParams();
        params2.weight = 1;
        params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)b3.getLayoutParams();
        params3.weight = 1;
        params3.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params3.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        b1.setLayoutParams(params1);
        b2.setLayoutParams(params2);
        b3.setLayoutParams(params3);
    }

    /**
     * Comparing rhs to lhs reverses the order. With lhs modified at 200 and rhs at 100,
     * Long.compare(100, 200) is negative, so lhs, the newer file, sorts first.
     */
    private static int compareByModified(File lhs, File rhs) {
        // Sort by last modified, newest first
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int index, long arg) {
        if (busy != 0)
            return;

        // The index maps straight into tapeNames because the adapter shows that list in the same
        // order.
        String tapeName = tapeNames.get(index);
        String fileName = tapeName+".html";

        StringBuilder html = new StringBuilder();
        // The file is read line by line and each line gets a trailing newline, so a last line
        // without one gains it. A read failure is only logged, and TapeActivity still starts with
        // whatever text was read, possibly none.
        try {
            File fileLog = new File(this.getFilesDir() + File.separator + fileName);

            try (BufferedReader in = new BufferedReader(new FileReader(fileLog))) {
                String line;
                while ((line = in.readLine()) != null) {
                    html.append(line);
                    html.append("\n");
                }
            }
        } catch (Exception e) {
            Logger.debug(e.toString());
        }

        Logger.debug(tapeName);

        Intent intent = new Intent(getBaseContext(), TapeActivity.class);
        // TapeActivity receives both the bare file name and the full contents as extras.
        intent.putExtra("FILE_NAME", tapeName+".html");
        intent.putExtra("HTML", html.toString());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> av, View v, int index, long arg) {
        String tapeName = tapeNames.get(index);
        // The full path built here is passed to both rename and delete. oldName feeds the
        // case-insensitive clash test.
        String fileName = this.getFilesDir() + File.separator + tapeName + ".html";

        // Edit dialog
        final EditText input = new EditText(this);
        final String oldName = tapeName;
        input.setText(tapeName);
        input.selectAll();
        InputFilter filter = (source, start1, end1, dest, dstart, dend) -> TapeListActivity.filterInput(source, start1, end1, dest, dstart, dend);
        // LengthFilter runs first and caps the name at 25 characters; filterInput then rejects
        // disallowed characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25), filter});

        // Cancel sits in the positive slot and Rename in the neutral slot; styleDialogButtons
        // gives all three the same width.
        AlertDialog dialog = new AlertDialog.Builder(TapeListActivity.this, android.R.style.Theme_Holo_Dialog)
                .setTitle("Edit Tape")
                .setView(input)
                .setNeutralButton("Rename", (dialog1, which) -> {
                    TapeListActivity.this.renameTape(input, fileName, oldName, dialog1, which);
                })
                .setNegativeButton("Delete", (dialog12, which) -> {
                    TapeListActivity.this.confirmDelete(oldName, fileName, dialog12, which);
                })
                .setPositiveButton("Cancel", null).create();
        dialog.setOnShowListener(dialog13 -> {
            TapeListActivity.styleDialogButtons(dialog13);
        });
        // Opens the soft keyboard with the dialog, since the name is preselected for replacing.
        dialog.getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    private void deleteAllFiles(DialogInterface dialog, int which) {
        // Deletes every entry in the files directory, not only .html tapes, then reloads. A null
        // listing is skipped.
        File[] files = this.getFilesDir().listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        reloadTapeList();
    }

    public void pressedDeleteAll(View v) {
        // Nothing is deleted until Yes is pressed.
        AlertDialog dlg = new AlertDialog.Builder(TapeListActivity.this, android.R.style.Theme_Holo_Dialog)
        .setTitle("Confirm Delete")
        .setMessage("Delete all saved tapes?")
        .setPositiveButton("Yes", (dialog, which) -> {
            TapeListActivity.this.deleteAllFiles(dialog, which);
        })
        .setNegativeButton("Cancel", null).create();
        dlg.setOnShowListener(dialog -> {
            TapeListActivity.styleTwoButtons(dialog);
        });
        dlg.show();
    }

    /**
     * The two-button form of styleDialogButtons. It also has to run after the dialog is shown.
     */
    private static void styleTwoButtons(DialogInterface dialog) {
        // Make the 2 buttons fill the width with equal weight
        AlertDialog dlg = (AlertDialog)dialog;
        Button b1 = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)b1.getLayoutParams();
        params1.weight = 1;
        params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)b2.getLayoutParams();
        params2.weight = 1;
        params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        b1.setLayoutParams(params1);
        b2.setLayoutParams(params2);
    }

    public void pressedDone(View v) {
        finish();
    }
}
