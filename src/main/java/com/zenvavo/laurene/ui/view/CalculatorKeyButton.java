/*
 * Holds a UIButton and a LabelButton together with one key code and one or two labels, all in
 * final fields, with getters and one call that invalidates both buttons.
 */
package com.zenvavo.laurene.ui.view;

public class CalculatorKeyButton {
    public final UIButton button;
    public final LabelButton labelButton;

    public final String label1;
    public final String label2;

    public final int keyCode;

    public CalculatorKeyButton(UIButton button, LabelButton labelButton, String label1, int keyCode) {
        this.button = button;
        this.labelButton = labelButton;

        this.label1 = label1;
        // The short form stores an empty label2, never null, so callers need not test it for null.
        this.label2 = "";

        this.keyCode = keyCode;
    }

    public CalculatorKeyButton(UIButton button, LabelButton labelButton, String label1, String label2, int keyCode) {
        this.button = button;
        this.labelButton = labelButton;
        this.label1 = label1;
        this.label2 = label2;
        this.keyCode = keyCode;
    }

    public UIButton getButton() {
        return button;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public LabelButton getLabelButton() {
        return labelButton;
    }

    public void invalidate() {
        // Neither button is checked for null when constructed, so a null one fails only here.
        button.invalidate();
        labelButton.invalidate();
    }
}
