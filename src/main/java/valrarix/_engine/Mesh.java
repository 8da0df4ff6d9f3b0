/*
 * Holds a textured triangle mesh in direct, native-order buffers, with one position buffer and one
 * normal buffer per animation frame, and draws it through GL10 client arrays. The constructor
 * copies the given arrays into these buffers. Every render method ends in draw, which points GL at
 * one frame's positions and normals plus the shared texture coordinates and index list. An
 * interpolated mesh owns one scratch position buffer, which each blended draw overwrites.
 */
package valrarix._engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured triangle mesh with one or more animation frames, drawn through GL10 client arrays.
 */
public class Mesh {
	FloatBuffer texCoords;
	/**
	 * positions and normals must have the same frame count, because the constructor reads
	 * normals[f] for every positions[f]. Each buffer holds three floats per vertex.
	 */
	FloatBuffer[] positions, normals; // one each per frame
	ShortBuffer indices;
	FloatBuffer blended; // positions between two frames; null unless made interpolated

	Mesh(float[] texCoords, float[][] positions, float[][] normals, short[] indices, boolean interpolated) {
		this.texCoords = floats(texCoords);
		this.positions = new FloatBuffer[positions.length];
		this.normals = new FloatBuffer[normals.length];
		for(int f = 0; f < positions.length; f++) {
			this.positions[f] = floats(positions[f]);
			this.normals[f] = floats(normals[f]);
		}
		// Two bytes per index in native order match GL_UNSIGNED_SHORT. The rewind matters because
		// put leaves the position at the end, and GL reads from the buffer's position.
		this.indices = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		this.indices.put(indices).rewind();
		// Copying frame 0 gives the scratch buffer exactly one frame's capacity. Its contents are
		// replaced before every blended draw.
		if(interpolated)
			blended = floats(positions[0]);
	}

	public void render(GL10 gl) {
		renderFrame(gl, 0);
	}

	public void renderFrame(GL10 gl, int frame) {
		draw(gl, positions[frame], normals[frame]);
	}

	// A mesh not made interpolated draws the nearer of the two frames.
	public void renderFrameInterpolated(GL10 gl, int frameA, int frameB, float amount) {
		if(blended == null) {
			// With no scratch buffer it snaps to a frame: amount 0.3 draws frameA, and 0.5 draws
			// frameB.
			renderFrame(gl, amount < 0.5f ? frameA : frameB);
			return;
		}
		FloatBuffer a = positions[frameA], b = positions[frameB];
		// Absolute get and put leave the buffer positions alone. Example: a=1, b=3, amount 0.25
		// gives 1 + 2*0.25 = 1.5.
		for(int i = 0; i < blended.capacity(); i++)
			blended.put(i, a.get(i) + (b.get(i) - a.get(i)) * amount);
		// Normals are not blended; the draw uses frameA's normals.
		draw(gl, blended, normals[frameA]);
	}

	private void draw(GL10 gl, FloatBuffer position, FloatBuffer normal) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, position);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normal);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		// The count is the full index buffer, three per triangle.
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.capacity(), GL10.GL_UNSIGNED_SHORT, indices);
	}

	private static FloatBuffer floats(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).rewind();
		return buffer;
	}
}
