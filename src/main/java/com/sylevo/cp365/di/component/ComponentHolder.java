package com.sylevo.cp365.di.component;

/**
 * Implemented by screens that own a Dagger component; getComponent returns it.
 */
public interface ComponentHolder {

    Object getComponent();
}
