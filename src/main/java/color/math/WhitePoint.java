/*
 * Immutable chromaticity pair with value equality, hashing and a readable string form.
 */
package color.math;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float[] toXyz() {
        float x = this.x;
        float y = this.y;
        // Turns xy chromaticity into XYZ with Y fixed at 1: X = x/y and Z = (1-x-y)/y. For
        // example, x 0.3 and y 0.5 give {0.6, 1, 0.4}. A y of zero makes X and Z infinite or NaN.
        return new float[]{x / y, 1.0f, (1.0f - x - y) / y};
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WhitePoint)) return false;
        WhitePoint w = (WhitePoint) o;
        // Float.compare counts NaN as equal to itself and 0.0 as different from -0.0, which agrees
        // with hashCode's use of floatToIntBits.
        if (Float.compare(this.x, w.x) != 0) {
            return false;
        }
        return Float.compare(this.y, w.y) == 0;
    }

    @Override
    public final int hashCode() {
        return (31 * Float.floatToIntBits(this.x)) + Float.floatToIntBits(this.y);
    }

    @Override
    public final String toString() {
        float v = this.x;
        StringBuilder sb = new StringBuilder("WhitePoint(x=");
        sb.append(v);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(')');
        return sb.toString();
    }
}
