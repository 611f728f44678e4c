/*
 * Runs the app's time formatting and conversion helpers. Date/time patterns go through one shared
 * SimpleDateFormat. Epoch values become either a pattern string or a relative "ago" text. Second
 * counts are split into day/hour/minute/second parts, which feed the countdown map and the
 * duration strings. getMixTimeFromTimestamp and getDescriptionTimeFromTimestamp take epoch
 * milliseconds, while getFormatTime takes epoch seconds.
 */
package com.renronex.imrich.utils;

import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TimeUtil {
	/**
	 * Shared by getCurrentTime, getTimeFromString, getStringFromTime and getData. applyPattern
	 * changes this one instance for every later call, so each of them sets its pattern right
	 * before formatting or parsing.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	public final static String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
	public final static String FORMAT_DATE = "yyyy-MM-dd";
	public final static String FORMAT_TIME = "HH:mm";
	public final static String FORMAT_MONTH_DAY_TIME = "MM月dd日 HH:mm";

	/***
	 * 得到不同格式的时间 ，如：12:54，2013-01-01，2013-01-01 12:54
	 * 
	 * @param timestamp
	 * @param format
	 * @return
	 */
	public static String getFormatTime(long timestamp, String format) {
		// A new formatter in the default locale, so the shared instance's pattern is left
		// untouched. The input is seconds since the epoch and is scaled to milliseconds for Date.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = new Date(timestamp * 1000);
		String timeString = sdf.format(date);
		return timeString;
	}

	/***
	 * 距今不超过 partionSeconds 秒时返回描述性时间（如xx分钟前），否则按 format 格式化
	 * 
	 * @param time
	 *            时间戳
	 * @return
	 */
	public static String getMixTimeFromTimestamp(long time, long partionSeconds, String format) {
		long curTimestamp;
		long recordTimestamp;
		long timeGap;
		curTimestamp = System.currentTimeMillis();
		recordTimestamp = time;
		// Here time is in milliseconds and the gap is in whole seconds. For example, with
		// partionSeconds 3600 a record 7200 s old goes to the else branch, which divides by 1000
		// because getFormatTime expects seconds.
		timeGap = (curTimestamp - recordTimestamp) / 1000;
		if (timeGap <= partionSeconds) {
			return getDescriptionTimeFromTimestamp(recordTimestamp);
		} else {
			return getFormatTime(recordTimestamp / 1000, format);
		}
	}

	public static String getCurrentTime(String format) {
		// A null or blank format falls back to FORMAT_DATE_TIME.
		if (format == null || format.trim().equals("")) {
			sdf.applyPattern(FORMAT_DATE_TIME);
		} else {
			sdf.applyPattern(format);
		}
		return sdf.format(new Date());
	}

	public static Date getTimeFromString(String time, String format) {
		Date date;
		if (format == null || format.trim().equals("")) {
			sdf.applyPattern(FORMAT_DATE_TIME);
		} else {
			sdf.applyPattern(format);
		}
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			// Input that cannot be parsed yields the current time instead of an exception.
			date = new Date();
		}
		return date;
	}

	public static String getStringFromTime(Date time, String format) {
		if (format == null || format.trim().equals("")) {
			sdf.applyPattern(FORMAT_DATE_TIME);
		} else {
			sdf.applyPattern(format);
		}
		return sdf.format(time);
	}

	/**
	 * 获取描述性时间，如3分钟前，1天前
	 * 
	 * @param time
	 * @return
	 */
	public static String getDescriptionTimeFromTimestamp(long time) {
		long curTimestamp;
		long recordTimestamp;
		long timeGap;
		String timeStr = null;
		curTimestamp = System.currentTimeMillis();
		recordTimestamp = time;
		// Each threshold is strict and the count is whole-number division. For example, a gap of
		// 7300 s gives 7300/3600 = 2 hours ago, and exactly 3600 s falls to the minute branch as
		// 60. A future time (negative gap) returns the "just now" text.
		timeGap = (curTimestamp - recordTimestamp) / 1000;
		System.out.println("timeGap: " + timeGap);
		if (timeGap > 365 * 24 * 3600) {// 1年以上
			timeStr = timeGap / (365 * 24 * 3600) + "年前";
		} else if (timeGap > 30 * 24 * 3600) {// 1个月以上
			timeStr = timeGap / (30 * 24 * 3600) + "个月前";
		} else if (timeGap > 24 * 3600) {// 1天以上
			timeStr = timeGap / (24 * 3600) + "天前";
		} else if (timeGap > 3600) {
			timeStr = timeGap / 3600 + "小时前";
		} else if (timeGap > 60) {
			timeStr = timeGap / 60 + "分钟前";
		} else {
			timeStr = "刚刚";
		}
		return timeStr;
	}

	private static final int YEAR = 365 * 24 * 60 * 60;// 年
	private static final int MONTH = 30 * 24 * 60 * 60;// 月
	private static final int DAY = 24 * 60 * 60;// 天
	private static final int HOUR = 60 * 60;// 时
	private static final int MINUTE = 60;// 分

	public static int[] timeSlice(long sec) {
		int[] slices = new int[4];

		// sec is a long, so sec / DAY is already integer division. For example, 90061 gives 1 day,
		// 1 hour, 1 minute and 1 second.
		int day = (int) Math.floor(sec / DAY);
		int hour = (int) Math.floor((sec - day * DAY) / HOUR);
		int minute = (int) Math.floor((sec - day * DAY - hour * HOUR) / MINUTE);
		int second = (int) (sec - day * DAY - hour * HOUR - minute * MINUTE);
		slices[0] = day;
		slices[1] = hour;
		slices[2] = minute;
		slices[3] = second;
		return slices;
	}

	public static Map<String, String> formatDate(long mSurplusTime, boolean mDigitalMode) {
		int[] slices = timeSlice(mSurplusTime);
		// 4 dd天hh小时mm分ss秒， 3 hh小时mm分ss秒， 2 mm分ss秒，1 ss秒
		int dateFormat = 0;
		// dateFormat counts the units present, from 1 to 4. For example, 3700 s passes the HOUR
		// and MINUTE checks plus the final increment, giving 3.
		if (mSurplusTime >= DAY) {
			dateFormat++;
		}
		if (mSurplusTime >= HOUR) {
			dateFormat++;
		}
		if (mSurplusTime >= MINUTE) {
			dateFormat++;
		}
		dateFormat++;

		final Map<String, String> res = new HashMap<String, String>();
		if (mDigitalMode) {
			// Digital mode folds days into hours and pads to two digits. For example, 90061 s
			// gives hour "25", minute "01" and second "01".
			slices[1] = slices[1] + slices[0] * 24;
			if (slices[1] < 10) {
				res.put("hour", "0" + slices[1]);
			} else {
				res.put("hour", "" + slices[1]);
			}

			if (slices[2] < 10) {
				res.put("minute", "0" + slices[2]);
			} else {
				res.put("minute", "" + slices[2]);
			}

			if (slices[3] < 10) {
				res.put("second", "0" + slices[3]);
			} else {
				res.put("second", "" + slices[3]);
			}

		} else {
			// In non-digital mode the map holds only the dateFormat count, not the slice values.
			res.put("dateFormat", Integer.toString(dateFormat));
		}
		return res;
	}

	/**
	 * Indexes into the array returned by timeSlice, used by getTimeString2.
	 */
	public final static int day = 0;
	public final static int hour = 1;
	public final static int minute = 2;
	public final static int second = 3;

	/*
	 * 毫秒转为带单位的时长文字，如1天02小时03分04秒
	 */
	public static String getTimeString2(int timeMs) {
		// Milliseconds are truncated to whole seconds. For example, 93784000 ms becomes 93784 s,
		// split as 1 day, 2 hours, 3 minutes and 4 seconds.
		int[] times = timeSlice(timeMs / 1000);

		StringBuilder formatBuilder = new StringBuilder();
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
		formatBuilder.setLength(0);

		String uday = ResMgr.getInstance().getString(R.string.common_unit_day);
		String uhour = ResMgr.getInstance().getString(R.string.common_unit_hour);
		String uminute = ResMgr.getInstance().getString(R.string.common_unit_minute);
		String usecond = ResMgr.getInstance().getString(R.string.common_unit_second);

		String result;
		// The largest nonzero unit is printed unpadded and the smaller ones with %02d. The
		// 93784000 example becomes "1", the day unit, then "02", "03", "04" with their units.
		// Zero-valued leading units are dropped entirely.
		if (times[day] > 0) {
			result = formatter.format("%d" + uday + "%02d" + uhour + "%02d" + uminute + "%02d" + usecond, times[day], times[hour],
					times[minute], times[second]).toString();
		} else if (times[hour] > 0) {
			result = formatter.format("%d" + uhour + "%02d" + uminute + "%02d" + usecond, times[hour], times[minute], times[second])
					.toString();
		} else if (times[minute] > 0) {
			result = formatter.format("%d" + uminute + "%02d" + usecond, times[minute], times[second]).toString();
		} else {
			result = formatter.format("%d" + usecond, times[second]).toString();
		}
		formatter.close();
		return result;
	}

	/*
	 * 毫秒转为 hh:mm:ss
	 */
	public static String getTimeString1(int timeMs) {
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

		// Hours are not wrapped into days. For example, 3725000 ms gives "01:02:05" and 90000000
		// ms gives "25:00:00".
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);

		String result = mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
		mFormatter.close();
		return result;
	}

	public static String getTimeString(int timeMs) {
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);

		String result;
		// Leading zero units are omitted. For example, 65000 ms gives "1:05" and 5000 ms gives
		// "5".
		if (hours > 0) {
			result = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else if (minutes > 0) {
			result = mFormatter.format("%d:%02d", minutes, seconds).toString();
		} else {
			result = mFormatter.format("%d", seconds).toString();
		}
		mFormatter.close();
		return result;
	}

	public static String getData(String format) {
		if (format == null || format.trim().equals("")) {
			// Today's date, formatted with FORMAT_DATE unless a non-blank pattern is given.
			sdf.applyPattern(TimeUtil.FORMAT_DATE);
		} else {
			sdf.applyPattern(format);
		}
		return sdf.format(new Date());
	}

}
