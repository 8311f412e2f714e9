/*
 * Static integer helpers that snap a value onto a periodic grid, using a floor modulo that stays
 * non-negative for a positive divisor.
 */
package app.math;

public abstract class ModularMath {

    private static final int wrapDistance(int num, int radix, int radiusTop) {
        return floorMod((floorMod(num, radiusTop) - floorMod(radix, radiusTop)), radiusTop);
    }

    /**
     * Returns the value nearest to destination that lies on position's side and is congruent to
     * position modulo step. For position 3, destination 10 and step 4: 10 - 3 = 7. For position
     * 10, destination 3 and step -4: 3 + 3 = 6. When position is already at or past destination,
     * destination is returned. A zero step throws.
     */
    public static final int alignTowards(int position, int destination, int step) {
        if (step > 0) {
            if (position < destination) return destination - wrapDistance(destination, position, step);
        } else if (step < 0) {
            if (position > destination) return destination + wrapDistance(position, destination, -step);
        } else throw new IllegalArgumentException("Step is zero.");
        return destination;
    }

    private static final int floorMod(int numA, int numB) {
        int mod = numA % numB;
        // Java's % keeps the sign of numA, so -1 % 4 is -1; adding numB gives 3.
        return mod >= 0 ? mod : mod + numB;
    }

}
