package demo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Runs a demo with the given answers on standard input and returns what it printed.
 */
public final class Console {

  /** The demo code to run. */
  public interface Demo {
    void run() throws Exception;
  }

  /**
   * Runs the demo with <code>input</code> on System.in; returns what it wrote to System.out.
   */
  public static synchronized String run(String input, Demo demo) throws Exception {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(input.getBytes()));
    System.setOut(new PrintStream(buf, true));
    try {
      demo.run();
    } finally {
      System.setIn(in);
      System.setOut(out);
    }
    return buf.toString();
  }
}
