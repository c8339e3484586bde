// Stand-in for the Catalano Framework's Threshold filter (not served by any registry): only the
// members this app calls, written from its callers.
package Catalano.Imaging.Concurrent.Filters;

import Catalano.Imaging.FastBitmap;

/** Binarizes a grey image: levels below the threshold become black (0), the rest white (255). */
public class Threshold {
    private final int value;

    public Threshold(int value) {
        this.value = value;
    }

    public void applyInPlace(FastBitmap fastBitmap) {
        for (int i = 0; i < fastBitmap.getSize(); i++) {
            fastBitmap.setGray(i, fastBitmap.getGray(i) < value ? 0 : 255);
        }
    }
}
