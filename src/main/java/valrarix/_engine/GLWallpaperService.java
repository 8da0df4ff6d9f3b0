package valrarix._engine;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A live wallpaper drawn with GL10: each engine runs its Renderer on a GLSurfaceView that draws on
 * the wallpaper's own surface. The view's holder is the engine's, so the engine's surface
 * callbacks reach the view as the holder's callbacks.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer extends GLSurfaceView.Renderer {
	}

	public class GLEngine extends Engine {
		WallpaperGLSurfaceView view;

		public void setRenderer(Renderer renderer) {
			view = new WallpaperGLSurfaceView();
			view.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if(visible)
				view.onResume();
			else
				view.onPause();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			view.onDetachedFromWindow(); // ends the GL thread
		}

		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			@Override
			protected void onDetachedFromWindow() { // here so that GLEngine may call it
				super.onDetachedFromWindow();
			}
		}
	}
}
