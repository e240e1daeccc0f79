/*
 * Tests a 4-bit-group gravity mask against two comparisons per center coordinate. In each group, 1
 * means greater, 2 equal and 4 less. The groups compare centerX with anchorX, centerX with
 * anchorY, centerY with anchorX and centerY with anchorY, at shifts 0, 4, 8 and 12.
 */
package app.core;

public final class GravityMatcher {
        public int anchorX;
        public int anchorY;
        public int centerX;
        public int centerY;
        public int gravity;

        public GravityMatcher() {
        }

        public final boolean matchesGravity() {
            // A group with no bits set imposes nothing, so gravity 0 always matches. E.g. gravity
            // 3 accepts centerX >= anchorX and rejects centerX < anchorX, since 4 & 3 is 0.
            if ((this.gravity & 7) != 0 && ((this.centerX > this.anchorX ? 1 : this.centerX == this.anchorX ? 2 : 4) & this.gravity) == 0) {
                return false;
            }
            if ((this.gravity & 112) != 0 && ((this.centerX > this.anchorY ? 1 : this.centerX == this.anchorY ? 2 : 4) << 4 & this.gravity) == 0) {
                return false;
            }
            if ((this.gravity & 1792) != 0 && ((this.centerY > this.anchorX ? 1 : this.centerY == this.anchorX ? 2 : 4) << 8 & this.gravity) == 0) {
                return false;
            }
            return (this.gravity & 28672) == 0 || ((this.centerY > this.anchorY ? 1 : this.centerY == this.anchorY ? 2 : 4) << 12 & this.gravity) != 0;
        }
    }
