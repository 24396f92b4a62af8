/*
 * Checked exception that carries a title alongside the message it passes to Exception.
 */
package com.zenvavo.laurene.util;

public class AppException extends Exception {

    public final String title;

    public AppException(String title, String message) {
        super(message);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
