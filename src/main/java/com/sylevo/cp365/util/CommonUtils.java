/*
 * Collects static helpers for an Android app: image downsampling and JPEG recompression, hex
 * formatting, locale switching, live-status and grade badges, number abbreviation, and three ID
 * lists kept in PreferenceUtil. Each list follows one pattern. A get method copies the stored
 * collection into a list the caller supplies. An isIn method checks membership on a fresh copy. A
 * toggle method adds or removes one ID and saves the whole list back. Reads and writes build the
 * storage key as a prefix plus a fixed suffix, so a toggle and its lookup must receive the same
 * prefix to see the same list.
 */
package com.sylevo.cp365.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.youle.corelib.util.LogUtil;

import com.sylevo.cp365.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {

	public static final String logTag = LogUtil.makeLogTag(CommonUtils.class);

	public static int getAppIcon() {
		return R.mipmap.ic_launcher;
	}

	public static Bitmap loadBitmap(Context context, int drawableId){
		return BitmapFactory.decodeResource(context.getResources(), drawableId);
	}



	/**
	 * 压缩图片
	 * 
	 * @param bmp
	 */
	private static ByteArrayOutputStream compressBitmap(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Quality is on a 0-100 scale, and lower values give smaller output at the cost of detail.
		int options = 50;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法，这里50表示压缩质量，把压缩后的数据存放到baos中
		// Integer division by 1024 logs kilobytes, so output under 1024 bytes logs as 0.
		LogUtil.log("Util", "compressed:size = " + baos.toByteArray().length/1024);
		return baos;
	}

	public static ByteArrayOutputStream compressImageFile(String filepath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		int sampleSize = 1;
		int originalWidth = options.outWidth;
		int originalHeight = options.outHeight;
		if ((originalWidth > 0) || (originalHeight > 0)) {
			// The larger of the two ratios to 720x1280 wins: a 3000x4000 image gives max(4, 3) =
			// 4, while a 1000x1000 image gives max(1, 0) = 1.
			sampleSize = Math.max(originalWidth / 720, originalHeight / 1280);
		}

		options.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
		// Ratios of 0 or 1 become 1, so images at or below 720x1280 are decoded at full size.
		sampleSize = (sampleSize >= 2) ? sampleSize : 1;
		options.inSampleSize = sampleSize;
		Bitmap bm = BitmapFactory.decodeFile(filepath, options);
		LogUtil.log("Util", "original:size = " + FileUtils.sizeOf(new File(filepath))/1024L);
		return compressBitmap(bm);
	}

	public static String getStringById(int id) {
		// Uses the application singleton's context, so it works without a caller Context but needs
		// CaiboApp to be initialized.
		return CaiboApp.getInstance().getApplicationContext().getString(id);
	}

	/**
	 * A null array yields an empty string; otherwise each byte becomes two lowercase hex digits,
	 * e.g. {0x0A, (byte) 0xFF} gives "0aff".
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (byte b : bytes) {
			appendHexByte(sb, b);
		}
		return sb.toString();
	}

	/**
	 * 得到黑名单
	 *
	 * @param context
	 * @param blackList
	 * @param anchorId
	 * @return
	 */
	public static ArrayList getBlacklist(Context context, ArrayList<String> blackList, String anchorId) {

		// The stored object is fetched up to three times. The caller's list is replaced only when
		// the stored collection is non-null and non-empty; otherwise the list comes back
		// untouched. The same instance that was passed in is returned.
		if (PreferenceUtil.readObject(context, blackList, anchorId + "key_blacklist") != null
				&& ((Collection) PreferenceUtil.readObject(context, blackList, anchorId + "key_blacklist")).size() > 0) {
			blackList.clear();
			blackList.addAll((Collection) PreferenceUtil.readObject(context, blackList, anchorId + "key_blacklist"));

		}

		return blackList;
	}

	/**
	 * 得到自定义屏蔽Map
	 *
	 * @param context
	 * @param filterCondition
	 * @return
	 */
	public static Hashtable<String, String> getFilterCondition(Context context,
			Hashtable<String, String> filterCondition) {

		// Same copy-in rule as getBlacklist, but under one fixed key with no prefix, and it fills
		// a map instead of a list.
		if (PreferenceUtil.readObject(context, filterCondition, "key_filtercondition") != null
				&& ((Map) PreferenceUtil.readObject(context, filterCondition, "key_filtercondition")).size() > 0) {
			filterCondition.clear();
			filterCondition.putAll((Map) PreferenceUtil.readObject(context, filterCondition,
					"key_filtercondition"));

		}

		return filterCondition;
	}

	public static void setAppLocale(Context context, Locale l) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// Configuration.setLocale exists from API 17; older releases assign the public locale
		// field directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			conf.setLocale(l);
		} else {
			conf.locale = l;
		}
		// Pushing the edited configuration back with the current display metrics is what makes
		// this Resources object pick up the new locale.
		res.updateConfiguration(conf, dm);

		applyLocaleStub(context, l);
	}

	private static void applyLocaleStub(Context context, Locale l) {
	}

	public static void setLiveStatusImage(String liveStatus, ImageView liveStatusImg) {
		// The background is reset before the image is chosen. A status other than "1" to "4", such
		// as "5", leaves whatever image the view already had.
		liveStatusImg.setBackgroundResource(R.drawable.dotonepix);
		if (TextUtils.isEmpty(liveStatus)) {
			liveStatus = "4";
		}
		if ("1".equals(liveStatus)) {
			liveStatusImg.setImageResource(R.drawable.ic_live_online);
		} else if ("2".equals(liveStatus)) {
			liveStatusImg.setImageResource(R.drawable.ic_live_living);
		} else if ("3".equals(liveStatus)) {
			liveStatusImg.setImageResource(R.drawable.ic_live_busy);
		} else if ("4".equals(liveStatus)) {
			liveStatusImg.setImageResource(R.drawable.ic_live_pause);
		}
	}

	public static void setLiveGradeBackground(String star, TextView liveGradeText) {
		int starLevelInt;
		String starLevel;
		if (TextUtils.isEmpty(star)) {
			starLevel = "1";
		} else {
			starLevel = star;
		}

		// A non-numeric star such as "abc" makes parseInt throw NumberFormatException. "12" falls
		// in the third bucket, and 0 or negative values fall in the first.
		starLevelInt = Integer.parseInt(starLevel);
		if (starLevelInt <= 5) {
			liveGradeText.setBackgroundResource(R.drawable.bg_livegrade_tofive);
		} else if (starLevelInt <= 10) {
			liveGradeText.setBackgroundResource(R.drawable.bg_livegrade_toten);
		} else if (starLevelInt <= 15) {
			liveGradeText.setBackgroundResource(R.drawable.bg_livegrade_tofifteen);
		} else if (starLevelInt <= 20) {
			liveGradeText.setBackgroundResource(R.drawable.bg_livegrade_totwenty);
		} else {
			liveGradeText.setBackgroundResource(R.drawable.bg_livegrade_totwentyfive);
		}
		// Shows the parsed integer, so "007" displays as "7".
		liveGradeText.setText(starLevelInt + "");
	}

	private static void appendHexByte(StringBuffer buffer, byte b) {
		final String hexDigitsStr = "0123456789abcdef";
		// Masking after the shift keeps negative bytes in range: (byte) -1 >> 4 is -1, and & 0x0f
		// turns that into 15, which gives 'f'.
		buffer.append(hexDigitsStr.charAt((b >> 4) & 0x0f)).append(hexDigitsStr.charAt(b & 0x0f));
	}

	public static boolean isDefaultLanguage(Context appContext) {
		// True when nothing has been saved under key_language, or when the saved value is empty.
		String language = PreferenceUtil.getString(appContext, "key_language", "");
		return "".equals(language);
	}

	/**
	 * 是否在黑名单里
	 *
	 * @param context
	 * @param anchorId
	 */
	public static boolean isInBlacklist(Context context, String anchorId, String anchorType) {
		// anchorType is the key prefix, which matches the key toggleBlacklist saves under, and
		// anchorId is the member searched for.
		return getBlacklist(context, new ArrayList<String>(), anchorType).contains(anchorId);
	}

	public static int getAppName() {
		return R.string.app_name;
	}

	/**
	 * 计算摘要并转为十六进制字符串
	 */
	public static String digestToHex(String inStr) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}

		// getBytes uses the platform default charset, so the digest depends on that encoding for
		// non-ASCII input.
		byte[] byteArray = inStr.getBytes();
		byte[] digestBytes = digest.digest(byteArray);
		return bytesToHex(digestBytes);
	}

	public static ArrayList getDoNotDisturbList(Context context, ArrayList<String> doNotDisturbList, String anchorType) {

		if (PreferenceUtil.readObject(context, doNotDisturbList, anchorType + "do_not_disturb_the_news") != null
				&& ((Collection) PreferenceUtil.readObject(context, doNotDisturbList, anchorType + "do_not_disturb_the_news"))
						.size() > 0) {
			doNotDisturbList.clear();
			doNotDisturbList.addAll((Collection) PreferenceUtil.readObject(context, doNotDisturbList, anchorType
					+ "do_not_disturb_the_news"));

		}
		return doNotDisturbList;
	}

	/**
	 * Membership is decided by isInBlacklist, which reads storage again, and the result is applied
	 * to the copy loaded just above. The whole list is then saved under anchorType +
	 * "key_blacklist". Removing the last ID saves an empty list, and because getBlacklist ignores
	 * empty stored collections, later reads still return an empty list.
	 */
	public static void toggleBlacklist(Context context, String itemId, String anchorType) {

		ArrayList blackList = getBlacklist(context, new ArrayList<String>(), anchorType);
		if (isInBlacklist(context, itemId, anchorType)) {
			if (blackList.contains(itemId)) {
				blackList.remove(itemId);
			}
		} else {
			if (!blackList.contains(itemId)) {
				blackList.add(itemId);
			}
		}
		PreferenceUtil.saveObject(context, blackList, anchorType + "key_blacklist");
	}

	/**
	 * 设置直播状态的背景
	 *
	 * @param liveStatus
	 * @param liveStatusImg
	 */
	public static void setLiveStatusTextBackground(String liveStatus, TextView liveStatusImg) {
		// Same status mapping as setLiveStatusImage, but the chosen drawable replaces the
		// dotonepix background instead of being set as content.
		liveStatusImg.setBackgroundResource(R.drawable.dotonepix);
		if (TextUtils.isEmpty(liveStatus)) {
			liveStatus = "4";
		}
		if ("1".equals(liveStatus)) {
			liveStatusImg.setBackgroundResource(R.drawable.ic_live_online);
		} else if ("2".equals(liveStatus)) {
			liveStatusImg.setBackgroundResource(R.drawable.ic_live_living);
		} else if ("3".equals(liveStatus)) {
			liveStatusImg.setBackgroundResource(R.drawable.ic_live_busy);
		} else if ("4".equals(liveStatus)) {
			liveStatusImg.setBackgroundResource(R.drawable.ic_live_pause);
		}
	}

	public static ArrayList getConversationGamePlaceIdList(Context context, ArrayList<String> gamePlaceList, String anchorId) {

		if (PreferenceUtil.readObject(context, gamePlaceList, anchorId + "conversationgameplaceidlist") != null
				&& ((Collection) PreferenceUtil.readObject(context, gamePlaceList, anchorId + "conversationgameplaceidlist"))
						.size() > 0) {
			gamePlaceList.clear();
			gamePlaceList.addAll((Collection) PreferenceUtil.readObject(context, gamePlaceList, anchorId
					+ "conversationgameplaceidlist"));
		}
		return gamePlaceList;
	}

	public static ArrayList<String> splitToList(String str) {
		ArrayList<String> result = new ArrayList<String>();

		// split drops trailing empty pieces but keeps inner ones: "a,,b" gives [a, , b] and "a,b,"
		// gives [a, b]. A null argument throws NullPointerException.
		String[] array = str.split(",");
		Collections.addAll(result, array);
		return result;
	}

	/**
	 * 是否在用户消息免打扰的列表里
	 *
	 * @param context
	 * @param anchorId
	 */
	public static boolean isInDoNotDisturbList(Context context, String anchorId, String anchorType) {
		return getDoNotDisturbList(context, new ArrayList<String>(), anchorType).contains(anchorId);
	}

	/**
	 * 获取日期对应的星期
	 *
	 * @param strDate
	 * @return
	 */
	public static String getWeekdayName(String strDate) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = null;
		String weekDay = "";
		try {
			d1 = sf.parse(strDate);

			String[] weekDays = { "", "", "", "",
					"", "", "" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);
			// DAY_OF_WEEK runs 1 to 7 starting from Sunday, so subtracting 1 gives an index of 0
			// to 6 into weekDays.
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (w < 0) {
				w = 0;
			}
			weekDay = weekDays[w];
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return weekDay;
	}

	public static void toggleDoNotDisturb(Context context, String anchorId, String anchorType) {

		// Same read-check-edit-save sequence as toggleBlacklist, using the do_not_disturb_the_news
		// suffix.
		ArrayList doNotDisturbList = getDoNotDisturbList(context, new ArrayList<String>(), anchorType);
		if (isInDoNotDisturbList(context, anchorId, anchorType)) {
			if (doNotDisturbList.contains(anchorId)) {
				doNotDisturbList.remove(anchorId);
			}
		} else {
			if (!doNotDisturbList.contains(anchorId)) {
				doNotDisturbList.add(anchorId);
			}
		}
		PreferenceUtil.saveObject(context, doNotDisturbList, anchorType + "do_not_disturb_the_news");
	}

	public static String formatNumber(String pnumber) {
		if (TextUtils.isEmpty(pnumber)) {
			pnumber = "0";
		}
		// Values below the threshold return the original string, not a reformatted one, so "999"
		// stays "999".
		String result = pnumber;
		// 0.0 is passed as the default value for input that does not parse.
		double number = NumberUtils.parseDouble(pnumber, 0.0d);

		//如果是默认语言，以万为单位
		if (isDefaultLanguage(CaiboApp.getInstance().getApplicationContext())) {
			if (number >= 10000.0d) {
				number = number / 10000.0d;
				// Default language divides by ten thousand: "123456" gives 12.3456, which rounds
				// half-up to "12.35".
				result = BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
			}
		} else {
			// Other languages use thousands and millions. "2500" gives "2.50" and "3000000" gives
			// "3.00", but "999999" gives 999.999, which rounds to "1000.00".
			if (number >= 1000.0d && number < 1000000.0d) {
				number = number / 1000.0d;
				result = BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
			} else if (number >= 1000000.0d) {
				number = number / 1000000.0d;
				result = BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
			}
		}
		return result;
	}

	/**
	 * 是否在会话列表里
	 *
	 * @param context
	 * @param anchorId
	 */
	public static boolean isInConversationGamePlaceIdList(Context context, String anchorId, String anchorType) {
		return getConversationGamePlaceIdList(context, new ArrayList<String>(), anchorType).contains(anchorId);
	}

	public static void toggleConversationGamePlaceId(Context context, String anchorId, String anchorType) {

		// Same read-check-edit-save sequence as toggleBlacklist, using the
		// conversationgameplaceidlist suffix.
		ArrayList doNotDisturbList = getConversationGamePlaceIdList(context, new ArrayList<String>(), anchorType);
		if (isInConversationGamePlaceIdList(context, anchorId, anchorType)) {
			if (doNotDisturbList.contains(anchorId)) {
				doNotDisturbList.remove(anchorId);
			}
		} else {
			if (!doNotDisturbList.contains(anchorId)) {
				doNotDisturbList.add(anchorId);
			}
		}
		PreferenceUtil.saveObject(context, doNotDisturbList, anchorType + "conversationgameplaceidlist");
	}

}
