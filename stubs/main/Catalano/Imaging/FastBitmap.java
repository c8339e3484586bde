// Stand-in for the Catalano Framework's FastBitmap (not served by any registry): only the members
// this app calls, written from its callers.
package Catalano.Imaging;

import android.graphics.Bitmap;

/** A mutable copy of a bitmap's pixels that filters work on in place. */
public class FastBitmap {
    private final int width;
    private final int height;
    private final int[] pixels;

    public FastBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** Turns every pixel into its luminance grey (0.299 R + 0.587 G + 0.114 B), keeping alpha. */
    public void toGrayscale() {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int gray = (int) (0.299 * ((p >> 16) & 0xFF) + 0.587 * ((p >> 8) & 0xFF) + 0.114 * (p & 0xFF));
            pixels[i] = (p & 0xFF000000) | (gray << 16) | (gray << 8) | gray;
        }
    }

    /** The grey level of a pixel (its blue channel once the image is grey). */
    public int getGray(int index) {
        return pixels[index] & 0xFF;
    }

    public void setGray(int index, int gray) {
        pixels[index] = (pixels[index] & 0xFF000000) | (gray << 16) | (gray << 8) | gray;
    }

    public int getSize() {
        return pixels.length;
    }

    public Bitmap toBitmap() {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
