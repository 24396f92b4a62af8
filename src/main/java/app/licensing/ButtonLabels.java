/*
 * Maps calculator button ids to help-topic label strings. getButtonLabel picks one of two 73-entry
 * tables indexed by id. It uses the convert table only while CalcCore's convert flag is set and
 * clears that flag, so the convert labels apply to a single lookup. getCalculatorItem always
 * returns null.
 */
package app.licensing;

import android.content.Context;

import com.zenvavo.laurene.AppTypes;
import com.zenvavo.laurene.calccore.CalcCore;

public class ButtonLabels {
  public static AppTypes.RoofMeasure getCalculatorItem(Context context, int button) {
    return null;
  }

  public static String getButtonLabel(Context context, int id) {
    String helpLabel = "Help";
    String clearLabel = "Clear";
    String memoryLabel = "Memory";

    // The tables differ only in ids 0 to 19, where this one has Stored, Clear, Tape, Cost and
    // Preferences entries. Ids 47 to 69 give their own number as text, e.g. id 47 gives "47", and
    // id 72 gives null.
    String[] buttonLabelsConvert = { "Stored", helpLabel, helpLabel,
      helpLabel, helpLabel, "Stored", helpLabel, "Stored", helpLabel, "Stored",
      helpLabel, helpLabel, helpLabel, clearLabel, "Tape", "Cost", helpLabel, memoryLabel, memoryLabel, "Preferences",
      "Pitch", "Rise", "Run", "Diag", "HipValley", "BdFeet", "Stairs", "CircleArc", "Rake", "Jack",
      "Conversions", "Conversions", "Conversions", "Weight", helpLabel, "Conversions", "Conversions", "Conversions",
      "Conversions", clearLabel, helpLabel, clearLabel, helpLabel, helpLabel, helpLabel, helpLabel, clearLabel,
      "47", "48", "49", "50", "51", "52", "53", "54", "55", "56", "57",
      "58", "59", "60", "61", "62", "63", "64", "65", "66", "67", "68",
      "69", clearLabel, helpLabel, null };
    String[] strArrays = { helpLabel, helpLabel, helpLabel,
      helpLabel, helpLabel, helpLabel, helpLabel, helpLabel, helpLabel, helpLabel,
      helpLabel, helpLabel, helpLabel, helpLabel, helpLabel, helpLabel, helpLabel,
      memoryLabel, memoryLabel, helpLabel, "Pitch", "Rise", "Run", "Diag",
      "HipValley", "BdFeet", "Stairs", "CircleArc", "Rake", "Jack", "Conversions", "Conversions",
      "Conversions", "Weight", helpLabel, "Conversions", "Conversions", "Conversions",
      "Conversions", clearLabel, helpLabel, clearLabel, helpLabel, helpLabel, helpLabel, helpLabel,
      clearLabel, "47", "48", "49", "50", "51", "52", "53", "54", "55",
      "56", "57", "58", "59", "60", "61", "62", "63", "64", "65", "66",
      "67", "68", "69", clearLabel, helpLabel, null };
    if (CalcCore.isConvert()) {
      CalcCore.clearConvert();
      return buttonLabelsConvert[id];
    }
    // Ids outside 0 to 72 throw ArrayIndexOutOfBoundsException.
    return strArrays[id];
  }
}
