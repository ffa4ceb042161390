// Stands in for the image chooser library's ChosenImages (com.kbeanie.imagechooser.api): the type of a multiple choice.
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
