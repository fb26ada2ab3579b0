/*
 * Exposes the app-specific C2D_MESSAGE permission name as a constant for code references.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "zalronix.loseweightandburnfat.dancetolosebellyfat.permission.C2D_MESSAGE";
    }
}
