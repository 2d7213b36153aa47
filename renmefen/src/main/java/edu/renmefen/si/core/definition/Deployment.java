/*
 * Keeps one process-wide privilege level in static state, plus a startup level that
 * setToStartupPrivilege restores. setMode picks the startup level from marker files in the working
 * directory; if neither file is found, it stays USER.
 */
package edu.renmefen.si.core.definition;

import java.io.File;

public class Deployment
{
  public enum Privilege {USER, OPERATOR, ADMIN, DEVELOPER}
  public static int USER = 0;
  public static int OPERATOR = 1;
  public static int ADMIN = 2;
  public static int DEVELOPER = 3;

  private static Privilege currentPrivilege = Privilege.USER;
  private static Privilege startupPrivilege = Privilege.USER;

  public static Privilege getPrivilege() {return currentPrivilege;}
  public static void setPrivilege(Privilege level) {currentPrivilege = level;}
  public static void setStartupPrivilege(Privilege level) {startupPrivilege = level; currentPrivilege = startupPrivilege;}
  public static void setToStartupPrivilege() {currentPrivilege = startupPrivilege;}
  /**
   * Ordinal comparison: OPERATOR (1) passes checks for USER and OPERATOR but fails ADMIN (2).
   */
  public static boolean hasPrivilege(Privilege privilege) {return privilege.ordinal() <= currentPrivilege.ordinal();}

  /**
   * Reads if file exist the mode of the application.
   */
  public static void setMode()
  {
    File file;

    // Check to see if you are a developer
    file = new File(".developer");

    // Checked before the operator file, so DEVELOPER wins if both exist; if neither exists,
    // nothing changes.
    if (file.exists()) {setStartupPrivilege(Privilege.DEVELOPER); return;}

    // Check to see if you are an operator
    file = new File(".operator");
    if (file.exists()) {setStartupPrivilege(Privilege.OPERATOR); return;}

  }

  public static boolean isDeveloper() {return (currentPrivilege == Privilege.DEVELOPER);}
}
