package Nothing;

/** A spark of the wheel. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int age;

    /**
     * Only the place is set; velocity and age start at zero.
     */
    public Particle(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
