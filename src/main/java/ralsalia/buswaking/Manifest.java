/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ralsalia.buswaking;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="ralsalia.buswaking.permission.C2D_MESSAGE";
  }
}
