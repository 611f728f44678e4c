package com.renronex.imrich.info;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The department processes that are running (1 the staff actions, 5 the purchases), each as the
 * server last sent it: the seconds it still needs, what speeding it up costs, and the text of its
 * result. The process windows count the time down once a second.
 */
public class DepartmentProgressInfo {
	private static class Process {
		long needTimes;
		int speedTime;
		int speedCoin;
		String resultLan;
		String[] resultParamters;
	}

	private final SparseArray<Process> _processes = new SparseArray<Process>();

	/**
	 * Takes process id from a reply: NeedTimes (seconds left), Speed {Time, Coin} (gold per Time
	 * seconds left), ResultLan and ResultParamters (the text of its result).
	 */
	public void setProcess(int id, JSONObject data) {
		Process p = new Process();
		p.needTimes = data.optLong("NeedTimes");
		JSONObject speed = data.optJSONObject("Speed");
		if (speed != null) {
			p.speedTime = speed.optInt("Time");
			p.speedCoin = speed.optInt("Coin");
		}
		p.resultLan = data.optString("ResultLan");
		JSONArray params = data.optJSONArray("ResultParamters");
		p.resultParamters = new String[params == null ? 0 : params.length()];
		for (int i = 0; i < p.resultParamters.length; i++) {
			p.resultParamters[i] = params.optString(i);
		}
		_processes.put(id, p);
	}

	/** The seconds process id still needs; 0 when it has ended or never ran. */
	public long getNeedTimes(int id) {
		Process p = _processes.get(id);
		return p == null ? 0 : p.needTimes;
	}

	/** Takes step seconds off process id (a negative step adds them), never below 0. */
	public void reduceNeedTimes(int id, int step) {
		Process p = _processes.get(id);
		if (p != null) {
			p.needTimes = Math.max(0, p.needTimes - step);
		}
	}

	/** The gold that ends process id now: Coin for every Time seconds it still needs, begun. */
	public long getTimeRate(int id) {
		Process p = _processes.get(id);
		if (p == null || p.speedTime <= 0) {
			return 0;
		}
		return (p.needTimes + p.speedTime - 1) / p.speedTime * p.speedCoin;
	}

	public String getResultLan(int id) {
		Process p = _processes.get(id);
		return p == null ? "" : p.resultLan;
	}

	public String[] getResultParamters(int id) {
		Process p = _processes.get(id);
		return p == null ? new String[0] : p.resultParamters;
	}
}
