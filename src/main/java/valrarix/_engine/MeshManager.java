package valrarix._engine;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Meshes read from raw resources by name. A mesh file is text; '#' starts a comment and numbers
 * are split by white space:
 *   vertexCount frameCount triangleCount
 *   u v                      once per vertex
 *   x y z nx ny nz           once per vertex, for each frame in turn
 *   i j k                    once per triangle (vertex indices)
 */
public class MeshManager {
	Context context;
	HashMap<String, Mesh> meshes = new HashMap<String, Mesh>();

	public MeshManager(Context context) {
		this.context = context;
	}

	public Mesh createMeshFromFile(GL10 gl, String name) {
		return createMeshFromFile(gl, name, false);
	}

	// interpolated: the mesh gets room to blend its frames (renderFrameInterpolated)
	public Mesh createMeshFromFile(GL10 gl, String name, boolean interpolated) {
		Mesh mesh = meshes.get(name);
		if(mesh != null)
			return mesh;

		float[] numbers = readNumbers(name);
		int vertexCount = (int)numbers[0];
		int frameCount = (int)numbers[1];
		int triangleCount = (int)numbers[2];
		int at = 3;
		float[] texCoords = new float[vertexCount * 2];
		float[][] positions = new float[frameCount][vertexCount * 3];
		float[][] normals = new float[frameCount][vertexCount * 3];
		short[] indices = new short[triangleCount * 3];
		for(int v = 0; v < vertexCount * 2; v++)
			texCoords[v] = numbers[at++];
		for(int f = 0; f < frameCount; f++) {
			for(int v = 0; v < vertexCount * 3; v += 3) {
				for(int c = 0; c < 3; c++)
					positions[f][v + c] = numbers[at++];
				for(int c = 0; c < 3; c++)
					normals[f][v + c] = numbers[at++];
			}
		}
		for(int i = 0; i < indices.length; i++)
			indices[i] = (short)numbers[at++];

		mesh = new Mesh(texCoords, positions, normals, indices, interpolated);
		meshes.put(name, mesh);
		return mesh;
	}

	public Mesh getMeshByName(GL10 gl, String name) {
		return createMeshFromFile(gl, name);
	}

	public void unload(GL10 gl) {
		meshes.clear();
	}

	private float[] readNumbers(String name) {
		Resources res = context.getResources();
		int resId = res.getIdentifier(name, "raw", context.getPackageName());
		ArrayList<String> words = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(res.openRawResource(resId), "US-ASCII"));
			try {
				for(String line; (line = reader.readLine()) != null; ) {
					int comment = line.indexOf('#');
					if(comment >= 0)
						line = line.substring(0, comment);
					for(String word : line.trim().split("\\s+"))
						if(word.length() > 0)
							words.add(word);
				}
			} finally {
				reader.close();
			}
		} catch(IOException e) {
			throw new RuntimeException("Can't read mesh " + name, e);
		}
		float[] numbers = new float[words.size()];
		for(int i = 0; i < numbers.length; i++)
			numbers[i] = Float.parseFloat(words.get(i));
		return numbers;
	}
}
