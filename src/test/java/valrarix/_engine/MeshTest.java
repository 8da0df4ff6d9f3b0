/*
 * Checks that an interpolated mesh blends positions linearly. It draws frames 4 and 5 plainly and
 * keeps the buffers passed to glVertexPointer. Then it draws a 0.25 blend and expects each float
 * to equal a*0.75 + b*0.25.
 */
package valrarix._engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;

import valrarix.silhouette_free.RecordingGL;

@RunWith(RobolectricTestRunner.class)
public class MeshTest {

	@Test
	public void interpolationBlendsThePositionsOfTwoFrames() {
		RecordingGL gpu = new RecordingGL();
		Mesh trees = new MeshManager(RuntimeEnvironment.getApplication())
				.createMeshFromFile(gpu.gl, "trees_overlay", true);
		trees.renderFrame(gpu.gl, 4);
		trees.renderFrame(gpu.gl, 5);
		// args[3] is glVertexPointer's buffer argument; the plain draws hand over the frame
		// buffers themselves.
		FloatBuffer a = (FloatBuffer)gpu.named("glVertexPointer").get(0).args[3];
		FloatBuffer b = (FloatBuffer)gpu.named("glVertexPointer").get(1).args[3];
		trees.renderFrameInterpolated(gpu.gl, 4, 5, 0.25f);
		FloatBuffer blended = (FloatBuffer)gpu.named("glVertexPointer").get(2).args[3];
		assertEquals(a.capacity(), blended.capacity());
		for(int i = 0; i < a.capacity(); i++)
			assertEquals(a.get(i) * 0.75f + b.get(i) * 0.25f, blended.get(i), 1e-5f);
		// Without differing frames the blend check would pass for any amount.
		assertTrue(a.get(6) != b.get(6)); // the frames differ
	}
}
