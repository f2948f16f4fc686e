/*
 * Traces the route to a host by running the system ping once per TTL, from 1 up to maxTtl, and
 * reading its output. A reply from an intermediate router yields that router's address from the
 * "From" text. A normal reply means the host was reached and ends the trace. Each hop, answered or
 * not, is appended to the activity through appendTraceroute. The loop blocks the calling thread;
 * stop, called from another thread, sets a flag and kills the current ping.
 */
package com.sylevo.cp365.customview;

import com.sylevo.cp365.caibodata.TracerouteContainer;
import com.sylevo.cp365.ui.activity.NetworkDetectionActivity;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traceroute with the system ping: one ping per hop with a growing TTL. Each hop (the router that
 * answered, or the host itself) goes to the screen as a TracerouteContainer. Runs on the caller's
 * thread until the host answers, the hop limit is reached or stop is called.
 */
public class Pinger {
    private static final Pattern FROM_IP = Pattern.compile("[Ff]rom ([0-9.]+)");
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+)");

    private NetworkDetectionActivity activity;
    /**
     * Volatile because stop runs on a different thread from trace.
     */
    private volatile boolean stopped;
    private volatile Process process;

    public Pinger(NetworkDetectionActivity activity) {
        this.activity = activity;
    }

    public void trace(String host, int maxTtl) {
        stopped = false;
        for (int ttl = 1; ttl <= maxTtl && !stopped; ttl++) {
            long start = System.currentTimeMillis();
            String output = ping(host, ttl);
            // Wall time in ms, including process start-up; it is replaced by ping's own time=
            // value when the host replies.
            float elapsed = System.currentTimeMillis() - start;
            // null comes from an I/O error or an interrupt, which ends the trace without adding an
            // entry.
            if (output == null) {
                return;
            }
            Matcher from = FROM_IP.matcher(output);
            // A normal reply contains " bytes from " and does not contain "exceeded".
            boolean reached = !output.contains("exceeded") && output.contains(" bytes from ");
            if (from.find() || reached) {
                String ip = from.find(0) ? from.group(1) : host;
                Matcher time = TIME.matcher(output);
                if (reached && time.find()) {
                    elapsed = Float.parseFloat(time.group(1));
                }
                activity.appendTraceroute(new TracerouteContainer(host, ip, elapsed, true));
            } else {
                activity.appendTraceroute(new TracerouteContainer(host, "*", elapsed, false));
            }
            if (reached) {
                return;
            }
        }
    }

    private String ping(String host, int ttl) {
        StringBuilder result = new StringBuilder();
        try {
            // -c 1 sends one packet, -w 2 gives up after two seconds, and -t sets the TTL for this
            // hop.
            process = Runtime.getRuntime().exec("ping -c 1 -w 2 -t " + ttl + " " + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append("\n");
            }
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            return null;
        } finally {
            // Takes a local copy, because stop may read and destroy the same process at the same
            // time.
            Process running = process;
            if (running != null) {
                closeQuietly(running.getOutputStream());
                closeQuietly(running.getInputStream());
                closeQuietly(running.getErrorStream());
                running.destroy();
            }
        }
        return result.toString();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Killing the ping ends its output early; that hop may still be reported before the loop sees
     * the flag and stops.
     */
    public void stop() {
        stopped = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }
}
