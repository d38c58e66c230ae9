package com.veldabex.animations;

public class AnimationTypes {
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int ROTATION = 3;
	public static final int ZOOM = 4;
}
