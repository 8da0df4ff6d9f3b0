/*
 * Hosts a live wallpaper whose drawing is done by one renderer shared by every engine the service
 * creates. On service creation the renderer is made once through createRenderer and wrapped in a
 * RendererThread that is started. Each engine owns its own EGL surface holder, and the engine that
 * most recently became visible hands that holder to the thread and resumes it. The engine turns
 * launcher offsets, touches, orientation, accelerometer and battery events into renderer
 * callbacks. Scrolling can be emulated from horizontal finger drags when the launcher does not
 * move the offset itself.
 */
package valrarix._engine30;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * DerivedRenderer lets subclasses reach their own renderer type through the renderer field without
 * casts.
 */
public abstract class BaseWallpaperService<DerivedRenderer extends BaseRenderer> extends WallpaperService {
	private RendererThread rendererThread;
	/**
	 * The engine that was last made visible; only that engine may pause the renderer thread when
	 * it is hidden, so a preview engine going away does not stop the home-screen engine.
	 */
	private BaseWallpaperEngine currentEngine;
	protected DerivedRenderer renderer;
	/**
	 * Master switch for scroll emulation; when false, neither drags nor offset handling ever take
	 * the emulated path.
	 */
	protected boolean scrollEmulatedAllowed = true;
	/**
	 * Shared by all engines and cleared for good (unless emulation is forced) once the launcher
	 * reports an offset different from the first one seen.
	 */
	private boolean scrollEmulated = true;

	@Override
	public void onCreate() {
		AppContext.setContext(this);
		Utility.logD("BaseWallpaperService.onCreate()");
		super.onCreate();

		// The null checks keep an already created renderer or thread from being replaced when
		// onCreate runs.
		if (renderer == null) {
			renderer = createRenderer();
		}

		if (rendererThread == null) {
			rendererThread = new RendererThread(renderer);
		}

		// The thread must be running before any engine receives surface callbacks, which arrive
		// only after this point.
		rendererThread.start(); // SurfaceChangeds happen _after_this_
	}

	@Override
	public void onDestroy() {
		Utility.logD("BaseWallpaperService.onDestroy()");
		// Stops the renderer thread before the service itself is torn down.
		rendererThread.finish();
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	protected abstract DerivedRenderer createRenderer();

	protected class BaseWallpaperEngine extends WallpaperService.Engine {
		private SensorListener sensorListener = null;
		private OrientationListener orientListener = null;
		/**
		 * Wraps this engine's SurfaceHolder for EGL; the renderer thread only draws into it after
		 * onSurfaceCurrent hands it over.
		 */
		private final EGLUtil.EGLSurfaceHolder eglSurfaceHolder;
		private float scrollEmulatedOffsetX;
		private final static float scrollEmulatedOffsetY = 0f;
		private float scrollInputXPrev;
		/**
		 * The reference and its flag are set by the first offset callback outside the preview;
		 * later offsets are compared against it to detect real launcher scrolling.
		 */
		private float scrollOffsetXReference; // first x offset reported at onOffsetsChanged
		private boolean scrollOffsetXInitialized;
		private boolean forceEmulatedScrolling;
		private BatteryCheckTask batteryCheckTask;

		@SuppressLint("NewApi")
		public BaseWallpaperEngine() {
			eglSurfaceHolder = new EGLUtil.EGLSurfaceHolder();
			scrollEmulatedOffsetX = 0.5f;
			scrollOffsetXInitialized = false;
			forceEmulatedScrolling = false;
			batteryCheckTask = null;

			// Offset callbacks are explicitly enabled where the API exists (level 15 and up).
			if (Build.VERSION.SDK_INT >= 15) {
				setOffsetNotificationsEnabled(true);
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			if (orientListener != null) {
				orientListener.setEnabled(false);
			}

			// Stops battery polling so a destroyed engine no longer delivers battery callbacks to
			// the shared renderer.
			if (batteryCheckTask != null) {
				batteryCheckTask.stopChecking();
			}
		}

		@Override
		/**
		 * CAUTION: does not occur on the renderer thread
		 */
		public void onSurfaceCreated(SurfaceHolder holder) {
			Utility.logD("BaseWallpaperEngine.onSurfaceCreated()");
			super.onSurfaceCreated(holder);
			eglSurfaceHolder.setSurface(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			Utility.logD("BaseWallpaperEngine.onSurfaceDestroyed()");
			// The thread is told about the destroyed holder before the base class finishes the
			// surface teardown.
			rendererThread.onSurfaceDestroyed(eglSurfaceHolder);
			super.onSurfaceDestroyed(holder);
		}

		@Override
		/**
		 * param visible whether engine becomes visible or hidden ...
		 * 
		 * CAUTION: does not occur on the renderer thread
		 */
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);

			Utility.logD("BaseWallpaperEngine.onVisibilityChanged( " + visible + " )");

			if (visible) {
				// Making this engine current before onSurfaceCurrent and onResume ensures the
				// thread draws to the surface that is actually shown.
				currentEngine = this;
				rendererThread.onSurfaceCurrent(eglSurfaceHolder);

				// The preview ignores launcher offsets, so it is reset to the centre (0.5, 0) each
				// time it is shown.
				if (isPreview()) {
					scrollEmulatedOffsetX = 0.5f; // preview starts centered
					renderer.onOffsetsChanged(scrollEmulatedOffsetX, scrollEmulatedOffsetY);
				}

				rendererThread.onResume();

				renderer.setPreview(isPreview());

				// Accelerometer registration happens only here, so enabling it through
				// setAccelerometerEventsEnabled takes effect the next time the engine becomes
				// visible.
				if (sensorListener != null && sensorListener.getEnabled()) {
					SensorManager sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
					sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
				}

				if (orientListener != null && orientListener.getEnabled()) {
					orientListener.enable();
				}

				if (batteryCheckTask != null) {
					batteryCheckTask.startChecking();
				}

			} else {
				// A hidden engine that is no longer current must not pause the thread another
				// visible engine is using.
				if (this == currentEngine) {
					rendererThread.onPause();
				}

				// This engine's own listeners stop whether or not it is current.
				{
					SensorManager sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
					sensorManager.unregisterListener(sensorListener);
				}

				if (orientListener != null) {
					orientListener.disable();
				}

				if (batteryCheckTask != null) {
					batteryCheckTask.stopChecking();
				}
			}
		}

		@SuppressLint("DefaultLocale")
		@Override
		/**
		 * called whenever the surface width or height changes for any reason, horizontal or vertical
		 * 
		 * CAUTION: does not occur on the renderer thread
		 */
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Utility.logD(String.format("BaseWallpaperEngine.onSurfaceChanged( surface %x, %d, %d", holder.hashCode(), width, height));
			Utility.logD("     surface was " + eglSurfaceHolder.toString());
			Utility.logD(String.format("     rendered at %d, %d", renderer.surfaceWidth(), renderer.surfaceHeight()));

			// Only the holder's recorded size changes here; the renderer's own size is updated
			// separately when it draws.
			eglSurfaceHolder.onSurfaceResized(width, height);

			Utility.logD("     surface now " + eglSurfaceHolder.toString());
		}

		@Override
		/**
		 * Callback called when the offsets of the wallpaper have changed
		 * 
		 * xOffsets are 0 for leftmost screen,
		 *               1 for rightmost screen,
		 *               and 0.5 on startup / one screen only
		 */
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);

			if (isPreview()) {
				// offsets are ignored in the preview; scrolling is emulated from touch events
			} else {
				// The first non-preview offset becomes the reference and is forwarded once; after
				// that, scrollEmulated stays true only while emulation is allowed and either
				// forced or the launcher keeps reporting that same value. Example: reference 0.5,
				// then 0.5 keeps emulation, then 0.25 turns it off, and it stays off even if 0.5
				// returns.
				if (!scrollOffsetXInitialized) {
					scrollOffsetXReference = xOffset;
					scrollOffsetXInitialized = true;
					scrollEmulatedOffsetX = scrollOffsetXReference;
					renderer.onOffsetsChanged(xOffset, yOffset);
				}

				// keep emulating only while the launcher never moved away from the reference offset
				scrollEmulated = scrollEmulatedAllowed && (forceEmulatedScrolling || (scrollEmulated && xOffset == scrollOffsetXReference));

				// With emulation off, the launcher's real offsets drive the renderer instead of
				// drag-derived ones.
				if (!scrollEmulated) {
					renderer.onOffsetsChanged(xOffset, yOffset);
				}
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onTouchEvent(MotionEvent event) {
			/*
			 * event.getActionMasked() gives the event type:
			 * int ACTION_DOWN, if only _one_ pointer is used
			 * int ACTION_UP, if only _one_ pointer was used
			 * int ACTION_MOVE, for multiple pointers
			 * int ACTION_POINTER_DOWN, for non-primary pointer
			 * int ACTION_POINTER_UP, for non-primary pointer
			 * note: event.getAction() == event.getActionMasked() when there is only _one_ pointer
			 */
			super.onTouchEvent(event);

			if (event != null) {
				// The cases fall through on purpose: DOWN primes the previous x and then runs the
				// MOVE code with a zero delta, and both then reach the onTouch call under UP; any
				// other action value skips this switch entirely.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: // 0
						scrollInputXPrev = event.getX();
					case MotionEvent.ACTION_MOVE: // 2
						float scrollInputX = event.getX();

						// Delta is the drag distance as a fraction of the surface width, divided
						// by 3. Example: previous x 300, current x 240, width 600 gives (60 / 600)
						// / 3 = 0.0333; dragging left raises the offset.
						float scrollDeltaX = ((scrollInputXPrev - scrollInputX) / (float)eglSurfaceHolder.getWidth()) / 3.0f; // div 3 to slow down the scroll speed
						scrollInputXPrev = scrollInputX;

						// update emulated offset when scrolling our own wallpaper
						// force update when in preview
						scrollEmulatedOffsetX += scrollDeltaX;
						// Keeps the emulated offset within [0, 1], the same range the launcher
						// offsets use.
						scrollEmulatedOffsetX = Math.max(Math.min(scrollEmulatedOffsetX, 1.0f), 0.0f); // clamp to [0, 1]

						// The emulated offset is always tracked, but it is delivered only in the
						// preview or while emulation is active, and only if emulation is allowed.
						if ((scrollEmulated || isPreview()) && scrollEmulatedAllowed) {
							renderer.onOffsetsDeltaChanged(scrollDeltaX, 0);
							renderer.onOffsetsChanged(scrollEmulatedOffsetX, scrollEmulatedOffsetY);
						}
					case MotionEvent.ACTION_UP:	// 1
						renderer.onTouch(event.getX(), event.getY(), event.getAction());
						break;
				}

				// Per-pointer reporting uses getActionMasked and the multi-pointer accessors,
				// hence the API level check.
				if (Build.VERSION.SDK_INT > 7){
					int action = event.getActionMasked();
					int i;
					switch(action) {
						case MotionEvent.ACTION_MOVE:
							int pointerCount = event.getPointerCount();
							int historySize = event.getHistorySize();
							// Batched historical samples are sent oldest first, each sample for
							// every pointer, before the current positions, so the renderer sees
							// moves in time order.
							for (int h = 0; h < historySize; h++) {
								for (int p = 0; p < pointerCount; p++) {
									renderer.onMultiTouch(event.getHistoricalX(p, h), event.getHistoricalY(p, h), action, event.getPointerId(p));
								}
							}

							for (i = 0; i < pointerCount; i++)
								renderer.onMultiTouch(event.getX(i), event.getY(i), action, event.getPointerId(i));
							break;

						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_POINTER_DOWN:
						case MotionEvent.ACTION_POINTER_UP:
						{
							// For down and up actions only the pointer that changed, found by the
							// action index, is reported.
							i = event.getActionIndex();
							int id = event.getPointerId(i);
							float x = event.getX(i);
							float y = event.getY(i);
							renderer.onMultiTouch(x, y, action, id);
						}
					}
				}
			}
		}

		public void setForceEmulatedScrolling(boolean aForceEmulatedScrolling) {
			forceEmulatedScrolling = aForceEmulatedScrolling;
		}

		public void setOrientationEventsEnabled(boolean aEnabled) {
			setOrientationEventsEnabled(aEnabled, false);
		}

		public void setOrientationEventsEnabled(boolean aEnabled, boolean relativeToDevice) {
			// A listener is created only when enabling; disabling before one exists does nothing.
			if (orientListener != null || aEnabled) {
				if (orientListener == null && aEnabled) {
					orientListener = new OrientationListener(BaseWallpaperService.this, relativeToDevice);
				}

				orientListener.setEnabled(aEnabled);
			}
		}

		public void setAccelerometerEventsEnabled(boolean aEnabled) {
			if (sensorListener != null || aEnabled) {
				if (sensorListener == null && aEnabled) {
					sensorListener = new SensorListener();
				}

				sensorListener.setEnabled(aEnabled);
			}
		}

		public void setBatteryCheckEnabled(boolean bcEnabled) {
			setBatteryCheckEnabled(bcEnabled, false, 0L);
		}

		public void setBatteryCheckEnabled(boolean bcEnabled, boolean simulationMode) {
			setBatteryCheckEnabled(bcEnabled, simulationMode, 0L);
		}

		public void setBatteryCheckEnabled(boolean bcEnabled, long updateIntervalMS) {
			setBatteryCheckEnabled(bcEnabled, false, updateIntervalMS);
		}

		public void setBatteryCheckEnabled(boolean bcEnabled, boolean simulationMode, long updateIntervalMS) {
			// we might set this one to false when haven't asked yet, just put here as a shortcut to stopChecking()
			if (!bcEnabled) {
				// Disabling stops the task and drops it, so a later enable builds a fresh task.
				if (batteryCheckTask != null)
					batteryCheckTask.stopChecking();

				batteryCheckTask = null;
			} else {
				// Re-enabling reuses an existing task but applies the new simulation mode and
				// interval and restarts it with the renderer as listener.
				if (batteryCheckTask == null) {
					batteryCheckTask = new BatteryCheckTask(BaseWallpaperService.this);
				}

				batteryCheckTask.setSimulationMode(simulationMode);
				batteryCheckTask.setBatteryCheckIntervalMS(updateIntervalMS);
				batteryCheckTask.setBatteryCheckListener(renderer);
				batteryCheckTask.startChecking();
			}
		}

		private class OrientationListener extends OrientationEventListener {
			private boolean isEnabled;
			private boolean isRelative;
			private Display display;

			OrientationListener(Context context, boolean relativeToDevice) {
				super(context, SensorManager.SENSOR_DELAY_NORMAL);
				isEnabled = false;
				isRelative = relativeToDevice;

				// The display is looked up only for device-relative mode, the only case that reads
				// it.
				if (isRelative)
					display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			}

			@Override
			/**
			 * aOrientation ranges between 0 and 359
			 */
			public void onOrientationChanged(int aOrientation) {
				// unknown orientation (e.g. device lying flat) resets the orientation to 0
				if (aOrientation == OrientationEventListener.ORIENTATION_UNKNOWN)
					renderer.onOrientationChanged(0);
				else {
					int orientation = aOrientation;

					if (isRelative) {
						// Adds the screen rotation to the sensor angle and wraps it. Example:
						// sensor 300 with ROTATION_90 gives 390 % 360 = 30.
						int screen_rotation = Utility.getDisplayRotation(display);

						if (screen_rotation == Surface.ROTATION_90) {
							orientation = orientation + 90;
						} else if (screen_rotation == Surface.ROTATION_180) {
							orientation = orientation + 180;
						} else if (screen_rotation == Surface.ROTATION_270) {
							orientation = orientation + 270;
						}

						orientation = orientation % 360;
					}

					renderer.onOrientationChanged(orientation);
				}
			}

			/**
			 * isEnabled holds the requested state; hiding the engine calls disable() directly
			 * without clearing it, so onVisibilityChanged can re-enable on return.
			 */
			public void setEnabled(boolean aEnabled) {
				if (aEnabled) {
					enable();
					isEnabled = true;
				} else {
					disable();
					isEnabled = false;
				}
			}

			public boolean getEnabled() { return isEnabled; }
		}

		private class SensorListener implements SensorEventListener {
			private boolean isEnabled;
			/**
			 * Time constant of the gravity low-pass filter in seconds (1/12); larger values make
			 * gravity follow the raw readings more slowly.
			 */
			private final double sensorAccelTimeSmooth;
			private long sensorAccelPrevNS;
			private final Vector3 sensorAccelGravity;
			private final Vector3 sensorAccelImpulse;

			private SensorListener() {
				isEnabled = false;
				sensorAccelTimeSmooth = 1 / 12.0;
				sensorAccelPrevNS = 0;
				sensorAccelGravity = new Vector3();
				sensorAccelImpulse = new Vector3();
			}

			public void setEnabled(boolean aEnabled) {
				if (aEnabled) {
					isEnabled = true;
				} else {
					isEnabled = false;
				}
			}

			public boolean getEnabled() {
				return isEnabled;
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					// On the first event gravity is seeded with the raw reading and the time delta
					// is 0, so alpha is 1 and the impulse comes out as zero.
					if (sensorAccelPrevNS == 0) {
						sensorAccelPrevNS = event.timestamp; // init

						sensorAccelGravity.set(event.values[0], event.values[1], event.values[2]);
					}

					long timeDeltaNS = event.timestamp - sensorAccelPrevNS;

					double timeDeltaS = timeDeltaNS * 0.000000001; // NS --> S
					sensorAccelPrevNS = event.timestamp;

					// low-pass filter to approx gravity components
					float alpha = (float)((sensorAccelTimeSmooth) / (sensorAccelTimeSmooth + timeDeltaS));
					// alpha = T / (T + dt); with T = 1/12 s and readings at 1/60 s, alpha = 0.0833
					// / 0.1 ≈ 0.833, so each step moves gravity about 17% toward the new reading.
					sensorAccelGravity.x = alpha * sensorAccelGravity.x + (1 - alpha) * event.values[0];
					sensorAccelGravity.y = alpha * sensorAccelGravity.y + (1 - alpha) * event.values[1];
					sensorAccelGravity.z = alpha * sensorAccelGravity.z + (1 - alpha) * event.values[2];

					// Remove the force of gravity from the accelerometer to calculate the impulse
					sensorAccelImpulse.x = event.values[0] - sensorAccelGravity.x;
					sensorAccelImpulse.y = event.values[1] - sensorAccelGravity.y;
					sensorAccelImpulse.z = event.values[2] - sensorAccelGravity.z;

					// The same two Vector3 instances are passed on every call and overwritten by
					// the next event.
					renderer.onAccelerometerChanged(sensorAccelGravity, sensorAccelImpulse);
				}
			}
		}
	}
}
