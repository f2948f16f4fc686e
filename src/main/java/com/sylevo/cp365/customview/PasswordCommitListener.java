package com.sylevo.cp365.customview;

/**
 * The password input (PasswordView) was committed with the typed password. Screens that offer a
 * cancel or need to close after a commit also take those.
 */
public interface PasswordCommitListener {

    void onClick(String text);

    default void onCancel() {
    }

    default void onCommitSuccess() {
    }
}
