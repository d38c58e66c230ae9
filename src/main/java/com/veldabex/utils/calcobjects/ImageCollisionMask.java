/*
 * Builds a bit mask of an image's non-transparent pixels and rotates it. Each mask row is stored
 * as width ints of 32 bits in a square grid; array keeps the unrotated mask, and rotArray holds
 * the last rotateMask result, initially a copy, which printMask writes out.
 */
package com.veldabex.utils.calcobjects;

import java.awt.image.BufferedImage;

public class ImageCollisionMask {

	int[][] array;
	int width = 0;
	int height = 0;
	int size = 0;
	int offsetX = 0;
	int offsetY = 0;
	int cx = 0;
	int cy = 0;
	int[][] rotArray;

	public ImageCollisionMask(BufferedImage image) {

		if (image.getWidth() > image.getHeight()) {
			size = image.getWidth();
		} else {
			size = image.getHeight();
		}

		// The larger side times the square root of two, plus one, lets the diagonal fit; a 100x50
		// image gives size 142, width 5 (142/32 rounded up) and cx = cy = 71.
		size = (int) (size * Math.sqrt(2)) + 1;

		width = (int) (size / 32.0);

		if (size % 32 != 0) {
			width++;
		}

		cx = size / 2;
		cy = size / 2;
		offsetX = (width * 32 - image.getWidth()) / 2;
		offsetY = (size - image.getHeight()) / 2;
		height = size;

		array = new int[width][height];
		rotArray = new int[width][height];

		for (int j = 0; j < image.getHeight(); j++) {

			for (int i = 0; i < image.getWidth(); i++) {
				// Each pixel shifts its word left and appends 1 when its alpha byte is non-zero.
				array[(offsetX + i) / 32][j + offsetY] = array[(offsetX + i) / 32][j + offsetY] << 1
						| ((image.getRGB(i, j)) >>> 24 > 0 ? 1 : 0);
			}
			array[(offsetX + image.getWidth() - 1) / 32][j + offsetY] = (array[(offsetX + image.getWidth() - 1) / 32][j + offsetY] << ((32 - (offsetX + image.getWidth()) % 32) % 32));
		}

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				rotArray[i][j] = array[i][j];
			}
		}
	}

	public void rotateMask(float angle) {

		// Clearing first makes each call rotate array afresh instead of adding to the previous
		// result.
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				rotArray[i][j] = 0;
			}
		}

		int transformedX = 0;
		int transformedY = 0;
		int shift = 0;
		int pixel = 0;
		double x = 0;
		double y = 0;

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				pixel = array[j][i];
				for (int k = 0; k < 32; k++) {
					if (((pixel >>> k) & 1) != 0) {

						x = j * 32 + (31 - k) - cx;
						y = i - cy;

						// The offset of each set bit from (cx, cy) is rotated by angle radians and
						// moved back by (cx, cy) to give the target index; targets outside the grid
						// are dropped.
						transformedX = ((int) (x * Math.cos(angle) - y * Math
								.sin(angle))) + cx;
						transformedY = ((int) (x * Math.sin(angle) + y * Math
								.cos(angle))) + cy;
						shift = 31 - (transformedX) % 32;

						if (transformedY < height && transformedY >= 0
								&& transformedX < width * 32
								&& transformedX >= 0) {
							rotArray[transformedX / 32][transformedY] = (rotArray[transformedX / 32][transformedY] | 1 << shift);
						}
					}
				}
			}
		}
	}

	public void printMask() {

		int n = 0;

		for (int i = 0; i < height; i++) {
			System.out.print(String.format("%04d", n++) + "> ");
			for (int j = 0; j < width; j++) {
				int pixel = rotArray[j][i];

				for (int k = 31; k >= 0; k--) {
					System.out.print((pixel >>> k) & 1);
				}
			}
			System.out.println("");
		}
		System.out.println("");
	}

}
