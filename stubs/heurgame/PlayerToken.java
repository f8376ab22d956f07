package heurgame;

/**
 * Stand-in for the player token of the heurgame framework, which can't be had: a player's name
 * and address. Tokens are compared by identity.
 */
public class PlayerToken {
  private String name;
  private String origin;

  public PlayerToken(String name, String origin) {
    this.name = name;
    this.origin = origin;
  }

  public String getName() {
    return name;
  }

  public String getOrigin() {
    return origin;
  }
}
