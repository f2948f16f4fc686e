/*
 * Stores a left and a right string fixed at construction; the class declares no accessors for
 * either.
 */
package com.sylevo.cp365.beans;

public class DualTextHolder {

    private  String  leftText;

    private  String  rightText;

    public DualTextHolder(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
    }

}
