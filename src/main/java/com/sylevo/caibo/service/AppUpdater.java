/*
 * Checks for a newer app version, shows an optional or mandatory update prompt, downloads the
 * package to external storage on a worker thread and launches the system installer. startCheck or
 * startSilentCheck stores the context and flags and asks UpdateCheckService for a result, which
 * comes back to handleMessage as message 0. The dialog callback starts downloadApk, whose thread
 * reports progress (36865) and failure (36866) to the same handler and finishes through
 * onDownloadComplete on the handler's thread. The context must be an Activity, because the dialog
 * and message steps cast it and stop once it is null or finishing.
 */
package com.sylevo.caibo.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.activity.BaseHandler;
import com.sylevo.caibo.activity.ErrorTipUtil;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.db.UpdateVersonInfo;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.dispatch.StateListener;
import com.windo.common.http.HttpConnection;
import com.youle.corelib.util.LogUtil;
import com.windo.common.http.tools.NetworkUtil;
import com.windo.control.CustomDialog;
import com.windo.control.DialogCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class AppUpdater extends BaseHandler {
	/**
	 * Set to true by startCheck and never reset in this class; startSilentCheck leaves it
	 * unchanged.
	 */
	public static boolean checkRunning = false;
	/**
	 * Created lazily by getInstance without synchronization; every caller shares this one instance
	 * and all of its flags.
	 */
	static AppUpdater instance;
	/**
	 * Blocks overlapping checks: set by both start methods and cleared by every message
	 * handleMessage receives, progress messages included.
	 */
	boolean checking = false;
	/**
	 * Stops both download loops and skips installation; it is set by the progress dialog's cancel
	 * listener, by a range request that gives up, or by a full download that ends short.
	 */
	boolean cancelled;
	CustomDialog updateDialog;
	ProgressDialog progressDialog;
	/**
	 * startCheck resets it to false and startSilentCheck copies mustNotify into it; while true,
	 * the up-to-date toast is not shown and an offline forced update with popup "1" shows nothing.
	 */
	boolean latestNotified;
	Context context;

	private AppUpdater() {
	}

	public static AppUpdater getInstance() {
		if (instance == null) {
			instance = new AppUpdater();
		}
		return instance;
	}

	/**
	 * Asks the server for bytes start through end, or from start to the end of the file when end
	 * is not above start: (0, 256000) sends "bytes=0-256000" and (500, 0) sends "bytes=500-". Up
	 * to three attempts are made, with a 5 second sleep after each exception or status other than
	 * 200/206. This can block for about 15 seconds, so it runs only on the download thread. After
	 * the third failure it posts 36866 and returns null.
	 */
	private HttpConnection requestRange(String id, long start, long end) {
		HttpConnection hc = NetworkUtil.createConnection(id, "GET");
		String range = "bytes=" + start + "-";
		if (end > start) {
			range += end;
		}
		hc.setHeader("RANGE", range);
		int cont = 0;
		while (cont < 3) {
			LogUtil.log("UpdateService", "------------Request-Range count:" + cont
					+ "---------");
			try {
				int code = hc.execute();
				if (code != 200 && code != 206) {
					Thread.sleep(5000);
				} else {
					return hc;
				}
			} catch (Exception e) {
				try {
					Thread.sleep(5000);
				} catch (Exception ee) {
				}
			}
			cont++;
		}
		sendMessage(Message.obtain(this, 36866));
		return null;
	}
	
	/**
	 * Event 0 comes from the dialog's confirm action with the download URL in info[0]; it opens a
	 * spinner and starts the download. Event -1 is consumed with nothing done. The cancel listener
	 * also fires when other code calls progressDialog.cancel(), so closing the dialog after a
	 * download also sets cancelled.
	 */
	DialogCallback dialogCallback = new DialogCallback() {
		@Override
		public boolean onAction(int event, Object... info) {
			if (event == 0) {
				if(paused){
					return true;
				}
				if (context == null || ((Activity) context).isFinishing()) {
					return true;
				}
				String id = (String) info[0];
				progressDialog = new ProgressDialog(context);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setTitle(CommonUtils.getStringById(R.string.update_downloading));
				progressDialog.setMessage(CommonUtils.getStringById(R.string.update_wait));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
				
				progressDialog.setCancelable(false);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								cancelled = true;
							}
						});

				downloadApk(id);
				return true;
			} else if (event == -1) {
				return true;
			}
			return false;
		}
	};

	/**
	 * Builds the prompt from the current version, the new version when known, a question, and each
	 * release-note line on its own line. It then shows a two-button dialog only while the activity
	 * is alive and reports state 291 to the listener. getUpdateinfo must not return null.
	 */
	private void showUpdateDialog(final UpdateVersonInfo info, final String url) {
		final String currentVersonValue = CaiboApp.getInstance()
				.getVersionName();
		StringBuffer sb = new StringBuffer();
		sb.append(CommonUtils.getStringById(R.string.update_cur_ver)).append(currentVersonValue);
		if (info.getVerson() != null) {
			sb.append(", "+CommonUtils.getStringById(R.string.update_find_new)).append(info.getVerson());
		} else {
			sb.append(", "+CommonUtils.getStringById(R.string.update_find_new));
		}
		sb.append(", "+CommonUtils.getStringById(R.string.update_is_update)+"\n");

		for (int i = 0; i < info.getUpdateinfo().size(); i++) {
			sb.append(info.getUpdateinfo().get(i) + "\n");
		}

		if (context != null && !((Activity) context).isFinishing()) {
			updateDialog = new CustomDialog(context,
						4, dialogCallback, CommonUtils.getStringById(R.string.update_find_new), sb
								.toString(), url,CommonUtils.getStringById(R.string.update_now), 
								CommonUtils.getStringById(R.string.update_later));
			updateDialog.show();
			if (listener != null)
				listener.onStateChanged(291);
			
		}
	}

	/**
	 * Uses the same text as showUpdateDialog but a different closing string with no comma before
	 * it. The one-button dialog cannot be cancelled, so the user cannot dismiss a forced update.
	 */
	private void showMandatoryDialog(final UpdateVersonInfo info, final String url) {
		if (context == null || ((Activity) context).isFinishing()) {
			
			return;
		}
		final String currentVersonValue = CaiboApp.getInstance()
				.getVersionName();
		StringBuffer sb = new StringBuffer();
		sb.append(CommonUtils.getStringById(R.string.update_cur_ver)).append(currentVersonValue);
		if (info.getVerson() != null) {
			sb.append(", "+CommonUtils.getStringById(R.string.update_find_new)).append(info.getVerson());
		} else {
			sb.append(", "+CommonUtils.getStringById(R.string.update_find_new));
		}
		sb.append(CommonUtils.getStringById(R.string.update_update)+"\n");

		for (int i = 0; i < info.getUpdateinfo().size(); i++) {
			sb.append(info.getUpdateinfo().get(i) + "\n");
		}

		updateDialog = new CustomDialog(context, 3,dialogCallback, CommonUtils.getStringById(R.string.update_find_new), sb
				.toString(), url);
		updateDialog.setCancelable(false);
		updateDialog.show();
		if (listener != null)
			listener.onStateChanged(291);
	}

	/**
	 * When true, the next "1" result shows the dialog whatever the network type or popup flag; it
	 * is cleared after that one use.
	 */
	boolean forceUpdate;
	StateListener listener;

	/**
	 * The context is stored before the busy check, so a result for a check already running is
	 * shown in the newest activity. This method also replaces the listener, re-arms the up-to-date
	 * toast and clears paused.
	 */
	public void startCheck(StateListener clr, boolean needUpdate, Context context) {
		this.context = context;
		if (checking)
			return;
		this.forceUpdate = needUpdate;
		listener = clr;
		latestNotified = false;
		checking = true;
		paused = false;
		AppUpdater.checkRunning = true;
		
		String version = CaiboApp.getInstance().getVersionName();
		String channel = CaiboApp.getInstance().getChannelId();
		UpdateCheckService.getInstance().checkUpdate(this, version, channel);
	}
	
	/**
	 * Works like startCheck but keeps the current listener and never forces the optional dialog;
	 * passing true for mustNotify suppresses the up-to-date toast.
	 */
	public void startSilentCheck(boolean mustNotify, Context context) {
		this.context = context;
		if (checking)
			return;
		
	this.latestNotified = mustNotify;
	forceUpdate = false;
	checking = true;
	paused = false;
	
	String version = CaiboApp.getInstance().getVersionName();
	String channel = CaiboApp.getInstance().getChannelId();
	UpdateCheckService.getInstance().checkUpdate(this, version, channel);
	}

	/**
	 * Once the context is null, later messages are dropped in handleMessage, no dialog is shown
	 * and installApk does nothing.
	 */
	public void release() {
		context = null;
	}

	/**
	 * Compares dot-separated parts as numbers, treating missing parts and null as 0: "1.10" vs
	 * "1.9" gives 1, "2.0" vs "2" gives 0, null vs "1" gives -1.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a == null ? new String[0] : a.trim().split("\\.");
		String[] pb = b == null ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = versionPart(pa, i);
			int y = versionPart(pb, i);
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Keeps only the leading digits of a part, so "3beta" reads as 3 and "rc1" as 0; a digit run
	 * beyond int range makes parseInt throw.
	 */
	private static int versionPart(String[] parts, int i) {
		if (i >= parts.length) {
			return 0;
		}
		String digits = parts[i].trim().replaceAll("\\D.*", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}
	/**
	 * Nothing in this class sets it to true; while it is true, the dialog callback ignores the
	 * download action.
	 */
	boolean paused = false;

	
	/**
	 * Written by the download thread before any bytes arrive and read later by installApk on the
	 * handler thread.
	 */
	String apkPath;
	/**
	 * The file name is the URL from its last '/' onward, e.g. "/app.apk", placed under the
	 * external storage root; any earlier copy is deleted first. Network types 4 and 5 download in
	 * ranges, types 0 and 6 in one request, and any other type starts nothing.
	 */
	void downloadApk(final String url) {
		cancelled = false;
		new Thread() {
			@Override
			public void run() {
				int ns = url.lastIndexOf("/");
				String rn = url.substring(ns);
				File download = new File(Environment.getExternalStorageDirectory(),
						rn);
				if (download.exists()) {
					download.delete();
				}
				apkPath = download.toString();
				switch (NetworkUtil.getNetworkType(CaiboApp.getInstance().getApplicationContext())) {
				case 0:
					downloadFull(url, download);
					break;
				case 4:
					downloadRanged(url, download);
					break;
				case 5:
					downloadRanged(url, download);
					break;
				case 6:
					downloadFull(url, download);
				}
			};			
		}.start();		
	}

	/**
	 * Downloads the file in chunks of at most RANGE_DOWN_MAX_LEN bytes and asks for the next range
	 * whenever a stream ends or a read fails before the full size. The total size is taken from
	 * the number after '/' in Content-Range, e.g. "bytes 0-256000/3000000" gives 3000000, or else
	 * from the content length. A size beyond int range makes Integer.valueOf throw, which is
	 * reported as 36866.
	 */
	void downloadRanged(final String url, File download) {
		final int RANGE_DOWN_MAX_LEN = 256000;
		HttpConnection hc = requestRange(url, 0, RANGE_DOWN_MAX_LEN);
		if (hc == null) {
			return;
		}
		int code = hc.getResponseCode();
		if (code != 206 && code != 200)
			return;
		FileOutputStream os = null;
		try {
			String ranges = hc.getHeader("Content-Range");
			long fileSize;
			if (ranges != null) {
				int nos = ranges.lastIndexOf("/");
				ranges = ranges.substring(nos + 1);
				fileSize = Integer.valueOf(ranges);
			} else {
				fileSize = hc.getContentLength();
			}
			InputStream instream = hc.getInputStream();
			os = new FileOutputStream(download);
			int ch = 0;
			long current = 0;
			byte[] data = new byte[1024];
			InputStream in = instream;
			while (current < fileSize && !cancelled) {
				try {
					ch = in.read(data);
				} catch (Exception e) {
					ch = -1;
				}
				if (ch > 0) {
					os.write(data, 0, ch);
					current += ch;
					// The percent is current*100/fileSize, so 128000 of 512000 bytes shows 25.
					sendMessage(Message.obtain(this, 36865,
							Math.abs((int) (current * 100 / fileSize)), -1));
				} else if (ch == -1 && current < fileSize) {
					
					in.close();
					// 请求剩余部分从头
					long temp = (fileSize - current);

					// 计算得到实际还剩多少
					if (temp > RANGE_DOWN_MAX_LEN) {
						temp = RANGE_DOWN_MAX_LEN;
					} else {
						temp = fileSize - current;
					}
					hc = requestRange(url, current, current + temp);
					if (hc == null) {
						cancelled = true;
						return;
					}
					in = hc.getInputStream();
				}
			}
			if (in != null) {
				in.close();
			}
			if (os != null) {
				os.flush();
				os.close();
			}
			if (!cancelled)
				onDownloadComplete();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("UpdateService", e.toString());
			sendMessage(Message.obtain(this, 36866));
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Makes one GET and reads 1 KB blocks until the content length is reached, the stream ends or
	 * cancelled is set. A read IOException reopens the transfer from the current offset through
	 * requestRange. If the loop ends short of the size, the dialog is closed and a failure toast
	 * shown instead of installing. A content length of -1 skips the loop and ends on that failure
	 * path.
	 */
	void downloadFull(String url, File savePath) {
		HttpConnection hc = NetworkUtil.createConnection(url, "GET");
		FileOutputStream os = null;
		
		try {

			int code = hc.execute();
			LogUtil.log("UpdateService", "------------first request code:" + code
					+ "---------");
			if (code != 200 && code != 206) {
				sendMessage(Message.obtain(this, 36866));
				return;
			}

			/**
			 * 获取信息成功，进入下载
			 */
			long fileSize = hc.getContentLength();
			InputStream instream = hc.getInputStream();
			int ch = 0;
			long current = 0;
			byte[] data = new byte[1024];

			if (instream != null) {
				LogUtil.log("UpdateService", "------------file size :"
						+ fileSize + "---------");
				os = new FileOutputStream(savePath);
				while (current < fileSize && !cancelled) {
					try {
						ch = instream.read(data);

						LogUtil.log("UpdateService",
								"------------ch size :" + ch + "---------");
						if (ch == -1) {
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
						LogUtil.log("UpdateService", "------------Request-Range:"+current+"---------");
						try{
							instream.close();
						}catch(Exception e1){				
						}
						hc = requestRange(url, current, fileSize);
						if (hc == null) {
							cancelled = true;
							instream = null;
							break;
						}

						instream = hc.getInputStream();
						// Reset so this pass writes nothing and the next read uses the resumed
						// stream.
						ch = 0;
					}

					if (ch > 0) {
						os.write(data, 0, ch);
						current += ch;
						sendMessage(Message.obtain(this,
								36865, Math
										.abs((int) (current * 100 / fileSize)),
								-1));
					}
				}
				if (instream != null) {
					instream.close();
				}
				if (!cancelled && current != fileSize){
					cancelled = true;
					// Runs on the download thread, so the UI work goes through the handler
					post(new Runnable() {
						public void run() {
							progressDialog.cancel();
							Toast.makeText(CaiboApp.getInstance().getApplicationContext(),R.string.update_down_faile, Toast.LENGTH_SHORT)
							.show();
						}
					});
				}
			}
			if (os != null) {
				os.flush();
				os.close();
			}
			if (!cancelled)
				onDownloadComplete();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendMessage(Message.obtain(this, 36866));
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.log("UpdateService", e.toString());
			sendMessage(Message.obtain(this, 36866));
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns "2" for GPRS, EDGE and CDMA and "3" for the listed EVDO/UMTS/HSPA subtypes. Every
	 * other case returns "1": no network, Wi-Fi, other connection types and unlisted mobile
	 * subtypes such as LTE. The result is matched against the server's update_type list.
	 */
	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) CaiboApp
				.getInstance().getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return "1";
		}
		if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return "1";
		} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subNetwork = ni.getSubtype();
			switch (subNetwork) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return "2";
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return "3";
			}
		}
		return "1";
	}

	/**
	 * Called on the download thread, so dialog and install work is posted to the handler's thread.
	 */
	void onDownloadComplete() {
		post(new Runnable() {
			@Override
			public void run() {
				progressDialog.cancel();
				installApk();
			}
		});
	}

	void installApk() {
		if (apkPath != null && context!=null) {
			if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件
                Uri uri = FileProvider.getUriForFile(context, "com.sylevo.know.fileprovider", new File(apkPath));
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent1);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + apkPath),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }			
		}
	}

	/**
	 * Every message clears checking and is dropped once the activity is gone, progress and failure
	 * messages included. Message 0 carries the check result: IsUpdate "1" means an optional
	 * update, "2" a forced one, and any other value means no update or an error.
	 */
	@Override
	public void handleMessage(Message msg) {
		checking = false;
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		boolean notUpdate = PreferenceUtil.getBoolean(CaiboApp
				.getInstance().getApplicationContext(), "notupdate", false);

		if (msg.what == 36865) {
			progressDialog.setMessage(CommonUtils.getStringById(R.string.update_downloaded)+ msg.arg1 + "%");
		} else if (msg.what == 36866) {
			progressDialog.cancel();
			Toast.makeText(CaiboApp.getInstance().getApplicationContext(),R.string.update_update_faile, Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 0) {
			UpdateVersonInfo info = (UpdateVersonInfo) msg.obj;
			// update_type is a comma list of network classes allowed for an automatic prompt:
			// "1,3" allows types "1" and "3" but not "2".
			String[] prm = info.update_type.split(",");
			List<String> arr = new ArrayList<String>();
			arr.addAll(Arrays.asList(prm));
			String updateType = getNetworkType();
			String verion = info.getVerson();
			String saveVetion = PreferenceUtil.getString(
					CaiboApp.getInstance().getApplicationContext(), "NEWVERSION", "0");
			if (info.IsUpdate().equals("1")) {// update;
				if (forceUpdate) {
					showUpdateDialog(info, info.Url);
					forceUpdate = false;
				} else if (arr.contains(updateType)
						&& info.popup.equals("1")) {
					// The prompt is skipped only when the stored version is not older and the
					// notupdate preference is set. With "2.1" stored and notupdate true, a new
					// "2.1" shows nothing but "2.2" shows the dialog.
					if (compareVersion(saveVetion, verion) < 0
							|| notUpdate == false) {
							showUpdateDialog(info, info.Url);
					}
				}
			} else if (info.IsUpdate().equals("2")) {// force update
				// When online, a forced update always gets the mandatory dialog; offline it
				// follows the optional-prompt rules unless the up-to-date notice is suppressed and
				// popup is "1".
				if (NetworkUtil
						.isConnected(CaiboApp.getInstance().getApplicationContext())) {
					showMandatoryDialog(info, info.Url);
				} else {
					if (latestNotified && info.popup.equals("1")) {
						
					} else {
						if (compareVersion(saveVetion, verion) < 0
								|| notUpdate == false) {
								showUpdateDialog(info, info.Url);
						}	
					}
				}
			} else {// latest version
				if (latestNotified) {

				} else {
					if (info.IsUpdate().equals("0")) {
						latestNotified = true;
						Toast.makeText(context, R.string.update_cur_newest,Toast.LENGTH_SHORT).show();
					}else{
						// This branch runs only for message 0, so msg.what passed here is always
						// 0.
						int errTip = ErrorTipUtil.getTipRes(msg.what);
						if (errTip != 0 && context != null) {
							Toast.makeText(context, errTip, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			}
			// Stores the server's version after every result, so the next check compares against
			// it.
			PreferenceUtil.putString(CaiboApp.getInstance()
					.getApplicationContext(), "NEWVERSION", verion);
		}
	}
	
}
