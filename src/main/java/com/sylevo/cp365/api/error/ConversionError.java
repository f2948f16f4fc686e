package com.sylevo.cp365.api.error;

/**
 * A request or reply body could not be converted.
 */
public class ConversionError extends Exception {
}
