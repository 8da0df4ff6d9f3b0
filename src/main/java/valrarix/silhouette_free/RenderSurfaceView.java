/*
 * A GLSurfaceView that hands every GL callback to an IsolatedRenderer through the inner
 * GameRenderer, and passes pause and resume on to it after the GL thread has been told. Frames are
 * drawn only after onSurfaceCreated has set wasCreated.
 */
package valrarix.silhouette_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class RenderSurfaceView extends GLSurfaceView {

	Context context;
    boolean isPaused = false;

    
    // Class for handling rendering
    GameRenderer gameRenderer;
    
	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		isPaused = false;
		
		// The GameRenderer constructor sets the view's context field again from getContext() and
		// builds the IsolatedRenderer from it. GLSurfaceView accepts setRenderer only once per
		// view, and calling it starts the GL thread.
		gameRenderer = new GameRenderer();
		this.setRenderer(gameRenderer);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		gameRenderer.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		gameRenderer.onResume();
	}
	
    class GameRenderer implements Renderer {
		
		IsolatedRenderer renderer;
		boolean wasCreated = false;
    	SharedPreferences prefs;

    	// Constructor
	    public GameRenderer() {
            context = getContext();
            
            renderer = new IsolatedRenderer(context);
	    }
	    
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			renderer.onSurfaceCreated(gl, config);
			
			wasCreated = true;
		}
	
		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			renderer.onSurfaceChanged(gl, width, height);
		}
		
		public void onPause() {
			renderer.onPause();
		}
		
		public void onResume() {
			renderer.onResume();
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			boolean isCreated = false;
			
			synchronized(this) {
				isCreated = wasCreated;
			}
			
			// Until the surface has been created, each frame is dropped, so drawFrame never runs
			// before onSurfaceCreated has set up the renderer.
			if(isCreated)
			{
				try {
					renderer.drawFrame(gl);
				} catch (NullPointerException e) {
					e.printStackTrace();
					renderer.precacheAssets(gl);
				}
			}
		}
    }
}
