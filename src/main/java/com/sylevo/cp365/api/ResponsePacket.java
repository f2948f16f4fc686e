/*
 * Pairs a response code with the stream left just past it, so the caller reads the rest of the
 * body.
 */
package com.sylevo.cp365.api;

import java.io.DataInputStream;

public class ResponsePacket {

    public DataInputStream stream;
    public short code;

    public ResponsePacket(DataInputStream stream,short code) {
        this.stream = stream;
        this.code = code;
    }
}
