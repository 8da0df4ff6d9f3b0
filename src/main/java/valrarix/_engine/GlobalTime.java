package valrarix._engine;

import android.os.SystemClock;

/**
 * Frame clock read from SystemClock: the time since the last update and since the last reset.
 */
public class GlobalTime {
	public float sTimeDelta; // seconds since the previous updateTime
	public float sTimeElapsed; // seconds since reset
	public long msTimeCurrent; // milliseconds since reset
	long msLast;

	public GlobalTime() {
		reset();
	}

	public void reset() {
		msLast = SystemClock.uptimeMillis();
		sTimeDelta = 0.f;
		sTimeElapsed = 0.f;
		msTimeCurrent = 0L;
	}

	public void updateTime() {
		long msNow = SystemClock.uptimeMillis();
		msTimeCurrent += msNow - msLast;
		sTimeDelta = (msNow - msLast) / 1000.f;
		sTimeElapsed = msTimeCurrent / 1000.f;
		msLast = msNow;
	}
}
