package demo.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class TestRandomTest {

  /** J3 as TestAll runs it: all three generators pass the FIPS 140 tests. */
  @Test
  void allGeneratorsPass() {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      new TestRandom().start();
    } finally {
      System.setOut(out);
    }
    String printed = buf.toString();
    for (String g : new String[] {"AnsiRandom", "SHA1Random", "MD5Random"})
      assertTrue(printed.contains("Overall test result for " + g + ": true"), printed);
  }
}
