/*
 * Checks the wallpaper as the system sees it. The manifest must declare exactly one wallpaper
 * service, with WallpaperSettings as its settings activity. An engine started through
 * WallpaperStart.shownEngine must follow launcher x offsets and stop drawing once torn down.
 */
package valrarix.silhouette_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void theManifestDeclaresTheWallpaperAndItsSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Exactly one service may answer the wallpaper service intent.
		assertEquals(1, found.size());
		assertEquals(Wallpaper.class.getName(), found.get(0).serviceInfo.name);
		// WallpaperInfo parses the service's wallpaper meta-data and can throw, hence the throws
		// clause.
		WallpaperInfo info = new WallpaperInfo(context, found.get(0));
		assertEquals(WallpaperSettings.class.getName(), info.getSettingsActivity());
	}

	@Test
	public void drawsAndFollowsTheOffsetsUntilDestroyed() {
		RecordingGL gpu = new RecordingGL();
		Wallpaper.WallpaperEngine engine = WallpaperStart.shownEngine(gpu);
		WallpaperRenderer renderer = engine.renderer;

		engine.onOffsetsChanged(0.f, 0.f, 0.25f, 0.f, 0, 0);
		SystemClock.sleep(500);
		renderer.onDrawFrame(gpu.gl);
		float left = renderer.renderer.cameraPos.x;
		// Offset 0 is expected to pull the camera left of -5 within half a second.
		assertTrue(left < -5.f);
		assertEquals(6, gpu.named("glDrawElements").size());
		engine.onOffsetsChanged(1.f, 0.f, 0.25f, 0.f, 0, 0);
		SystemClock.sleep(500);
		renderer.onDrawFrame(gpu.gl);
		assertTrue(renderer.renderer.cameraPos.x > left + 5.f);

		// Teardown in the system's order: hidden, surface destroyed, engine destroyed. After it a
		// draw must add no GL calls.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
		int calls = gpu.calls.size();
		renderer.onDrawFrame(gpu.gl);
		assertEquals(calls, gpu.calls.size());
	}
}
