package valrarix._engine;

/**
 * Three floats, used as a position.
 */
public class Vector3 {
	public float x, y, z;

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
