// Stand-in for the library API iaik.security.ssl.CipherSuiteList: an ordered list of cipher
// suites, empty or one of the predefined groups taken from JSSE.
package iaik.security.ssl;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of cipher suites.
 */
public class CipherSuiteList {

  private final List<CipherSuite> suites = new ArrayList<>();

  /**
   * Creates an empty list.
   */
  public CipherSuiteList() {
  }

  /**
   * Creates a list holding a predefined group of suites: 0 none, 1 the suites JSSE enables by
   * default, 2 the legacy suites (JSSE names starting "SSL_"), 3 all suites JSSE implements.
   *
   * @param group the group
   */
  public CipherSuiteList(int group) {
    if (group < 0 || group > 3) {
      throw new IllegalArgumentException("No such group of cipher suites: " + group);
    }
    if (group > 0) {
      for (String s : SSLContext.jsseSuites(group != 1)) {
        if (group != 2 || s.startsWith("SSL_")) {
          suites.add(new CipherSuite(s));
        }
      }
    }
  }

  /**
   * Appends the given suites that the list does not hold yet.
   *
   * @param add the suites
   */
  public void add(CipherSuite[] add) {
    for (CipherSuite s : add) {
      if (!names().contains(s.getName())) {
        suites.add(s);
      }
    }
  }

  /**
   * Returns the suites of the list, in order.
   */
  public CipherSuite[] toArray() {
    return suites.toArray(new CipherSuite[0]);
  }

  /** The JSSE names of the suites, in order. */
  List<String> names() {
    List<String> names = new ArrayList<>();
    for (CipherSuite s : suites) {
      names.add(s.getName());
    }
    return names;
  }

  /** Keeps the suites that the context can use. */
  void retain(SSLContext context) {
    suites.removeIf(s -> !context.usable(s.getName()));
  }

  /**
   * Returns the names of the suites, comma separated, in brackets.
   */
  public String toString() {
    return names().toString();
  }
}
