/*
 * Transfer curve evaluated at one input, with the formula chosen by kind over a shared
 * CurveParams. Kinds 0, 1, 4 and 5 delegate to CurveFunctions. Kinds 2 and 3 are forward piecewise
 * curves: a power segment at and above threshold and a linear segment below. Kind 6 and any other
 * unmatched kind are their inverses, which split on threshold times linearScale.
 */
package color.math;

public final class ToneCurve implements CurveFunction {
    public final int kind;
    public final CurveParams params;

    public ToneCurve(CurveParams params, int kind) {
        this.kind = kind;
        this.params = params;
    }

    @Override
    public final double evaluate(double x) {
        int n = this.kind;
        CurveParams curve = this.params;
        switch (n) {
            case 0: {
                return CurveFunctions.firstForward(curve, x);
            }
            case 1: {
                return CurveFunctions.secondForward(curve, x);
            }
            case 2: {
                double scale = curve.scale;
                double offset = curve.offset;
                double linearScale = curve.linearScale;
                double threshold = curve.threshold;
                double gamma = curve.gamma;
                // At or above threshold the result is (scale*x+offset)^gamma, and below it
                // linearScale*x. For example, with scale 1, offset 0, gamma 2, threshold 0.5 and
                // linearScale 0.5, x 0.8 gives 0.64 and x 0.3 gives 0.15.
                if (x >= threshold) {
                    return Math.pow(scale * x + offset, gamma);
                }
                return linearScale * x;
            }
            case 3: {
                double scale = curve.scale;
                double offset = curve.offset;
                double linearScale = curve.linearScale;
                double threshold = curve.threshold;
                double powerOffset = curve.powerOffset;
                double linearOffset = curve.linearOffset;
                double gamma = curve.gamma;
                // Same shape as kind 2, with powerOffset added to the power segment and
                // linearOffset added to the linear one.
                if (x >= threshold) {
                    return Math.pow(scale * x + offset, gamma) + powerOffset;
                }
                return linearScale * x + linearOffset;
            }
            case 4: {
                return CurveFunctions.firstInverse(curve, x);
            }
            case 5: {
                return CurveFunctions.secondInverse(curve, x);
            }
            case 6: {
                double scale = curve.scale;
                double offset = curve.offset;
                double linearScale = curve.linearScale;
                double threshold = curve.threshold;
                double gamma = curve.gamma;
                // Inverse of kind 2, so the split moves to the output side at
                // threshold*linearScale. With the kind 2 numbers the split is 0.25, and 0.64 maps
                // back to (sqrt(0.64)-0)/1 = 0.8.
                if (x >= threshold * linearScale) {
                    return (Math.pow(x, 1.0 / gamma) - offset) / scale;
                }
                return x / linearScale;
            }
        }
        // Any kind not matched above, such as 7, falls through to the inverse of kind 3. It takes
        // off powerOffset or linearOffset before undoing each segment.
        double scale = curve.scale;
        double offset = curve.offset;
        double linearScale = curve.linearScale;
        double threshold = curve.threshold;
        double powerOffset = curve.powerOffset;
        double linearOffset = curve.linearOffset;
        double gamma = curve.gamma;
        if (x >= threshold * linearScale) {
            return (Math.pow(x - powerOffset, 1.0 / gamma) - offset) / scale;
        }
        return (x - linearOffset) / linearScale;
    }
}
