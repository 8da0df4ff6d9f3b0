package valrarix.silhouette_free;

import valrarix._engine.GLWallpaperService;

/**
 * The live wallpaper: each engine draws the scene through a WallpaperRenderer and scrolls its
 * camera with the launcher's pages.
 */
public class Wallpaper extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	class WallpaperEngine extends GLEngine {
		WallpaperRenderer renderer;

		WallpaperEngine() {
			renderer = new WallpaperRenderer(Wallpaper.this);
			setRenderer(renderer);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			renderer.updateOffset(xOffset);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			renderer.release();
		}
	}
}
