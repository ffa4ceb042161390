// Stands in for the image chooser library's ChosenImage (com.kbeanie.imagechooser.api): the app's copy of a chosen image.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
