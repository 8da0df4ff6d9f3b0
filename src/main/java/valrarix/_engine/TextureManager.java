/*
 * Turns image resources into GL textures and caches each texture id by name, so a name is uploaded
 * only once until unload. loadTextureFromPath decodes the bitmap and repacks its ARGB pixels as
 * RGBA bytes. It then uploads them with linear filtering and records the id; getTextureID is the
 * same lookup. unload deletes all cached ids in one call and empties the map, so later requests
 * upload again and get new ids from the GL passed in.
 */
package valrarix._engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL textures made from image resources, found by name: drawable first, then raw.
 */
public class TextureManager {
	Context context;
	HashMap<String, Integer> textures = new HashMap<String, Integer>();

	public TextureManager(Context context) {
		this.context = context;
	}

	public int loadTextureFromPath(GL10 gl, String name) {
		Integer loaded = textures.get(name);
		// A cache hit makes no GL calls.
		if(loaded != null)
			return loaded;

		Bitmap bitmap = decode(name);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The bitmap is freed once its pixels are copied; only the int array is used after this.
		bitmap.recycle();
		// GL wants RGBA bytes, the bitmap gives ARGB ints
		ByteBuffer rgba = ByteBuffer.allocateDirect(pixels.length * 4);
		for(int p : pixels) {
			// Example: 0x80FF2010 becomes the bytes FF, 20, 10, 80. The byte cast keeps the low
			// eight bits, and >>> moves alpha down without sign fill.
			rgba.put((byte)(p >> 16)).put((byte)(p >> 8)).put((byte)p).put((byte)(p >>> 24));
		}
		// Rewind so the upload reads from the first pixel.
		rgba.rewind();

		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Only level 0 is uploaded, so the min filter has to be a non-mipmap mode like GL_LINEAR.
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, rgba);
		textures.put(name, ids[0]);
		return ids[0];
	}

	public int getTextureID(GL10 gl, String name) {
		return loadTextureFromPath(gl, name);
	}

	public void unload(GL10 gl) {
		int[] ids = new int[textures.size()];
		int i = 0;
		for(int id : textures.values())
			ids[i++] = id;
		// A single delete covers every cached id; with an empty cache the count is 0.
		gl.glDeleteTextures(ids.length, ids, 0);
		textures.clear();
	}

	private Bitmap decode(String name) {
		Resources res = context.getResources();
		String pkg = context.getPackageName();
		int resId = res.getIdentifier(name, "drawable", pkg);
		// getIdentifier answers 0 for an unknown name, so drawable is tried first, then raw. If
		// both are 0, openRawResource throws.
		if(resId == 0)
			resId = res.getIdentifier(name, "raw", pkg);
		InputStream in = res.openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				// A failed close is only printed, and the decoded bitmap is still returned.
				in.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}
