package com.sylevo.cp365.caibodata;

/**
 * One hop of a traceroute: the host and address that answered, the time it took, and whether it
 * answered at all. toString() is the line the network check screen appends.
 */
public class TracerouteContainer {

    private String hostname;
    private String ip;
    private float ms;
    private boolean isSuccessful;

    public TracerouteContainer(String hostname, String ip, float ms, boolean isSuccessful) {
        this.hostname = hostname;
        this.ip = ip;
        this.ms = ms;
        this.isSuccessful = isSuccessful;
    }

    @Override
    public String toString() {
        if (!isSuccessful) {
            return hostname + " (" + ip + ") *\n";
        }
        return hostname + " (" + ip + ") " + ms + "ms\n";
    }
}
