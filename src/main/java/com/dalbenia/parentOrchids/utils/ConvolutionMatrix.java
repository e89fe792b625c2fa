package com.dalbenia.parentOrchids.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square convolution kernel for image filters. Each output channel is
 * (sum of kernel weight * neighbour value) / Factor + Offset, clamped to 0..255; alpha is kept.
 * For example the Gaussian kernel {2,4,2},{4,8,4},{2,4,2} with Factor 32 gives a soft blur.
 */
public class ConvolutionMatrix {

    private final int size;
    private final double[][] matrix;
    public double Factor = 1;
    public double Offset = 1;

    public ConvolutionMatrix(int size) {
        this.size = size;
        matrix = new double[size][size];
    }

    public void applyConfig(double[][] config) {
        for (int x = 0; x < size; ++x) {
            for (int y = 0; y < size; ++y) {
                matrix[x][y] = config[x][y];
            }
        }
    }

    /**
     * Applies a 3x3 kernel. The one-pixel border has no full neighbourhood and keeps the source
     * pixels. A Factor of 0 divides by zero in double arithmetic, which clamps to 0 or 255 instead
     * of throwing.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = in.clone();

        for (int y = 0; y < height - 2; ++y) {
            for (int x = 0; x < width - 2; ++x) {
                double sumR = 0, sumG = 0, sumB = 0;
                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 3; ++j) {
                        int pixel = in[(y + j) * width + (x + i)];
                        sumR += Color.red(pixel) * matrix.matrix[i][j];
                        sumG += Color.green(pixel) * matrix.matrix[i][j];
                        sumB += Color.blue(pixel) * matrix.matrix[i][j];
                    }
                }
                int a = Color.alpha(in[(y + 1) * width + (x + 1)]);
                int r = clamp(sumR / matrix.Factor + matrix.Offset);
                int g = clamp(sumG / matrix.Factor + matrix.Offset);
                int b = clamp(sumB / matrix.Factor + matrix.Offset);
                out[(y + 1) * width + (x + 1)] = Color.argb(a, r, g, b);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(double value) {
        if (value < 0) {
            return 0;
        } else if (value > 255) {
            return 255;
        }
        return (int) value;
    }
}
