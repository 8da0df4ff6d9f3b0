/*
 * Drives IsolatedRenderer directly on a recording GL10, sleeping the Robolectric clock between
 * drawFrame calls so timing is exact. The tests cover which meshes are drawn with which textures,
 * the timing of the trees animation, reloading the caches on a new GL instance, and the fast
 * day-cycle sky blend. WallpaperStart.drawn turns recorded calls into "mesh: texture pixel"
 * strings for the comparisons.
 */
package valrarix.silhouette_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IsolatedRendererTest {
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new test instance per method, so each test starts with an empty call log.
	 */
	RecordingGL gpu = new RecordingGL();

	IsolatedRenderer scene() {
		IsolatedRenderer scene = new IsolatedRenderer(context);
		// Only onSurfaceChanged runs before drawing; these tests never call onSurfaceCreated.
		scene.onSurfaceChanged(gpu.gl, 1080, 1920);
		return scene;
	}

	@Test
	public void drawsEveryMeshWithTexturesMadeFromTheResources() {
		IsolatedRenderer scene = scene();
		scene.drawFrame(gpu.gl);
		// The sun, terrain, trees and grass meshes all share the trees_overlay texture.
		assertEquals(List.of("model_sky_bend: clouds_red b03a2e", "model_sky_clouds: clouds_overlay a0a0a0",
				"model_sun: trees_overlay 141414", "trees_overlay_terrain: trees_overlay 141414",
				"trees_overlay: trees_overlay 141414", "grass_overlay: trees_overlay 141414"),
				WallpaperStart.drawn(scene, gpu, 0));
		// 16*16*4 = 1024 bytes means the first texture uploaded is 16 by 16 pixels at four RGBA
		// bytes each.
		assertEquals(16 * 16 * 4, ((java.nio.ByteBuffer)gpu.named("glTexImage2D").get(0).args[8]).capacity());
	}

	@Test
	public void treesPlayOnceWaitAndPlayAgain() {
		IsolatedRenderer scene = scene();
		SystemClock.sleep(1000);
		scene.drawFrame(gpu.gl);
		// 1 s at 4.5 frames a second gives frame 4.5, which truncates to 4.
		assertEquals(4, scene.treesAnim.getCurrentFrame()); // 4.5 frames a second
		SystemClock.sleep(4000);
		scene.drawFrame(gpu.gl);
		// At 5 s the frame would be 22.5, past endFrame 19, so it is clamped to 19 and counted as
		// one play.
		assertEquals(1, scene.treesAnim.getCount());
		assertEquals(19, scene.treesAnim.getCurrentFrame());
		SystemClock.sleep(4000); // the first wait is 5 s
		scene.drawFrame(gpu.gl);
		assertEquals(1, scene.treesAnim.getCount());
		SystemClock.sleep(1500);
		scene.drawFrame(gpu.gl);
		// At 10.5 s the test expects a restart: the count is back to 0 and playback has reached
		// frame 6.
		assertEquals(0, scene.treesAnim.getCount());
		assertEquals(6, scene.treesAnim.getCurrentFrame());
	}

	@Test
	public void aNewGLInstanceEmptiesAndRefillsTheCaches() {
		IsolatedRenderer scene = scene();
		scene.drawFrame(gpu.gl);
		Object trees = scene.meshManager.getMeshByName(gpu.gl, "trees_overlay");
		int made = gpu.named("glGenTextures").size();
		// The same GL object with a new size must reuse both caches, so glGenTextures is not
		// called again.
		scene.onSurfaceChanged(gpu.gl, 1920, 1080); // same GL: nothing reloads
		scene.drawFrame(gpu.gl);
		assertEquals(made, gpu.named("glGenTextures").size());

		RecordingGL other = new RecordingGL();
		scene.onSurfaceChanged(other.gl, 1080, 1920);
		// A different GL instance is expected to delete the old textures in one call, regenerate
		// three, and rebuild the meshes as new objects.
		assertEquals(1, other.named("glDeleteTextures").size());
		assertEquals(3, other.named("glGenTextures").size());
		assertNotSame(trees, scene.meshManager.getMeshByName(other.gl, "trees_overlay"));
		scene.drawFrame(other.gl);
		assertEquals(6, WallpaperStart.drawn(scene, other, 0).size());
	}

	@Test
	public void fastDayPicksTheBandAndBlendsTowardTheNext() {
		// commit writes synchronously, so the scene built next reads these values.
		context.getSharedPreferences(VersionDefinition.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("pref_cloudcolor", "cycle").putBoolean("pref_fast_tod", true).commit();
		IsolatedRenderer scene = scene();
		SystemClock.sleep(7325); // 12:12 of a 14.4 s day
		assertSky(scene, "clouds_gradiant", "clouds_orange", 12.f / 360.f);
		SystemClock.sleep(12300 - 7325); // 20:30, the last band blends toward the first
		assertSky(scene, "clouds_orange", "clouds_blue", 150.f / 360.f);
	}

	void assertSky(IsolatedRenderer scene, String main, String next, float mix) {
		// Starting the index at this size limits the inspection to this frame's calls.
		int from = gpu.calls.size();
		scene.drawFrame(gpu.gl);
		List<String> drawn = WallpaperStart.drawn(scene, gpu, from);
		assertTrue(drawn.get(0).startsWith("model_sky_bend: " + main));
		assertTrue(drawn.get(1).startsWith("model_sky_bend: " + next));
		List<RecordingGL.Call> colours = gpu.named("glColor4f");
		// The alpha argument of the second-to-last glColor4f is the expected blend toward the next
		// band.
		assertEquals(mix, (Float)colours.get(colours.size() - 2).args[3], 1e-4f);
	}
}
