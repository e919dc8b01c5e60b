/*
 * Holds a gradient as parallel color and position arrays, or in the String form as a short hash
 * string plus the given text, both typed only as Serializable. The two- and three-color
 * constructors space their stops evenly from 0.0 to 1.0. The list constructor copies the stops one
 * by one. The String constructor stores the value as positions and a hash as colors, so callers
 * must know which form they hold before casting.
 */
package app.device;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.util.AppUtils;

public final class ColorGradient {
    public final Serializable colors;
    public final Serializable positions;

    public ColorGradient(int start, int end) {
        this.colors = new int[]{start, end};
        this.positions = new float[]{0.0F, 1.0F};
    }

    public ColorGradient(int start, int center, int end) {
        this.colors = new int[]{start, center, end};
        this.positions = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * The length comes from colors alone, so positions needs at least as many elements or the loop
     * throws IndexOutOfBoundsException; a null element fails when it is unboxed.
     */
    public ColorGradient(ArrayList<Integer> colors, ArrayList<Float> positions) {
        int size = colors.size();
        this.colors = new int[size];
        this.positions = new float[size];

        for (int i = 0; i < size; ++i) {
            ((int[]) this.colors)[i] = (Integer) colors.get(i);
            ((float[]) this.positions)[i] = (Float) positions.get(i);
        }
    }

    public ColorGradient(String value) {
        this.positions = value;
        String hash;
        try {
            // Takes the first 10 characters of the Base58 text of a SHA-256 digest of a fixed
            // string; if SHA-256 is unavailable, the failure is logged and the hash is left empty.
            hash = Base58.encode(MessageDigest.getInstance("SHA-256")
                    .digest("pWk4V0aTxlPctLUDEUHteIgpdyrmEfQs".getBytes(Utf8.utf8)))
                    .substring(0, 10);
        } catch (NoSuchAlgorithmException e) {
            AppUtils.logException(e);
            hash = "";
        }
        this.colors = hash;
    }
}
