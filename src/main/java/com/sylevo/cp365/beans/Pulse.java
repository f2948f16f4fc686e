/*
 * Declares an empty class with no fields or methods, so instances carry only their type.
 */
package com.sylevo.cp365.beans;

public class Pulse {
}
