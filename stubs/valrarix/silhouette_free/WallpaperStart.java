package valrarix.silhouette_free;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The start: runs the live wallpaper in Robolectric as the system would, and plays the GL thread's
 * part with RecordingGL, the GPU's stand-in. The launcher x offsets to scroll to come from the
 * system property "offsets" (mvn -q test -Dtest=WallpaperStart -Doffsets="0 1"). For each frame it
 * prints where the camera stands and each mesh drawn, with the texture bound and its first pixel.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {
	static final String[] MESHES = { "model_sky_bend", "model_sky_clouds", "model_sun",
			"trees_overlay_terrain", "trees_overlay", "grass_overlay" };

	@Test
	public void start() {
		RecordingGL gpu = new RecordingGL();
		Wallpaper.WallpaperEngine engine = shownEngine(gpu);
		WallpaperRenderer renderer = engine.renderer;
		int frame = 0;
		for(String offset : System.getProperty("offsets", "0 1").trim().split("\\s+")) {
			engine.onOffsetsChanged(Float.parseFloat(offset), 0.f, 0.25f, 0.f, 0, 0);
			System.out.println("x offset " + offset);
			for(int i = 0; i < 5; i++) {
				SystemClock.sleep(100); // the GL thread's frame time
				int from = gpu.calls.size();
				renderer.onDrawFrame(gpu.gl);
				System.out.printf("frame %d: camera x %.2f; drew %s%n", ++frame,
						renderer.renderer.cameraPos.x, drawn(renderer.renderer, gpu, from));
			}
		}
	}

	/** A visible engine of a new Wallpaper service, its renderer given a 1080x1920 surface on gpu. */
	static Wallpaper.WallpaperEngine shownEngine(RecordingGL gpu) {
		Wallpaper service = Robolectric.setupService(Wallpaper.class);
		Wallpaper.WallpaperEngine engine = (Wallpaper.WallpaperEngine)service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		engine.renderer.onSurfaceCreated(gpu.gl, null);
		engine.renderer.onSurfaceChanged(gpu.gl, 1080, 1920);
		return engine;
	}

	/** What the calls from index from drew: "mesh: texture rrggbb" per mesh, rrggbb its first pixel. */
	static List<String> drawn(IsolatedRenderer scene, RecordingGL gpu, int from) {
		HashMap<Object, String> textureNames = new HashMap<Object, String>();
		List<String> names = new ArrayList<String>(List.of("trees_overlay", "clouds_overlay"));
		names.addAll(scene.pref_cycleByTime ? List.of(scene.pref_todNames) : List.of(scene.pref_textureName));
		for(String name : names)
			textureNames.put(scene.textureManager.getTextureID(gpu.gl, name), name);
		IdentityHashMap<Object, String> meshNames = new IdentityHashMap<Object, String>();
		for(String name : MESHES) {
			RecordingGL scratch = new RecordingGL();
			scene.meshManager.getMeshByName(gpu.gl, name).render(scratch.gl);
			meshNames.put(scratch.named("glDrawElements").get(0).args[3], name);
		}

		HashMap<Object, String> firstPixels = new HashMap<Object, String>();
		List<String> drawn = new ArrayList<String>();
		Object bound = null;
		for(int i = 0; i < gpu.calls.size(); i++) {
			RecordingGL.Call call = gpu.calls.get(i);
			if(call.name.equals("glBindTexture"))
				bound = call.args[1];
			else if(call.name.equals("glTexImage2D")) {
				ByteBuffer rgba = (ByteBuffer)call.args[8];
				firstPixels.put(bound, String.format("%02x%02x%02x", rgba.get(0), rgba.get(1), rgba.get(2)));
			} else if(call.name.equals("glDrawElements") && i >= from)
				drawn.add(meshNames.get(call.args[3]) + ": " + textureNames.get(bound) + " " + firstPixels.get(bound));
		}
		return drawn;
	}
}
