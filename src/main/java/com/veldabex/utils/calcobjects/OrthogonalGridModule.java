package com.veldabex.utils.calcobjects;

/**
 * Snaps coordinates to multiples of width and height, truncating toward zero or, with closer
 * rounding on, rounding to the nearer multiple.
 */
public class OrthogonalGridModule extends GridModule {

	private float width = 1;
	private float height = 1;
	private boolean closer = false;

	public OrthogonalGridModule(float stepX, float stepY) {
		width = stepX;
		height = stepY;
	}

	public OrthogonalGridModule(float stepX, float stepY, boolean closerRound) {
		width = stepX;
		height = stepY;
		closer = closerRound;
	}

	public void setEnableCloserRound(boolean enable) {
		closer = enable;
	}

	@Override
	public float getStepX() {
		return width;
	}

	@Override
	public float getStepY() {
		return height;
	}

	@Override
	public float transformDisplacementX(float ax) {
		// The magnitude is floored to whole steps and the sign restored, so with width 5, ax = -7
		// gives -5.
		float value = width * (float) (Math.floor(Math.abs(ax / width)));
		value = (ax < 0 ? -1 : 1) * value;
		return value;
	}

	@Override
	public float transformDisplacementY(float ay) {
		float value = height * (float) (Math.floor(Math.abs(ay / height)));
		value = (ay < 0 ? -1 : 1) * value;
		return value;
	}

	@Override
	public float transformX(float x) {

		if (closer) {
			float floor = x / width;
			// mod is the fractional part of x / width; with width 5, x = 8 gives 1.6, mod 0.6,
			// result 10. For negative x, mod is zero or below, and a magnitude of 0.5 or more moves
			// the value to the next multiple away from zero.
			float mod = floor - (int) floor;

			if (Math.abs(mod) < 0.5) {
				return ((int) floor) * width;
			} else {
				return ((mod < 0 ? -1 : 1) + (int) floor) * width;
			}
		} else {
			float floor = x / width;
			return ((int) floor) * width;
		}
	}

	@Override
	public float transformY(float y) {

		if (closer) {
			float floor = y / height;
			float mod = floor - (int) floor;

			if (Math.abs(mod) < 0.5) {
				return ((int) floor) * height;
			} else {
				return ((mod < 0 ? -1 : 1) + (int) floor) * height;
			}
		} else {
			float floor = y / height;
			return ((int) floor) * height;
		}
	}

}
