/*
 * Collects network diagnostics for display and copying. Device model, OS release and device id
 * appear on screen at once; the start button then produces ping output for the local Wi-Fi address
 * and the API server host, followed by traces from two Pinger objects. PingTask runs the pings off
 * the main thread, writes the text into the result view and the shared output buffer, then starts
 * TracerouteTask. appendTraceroute adds trace entries to the same buffer. Once the result view has
 * text, the same button copies it. onPause cancels running tasks and stops both pingers.
 */
package com.sylevo.cp365.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.jakewharton.rxbinding2.view.RxView;
import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.data.NetworkDetectionBinding;
import com.sylevo.cp365.caibodata.TracerouteContainer;
import com.sylevo.cp365.customview.Pinger;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class NetworkDetectionActivity extends BaseActivity {
    NetworkDetectionBinding binding;
    /**
     * Filled in onCreate; it stays empty when Wi-Fi is not connected, which makes PingTask skip
     * the local ping.
     */
    private String localIp = "";

    private PingTask pingTask;
    private TracerouteTask tracerouteTask;
    /**
     * Count passed to each Pinger trace call.
     */
    private final int pingCount = 40;
    private Pinger cpapiPinger;
    private Pinger moapiPinger;
    /**
     * Accumulates ping text and every traceroute entry; after each trace entry the result view
     * shows the whole buffer.
     */
    private StringBuilder output = new StringBuilder();

    /**
     * Runs the system ping with 3 echo requests and a 4 second deadline and waits for it to exit.
     * It then prefixes the output with a success or failure line, chosen by whether the exit code
     * is 0. On IOException, including a failed exec, the text gathered so far is returned,
     * possibly empty; on interruption the interrupt flag is restored; the process is destroyed in
     * every case.
     */
    private String pingHost(String host) {
        StringBuffer ret = new StringBuffer("");
        Process process = null;
        try {

            process = Runtime.getRuntime().exec("ping -c 3 -w 4 " + host);
            int exitCode = process.waitFor();

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            if (exitCode == 0) {
                ret.append(host + CommonUtils.getStringById(R.string.network_detection_success) + "\r\n");
            } else {
                ret.append(host + CommonUtils.getStringById(R.string.network_detection_fail) + "\r\n");
            }

            String line = "";
            while ((line = reader.readLine()) != null) {
                ret.append(line + "\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return ret.toString();
    }

    /**
     * Returns the Wi-Fi IPv4 address as dotted text when Wi-Fi is connected, otherwise an empty
     * string; a mobile-data address is never returned.
     */
    private String getLocalIp() {
        WifiManager wifiManager =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        ConnectivityManager connManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mWifi.isConnected()) {
            int ipAddress = wifiInfo.getIpAddress();
            return ipToString(ipAddress);
        } else {
            return "";
        }
    }

    public String ipToString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    public void initComponent() {

    }

    private class PingTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            String localPing = "";
            if (!TextUtils.isEmpty(localIp)) {
                localPing = pingHost(localIp);
            }

            // Both pings target the host of CaiboApi.server(); the result joins the local ping,
            // then the second ping, then the first.
            String cpPing = pingHost(android.net.Uri.parse(com.sylevo.cp365.api.CaiboApi.server()).getHost());//cpapi
            String moPing = pingHost(android.net.Uri.parse(com.sylevo.cp365.api.CaiboApi.server()).getHost());//moapi

            return localPing + moPing + cpPing;
        }

        @Override
        protected void onPostExecute(String data) {
            if (isCancelled()) {
                return;
            }

            // output grows across runs, while tvResult shows only this run's ping text until a
            // trace entry rewrites it.
            output.append(data);
            binding.tvResult.setText(data);
            // Traceroute starts only after the pings finish, on the instance made in onCreate.
            tracerouteTask.execute();

            // An empty result keeps the start prompt, so the next click pings again; any text
            // switches the button to copy.
            if (TextUtils.isEmpty(output.toString())) {
                binding.tvTip.setText(CommonUtils.getStringById(R.string.network_detection_press_start));
                binding.tvStart.setText(CommonUtils.getStringById(R.string.network_detection_start));
            } else {
                binding.tvTip.setText(CommonUtils.getStringById(R.string.network_detection_copy_hint));
                binding.tvStart.setText(CommonUtils.getStringById(R.string.network_detection_copy));

            }
            dismissProgress();
        }

        @Override
        protected void onCancelled() {
            // Dismisses the progress shown in onPreExecute, because after cancel onPostExecute is
            // not called.
            dismissProgress();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isCancelled()) {
                return;
            }
            showProgress("检测中");
        }
    }

    private class TracerouteTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            // Calls trace on both Pingers in turn on this worker thread, both for the
            // CaiboApi.server() host; the task returns null, and onPostExecute does nothing with
            // it.
            cpapiPinger.trace(android.net.Uri.parse(com.sylevo.cp365.api.CaiboApi.server()).getHost(), pingCount);
            moapiPinger.trace(android.net.Uri.parse(com.sylevo.cp365.api.CaiboApi.server()).getHost(), pingCount);

            return null;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (isCancelled()) {
                return;
            }
        }
    }

    public void appendTraceroute(final TracerouteContainer tracerouteContainer) {
        // The append and the view update are posted to the UI thread, so output is changed there
        // even when this is called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                output.append(tracerouteContainer.toString());
                binding.tvResult.setText(output.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_network_detection);
        setTitle(CommonUtils.getStringById(R.string.network_detection_title));

        localIp = getLocalIp();
        cpapiPinger = new Pinger(this);
        moapiPinger = new Pinger(this);
        LogUtil.d("local net:" + localIp);

        // Guava Optional substitutes an empty string when the build field is null.
        binding.tvModel.setText(Optional.fromNullable(Build.MODEL).or(""));
        binding.tvSystemVersion.setText(Optional.fromNullable(Build.VERSION.RELEASE).or(""));

        binding.tvDeviceId.setText(CaiboApp.getInstance().getDeviceId2());

        binding.tvTip.setText(CommonUtils.getStringById(R.string.network_detection_press_start));
        binding.tvStart.setText(CommonUtils.getStringById(R.string.network_detection_start));

        pingTask = new PingTask();
        tracerouteTask = new TracerouteTask();

        // throttleFirst lets the first click through and drops the rest for one second. An empty
        // result view starts the pings; otherwise the click copies the result text.
        RxView.clicks(binding.tvStart).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (TextUtils.isEmpty(binding.tvResult.getText().toString())) {
                // onPause nulls a task it cancels, and an AsyncTask instance can execute only
                // once, so a fresh PingTask is built here.
                if (pingTask == null) {
                    pingTask = new PingTask();
                }
                pingTask.execute();
                sendUmengEventSimple("event_network_detection");
            } else {
                //复制文本
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(binding.tvResult.getText().toString());
                showToast(CommonUtils.getStringById(R.string.personal_information_copy));

                sendUmengEventSimple("event_network_copy");
            }
        });
    }

    @Override
    protected void onPause() {
        // Only a RUNNING task is cancelled and nulled; a pending or finished task is left as it
        // is. cancel(true) may interrupt the worker thread, which pingHost handles.
        if ((pingTask != null) && (!pingTask.isCancelled())) {
            if (pingTask.getStatus() == AsyncTask.Status.RUNNING) {
                pingTask.cancel(true);
                pingTask = null;
            }
        }

        if ((tracerouteTask != null) && (!tracerouteTask.isCancelled())) {
            if (tracerouteTask.getStatus() == AsyncTask.Status.RUNNING) {
                tracerouteTask.cancel(true);
                tracerouteTask = null;
            }
        }

        // Both pingers are stopped on every pause, whether or not a trace was started.
        cpapiPinger.stop();
        moapiPinger.stop();
        super.onPause();
    }
}
