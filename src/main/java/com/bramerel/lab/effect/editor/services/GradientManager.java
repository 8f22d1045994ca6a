/*
 * Builds diagonal two-colour gradients for an area of the given size. Each call makes a new
 * LinearGradient from the top-left corner to (size.x, size.y) with two fresh random opaque
 * colours. MIRROR tiling reflects the colours back and forth beyond that line. The Point is kept
 * as given, not copied, so later changes to it reach later gradients.
 */
package com.bramerel.lab.effect.editor.services;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.Random;

/**
 * Random diagonal gradients across a view of the given size.
 */
public class GradientManager {
    private final Point size;
    private final Random random = new Random();

    public GradientManager(Context context, Point size) {
        this.size = size;
    }

    public LinearGradient getRandomLinearGradient() {
        // A label that is not laid out yet is 0 x 0; the end point stays at least 1 away.
        return new LinearGradient(0, 0, Math.max(1, size.x), Math.max(1, size.y),
                new int[]{randomColor(), randomColor()}, null, Shader.TileMode.MIRROR);
    }

    private int randomColor() {
        // Each channel is drawn from 0 to 255 inclusive, and Color.rgb sets alpha to 255.
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
