package valrarix._engine;

/**
 * Plays the frames startFrame..endFrame of an animated mesh. speed is in frames per second, so
 * (0,19,4.5f,false) takes about 4.2 seconds. Without loop it stops on endFrame and counts one play;
 * with loop it blends from endFrame back to startFrame and counts each pass.
 */
public class AnimPlayer {
	int startFrame, endFrame;
	float speed;
	boolean loop;
	float frame;
	int count;

	public AnimPlayer(int startFrame, int endFrame, float speed, boolean loop) {
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.speed = speed;
		this.loop = loop;
		reset();
	}

	public void reset() {
		frame = startFrame;
		count = 0;
	}

	public int getCount() {
		return count;
	}

	public void update(float sTimeDelta) {
		if(!loop && count > 0)
			return;
		frame += speed * sTimeDelta;
		if(!loop) {
			if(frame >= endFrame) {
				frame = endFrame;
				count++;
			}
			return;
		}
		int length = endFrame - startFrame + 1;
		while(frame >= endFrame + 1) {
			frame -= length;
			count++;
		}
	}

	public int getCurrentFrame() {
		return (int)frame;
	}

	public int getBlendFrame() {
		int next = getCurrentFrame() + 1;
		if(next > endFrame)
			return loop ? startFrame : endFrame;
		return next;
	}

	public float getBlendFrameAmount() {
		return frame - getCurrentFrame();
	}
}
