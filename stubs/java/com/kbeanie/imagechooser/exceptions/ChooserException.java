// Stands in for the image chooser library's ChooserException (com.kbeanie.imagechooser.exceptions).
package com.kbeanie.imagechooser.exceptions;

public class ChooserException extends Exception {
    public ChooserException(String message) {
        super(message);
    }
}
