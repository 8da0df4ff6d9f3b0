/*
 * Runs the app's two activities under Robolectric. TestActivity hosts a RenderSurfaceView whose
 * renderer receives GL callbacks by hand; its buttons set the scene's desired camera, open
 * settings, and the back key finishes it. UpsellActivity's buttons start view intents and close
 * it. Its button row is checked as vertical in portrait and horizontal in landscape.
 */
package valrarix.silhouette_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void testScreenDrawsAndItsButtonsMoveTheCamera() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		RenderSurfaceView view = activity.renderSurfaceView;
		// The view is a child of the gamesurfaceview container; it does not carry that id itself.
		assertSame(activity.findViewById(R.id.gamesurfaceview), view.getParent());
		RecordingGL gpu = new RecordingGL();
		view.gameRenderer.onDrawFrame(gpu.gl);
		// A draw before onSurfaceCreated must issue no GL calls at all.
		assertEquals(0, gpu.calls.size()); // no frame before the surface exists
		view.gameRenderer.onSurfaceCreated(gpu.gl, null);
		view.gameRenderer.onSurfaceChanged(gpu.gl, 1080, 1920);
		view.gameRenderer.onDrawFrame(gpu.gl);
		// Once the surface is created and sized, one frame gives six glDrawElements calls, one per
		// mesh.
		assertEquals(6, gpu.named("glDrawElements").size());

		IsolatedRenderer scene = view.gameRenderer.renderer;
		activity.findViewById(R.id.button_1).performClick();
		// Only the target is checked; the camera position itself moves toward it over time.
		assertEquals(-9.f, scene.desiredCameraPos.x, 1e-4f);
		activity.findViewById(R.id.button_3).performClick();
		assertEquals(0.f, scene.desiredCameraPos.x, 1e-4f);
		activity.findViewById(R.id.button_5).performClick();
		assertEquals(9.f, scene.desiredCameraPos.x, 1e-4f);

		activity.findViewById(R.id.button_settings).performClick();
		// shadowOf records the started intent instead of launching the activity.
		assertEquals(WallpaperSettings.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upsellButtonsOpenTheStoreAndTheWebAndClose() {
		UpsellActivity activity = Robolectric.setupActivity(UpsellActivity.class);
		// Default (portrait) resources stack the upsell buttons vertically.
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout)activity.findViewById(R.id.button_close).getParent()).getOrientation());
		activity.findViewById(R.id.button_upgrade).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent's data URI carries the package to open in its id query parameter.
		assertEquals("valrarix.silhouette", store.getData().getQueryParameter("id"));
		activity.findViewById(R.id.button_web).performClick();
		assertEquals("www.wallpaper-studio.example", shadowOf(activity).getNextStartedActivity().getData().getHost());
		activity.findViewById(R.id.button_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeTheTestScreenOpensAndUpsellLaysItsButtonsInARow() {
		// assertSame on the class requires exactly RenderSurfaceView in landscape, not a subclass.
		assertSame(RenderSurfaceView.class, Robolectric.setupActivity(TestActivity.class).renderSurfaceView.getClass());
		UpsellActivity activity = Robolectric.setupActivity(UpsellActivity.class);
		View close = activity.findViewById(R.id.button_close);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout)close.getParent()).getOrientation());
	}
}
