package com.veldabex.utils.calcobjects;

/**
 * Keeps the last size values in a circular buffer and divides by the full length, so unfilled
 * slots count as zero: size 4 holding one value 8 averages 2.
 */
public class MovingAverage {

	private double[] list = null;
	private int size = 0;
	private int count = 0;
	private double num = 0;

	public MovingAverage(int size) {
		this.size = size;
		if (size <= 0) {
			this.size = 1;
		}
		this.list = new double[this.size];
		num = this.size;
	}

	public void reset() {
		for (int i = 0; i < this.list.length; i++) {
			list[i] = 0;
		}
	}

	public void addValue(double value) {
		list[count] = value;
		count++;
		if (count >= size) {
			count = 0;
		}
	}

	public double getAvg() {
		double avg = 0;
		for (int i = 0; i < list.length; i++) {
			avg += list[i] / num;
		}
		return avg;
	}
}
