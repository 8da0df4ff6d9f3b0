/*
 * Renderer for the GL wallpaper service that passes surface and draw callbacks to an
 * IsolatedRenderer, like GameRenderer. It also marks itself created on any surface change, passes
 * offsets through, and can drop its renderer through release. Frames are drawn only while
 * wasCreated is set.
 */
package valrarix.silhouette_free;

import android.content.Context;
import android.content.SharedPreferences;

import valrarix._engine.GLWallpaperService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class WallpaperRenderer implements GLWallpaperService.Renderer {
	
	boolean wasCreated = false;
	IsolatedRenderer renderer;
	Context context;
	SharedPreferences prefs;

	public WallpaperRenderer(Context context) {
		this.context = context;
		
		renderer = new IsolatedRenderer(context);
	}
    
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		renderer.onSurfaceCreated(gl, config);
		
		wasCreated = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// If the surface changes, it's because it was created in the first
		// place.
		renderer.onSurfaceChanged(gl, width, height);
		wasCreated = true;
	}
	
	public void release()
	{
		// Run the Java garbage collection to free up memory, 
		// hopefully.
		Runtime.getRuntime().gc();
		
		// After release, onDrawFrame skips drawing because wasCreated is false. updateOffset must
		// not be called then, because it dereferences renderer without a check.
		renderer = null;
		wasCreated = false;
	}
	
	public void updateOffset(float offset)
	{
		// The offset goes straight to the renderer, with no range check here.
		renderer.updateOffset(offset);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		boolean isCreated = false;
		
		synchronized(this) {
			isCreated = wasCreated;
		}
		
		if(isCreated)
		{
			try {
				renderer.drawFrame(gl);
			} catch (NullPointerException e) {
				// A NullPointerException while drawing drops the frame and calls precacheAssets,
				// so the next frame can draw with loaded assets.
				e.printStackTrace();
				renderer.precacheAssets(gl);
			}
		}

	}
}
