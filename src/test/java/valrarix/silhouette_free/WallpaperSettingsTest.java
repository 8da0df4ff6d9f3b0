/*
 * Checks the settings screen and that changes made on it reach an IsolatedRenderer that is already
 * drawing. The first test checks each list preference the scene reads: it has a title and more
 * than one choice, and its default is one of those choices. The second test changes values through
 * the screen's ListPreferences and draws after each change, reading the result from recorded GL
 * calls.
 */
package valrarix.silhouette_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	/**
	 * setupActivity runs onCreate, so the preferences file name and the XML are set before
	 * findPreference.
	 */
	WallpaperSettings settings = Robolectric.setupActivity(WallpaperSettings.class);

	@Test
	public void showsEveryPreferenceTheSceneReads() {
		for(String key : List.of("pref_speedmult", "pref_sunhalo", "pref_clouddirection", "pref_cameraspeed",
				"pref_treeanim", "pref_cloudcolor", "pref_tod0", "pref_tod1", "pref_tod2", "pref_tod3")) {
			ListPreference list = (ListPreference)settings.findPreference(key);
			assertFalse(key, list.getTitle().toString().isEmpty());
			assertTrue(key, list.getEntries().length > 1);
			assertEquals(key, list.getEntries().length, list.getEntryValues().length);
			// findIndexOfValue returns -1 for a value not among the entry values.
			assertTrue(key, list.findIndexOfValue(list.getValue()) >= 0); // the default is offered
		}
		// The cast throws ClassCastException if the key is bound to another preference type.
		assertNotNull((CheckBoxPreference)settings.findPreference("pref_altcomp"));
		assertNotNull((CheckBoxPreference)settings.findPreference("pref_fast_tod"));
	}

	@Test
	public void changesReachTheSceneThatIsDrawing() {
		RecordingGL gpu = new RecordingGL();
		IsolatedRenderer scene = new IsolatedRenderer(RuntimeEnvironment.getApplication());
		scene.onSurfaceChanged(gpu.gl, 1080, 1920);
		SystemClock.sleep(1000);
		// After one second the sky is expected to have scrolled a positive amount in the default
		// direction.
		assertTrue(skyScroll(scene, gpu) > 0.f);

		// setValue persists the choice; the same scene must pick it up on its next draw without
		// being rebuilt.
		choose("pref_cloudcolor", "clouds_blue");
		List<String> drawn = draw(scene, gpu);
		assertEquals("model_sky_bend: clouds_blue 2e6db0", drawn.get(0));
		assertTrue(drawn.contains("model_sun: trees_overlay 141414"));

		choose("pref_cloudcolor", "cycle");
		drawn = draw(scene, gpu);
		assertTrue(drawn.get(0).startsWith("model_sky_bend: clouds_"));
		assertTrue(drawn.get(1).startsWith("model_sky_bend: clouds_"));
		// In cycle mode, two different sky textures are drawn in the same frame.
		assertFalse(drawn.get(0).equals(drawn.get(1)));

		choose("pref_sunhalo", "0");
		assertFalse(draw(scene, gpu).toString().contains("model_sun"));

		choose("pref_clouddirection", "1");
		// Direction "1" is expected to flip the scroll sign.
		assertTrue(skyScroll(scene, gpu) < 0.f);
	}

	void choose(String key, String value) {
		((ListPreference)settings.findPreference(key)).setValue(value);
	}

	List<String> draw(IsolatedRenderer scene, RecordingGL gpu) {
		int from = gpu.calls.size();
		scene.drawFrame(gpu.gl);
		return WallpaperStart.drawn(scene, gpu, from);
	}

	// the sky texture's x shift: the first translate after the texture matrix is chosen
	float skyScroll(IsolatedRenderer scene, RecordingGL gpu) {
		int from = gpu.calls.size();
		scene.drawFrame(gpu.gl);
		boolean textureMatrix = false;
		for(RecordingGL.Call call : gpu.calls.subList(from, gpu.calls.size())) {
			// The Integer argument is compared with equals against the autoboxed GL_TEXTURE.
			if(call.name.equals("glMatrixMode"))
				textureMatrix = call.args[0].equals(GL10.GL_TEXTURE);
			else if(textureMatrix && call.name.equals("glTranslatef"))
				return (Float)call.args[0];
		}
		// Reaching here means the frame never translated the texture matrix.
		throw new AssertionError("no texture scroll");
	}
}
