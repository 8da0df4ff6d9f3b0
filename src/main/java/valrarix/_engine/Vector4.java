package valrarix._engine;

/**
 * Four floats, used as a colour with alpha.
 */
public class Vector4 {
	public float x, y, z, a;

	public Vector4(float x, float y, float z, float a) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.a = a;
	}
}
