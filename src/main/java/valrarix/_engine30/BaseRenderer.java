package valrarix._engine30;

import android.content.Context;

/**
 * Base renderer class that Renderers should extend.
 * This will use OpenGL ES 2.
 */
public abstract class BaseRenderer implements BatteryCheckTask.BatteryCheckListener {
	/**
	 * Both sizes start at 0, so the first onSurfaceChanged with any nonzero size counts as a
	 * change.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Stays true until setPreview is called; the wallpaper engine sets it each time it becomes
	 * visible.
	 */
	private boolean isPreview = true;

	/**
	 * application context.
	 */
	protected final Context context;

	/**
	 * manager class for Shaders, Textures, and models (meshes).
	 */
	protected final RenderManager rm;

	/**
	 * Constructor.
	 */
	public BaseRenderer() {
		super();
		// Reads the app-wide context, so AppContext.setContext must run before any renderer is
		// built; BaseWallpaperService.onCreate does this before createRenderer.
		context = AppContext.getContext();
		rm = new RenderManager(this);
	}

	/**
	 * Constructor.
	 * 
	 * @deprecated use the no parameter constructor instead.
	 */
	@Deprecated
	public BaseRenderer(Context context) {
		// The passed context is ignored; the app-wide one from AppContext is used.
		this();
	}

	/**
	 * Handle any deinitialization for the activity.
	 * If you override this function, you must call the base class function at the end of your function.
	 */
	public void onDestroy() {
		// unload assets
		rm.meshManager.unload();
		rm.texManager.unload();
		rm.shaderManager.unload();
	}

	public void onPause() {
	}

	public void onResume() {
	}
	
	public void setPreview(boolean aIsPreview) {
		isPreview = aIsPreview;
	}

	public void onContextChanged() {
	}

	/**
	 * Final so subclasses cannot skip the RenderManager update or the viewport reset; their hook
	 * runs last.
	 */
	final public void onContextChangedInternal() {
		rm.onContextChanged();
		// set viewport here, in case width or height ever change but this
		// renderer function never gets called
		GL20.gl.glViewport(0, 0, surfaceWidth, surfaceHeight);
		onContextChanged();
	}

	/**
	 * Called right after the surface changes - at this point it is safe to begin using OpenGL methods.
	 */
	final public void onSurfaceChanged(int width, int height) {
		// A call with the same size does nothing, so neither the viewport nor onSizeChanged is
		// touched.
		if (width != surfaceWidth || height != surfaceHeight) {
			Utility.logD("BaseRenderer.onSurfaceChanged( " + width + ", " + height + " )");

			surfaceWidth = width;
			surfaceHeight = height;

			// must set viewport _only_when_the_size_changes_!!
			GL20.gl.glViewport(0, 0, surfaceWidth, surfaceHeight);

			// notify base renderer of viewport change
			onSizeChanged();
		}
	}

	/**
	 * called when surface changes
	 * for OpenGL, this is right after, in onSurfaceChanged
	 */
	protected void onSizeChanged() {
	}

	/**
	 * The core of the render-loop.
	 * The main render tasks should occur in this function.
	 */
	abstract public void onDrawFrame();

	/**
	 * Called when the accelerometer changes.
	 * This will be called if w/p engine accel is enabled
	 */
	public void onAccelerometerChanged(Vector3 sensorAccelGravity, Vector3 sensorAccelImpulse) {
	}

	/**
	 * Called when the scrolling x and y offsets change, ranges between 0 and 1.
	 */
	public void onOffsetsChanged(float xOffset, float yOffset) {
	}

	/**
	 * Called when the scrolling x and y offsets change_by_an_offset_, ranges between 0 and 1.
	 */
	public void onOffsetsDeltaChanged(float xOffsetDelta, float yOffsetDelta) {
	}

	/**
	 * Called when the phone is rotated.
	 * Angle is in degrees, between 0 and 359.
	 */
	public void onOrientationChanged(float angle) {
	}

	/**
	 * called when the screen is touched
	 * all touch stuff (Pressed, Moved and Released) comes into here as motion events
	 */
	public void onTouch(float xPos, float yPos, int touchType) {
	}

	/**
	 * called for each touch pointer
	 * @param touchType
	 *    0 == DOWN
	 *    1 == UP
	 *    2 == MOVE
	 *    5 == DOWN (non-primary point)
	 *    6 == UP (non-primary point)
	 */
	public void onMultiTouch(float xPos, float yPos, int touchType, int pointerID) {
	}

	/**
	 * Called when battery status changes.
	 * Should be used in conjunction with BaseWallpaperEngine.setBatteryCheckEnabled().
	 * This will only be called if that function is called with 'true'.
	 * 
	 * @param percentage Charge percentage, ranging between 0 and 1.
	 * @param isCharging Whether the device is being charged (this will also be true with the device is charged).
	 */
	@Override
	public void onBatteryChanged(float percentage, boolean isCharging) {
	}

	/**
	 * Final; subclasses customize the chooser by overriding createConfigChooser.
	 */
	final public GL20ConfigChooser getConfigChooser() {
		return createConfigChooser();
	}

	/**
	 * Maximum frequency at which the renderer should be drawn.
	 */
	public float getRenderFrequencyMax() {
		return 1080;
	}

	protected final int surfaceWidth() {
		return surfaceWidth;
	}

	protected final int surfaceHeight() {
		return surfaceHeight;
	}

	protected final float surfaceAspectRatio() {
		// Example: 1080 x 1920 gives 0.5625. Before any size is set, height is 0 and float
		// division yields Infinity or NaN rather than throwing.
		return (float)surfaceWidth / (float)surfaceHeight;
	}

	/**
	 * returns true if rendering surface is wider than it is tall.
	 */
	final protected boolean isLandscape() {
		// A square surface counts as portrait.
		return surfaceWidth() > surfaceHeight();
	}

	final protected boolean isPortrait() {
		return !isLandscape();
	}
	
	public boolean isPreview()
	{
		return isPreview;
	}

	/**
	 * Creates the EGL config chooser used for this renderer's surface.
	 */
	protected GL20ConfigChooser createConfigChooser() {
		return new GL20ConfigChooser();
	}
}
