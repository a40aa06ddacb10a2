package demo.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import demo.Console;

import org.junit.jupiter.api.Test;

class TestRandomTest {

  /** TestRandom as TestAll runs it: all three generators pass the FIPS 140 tests. */
  @Test
  void allGeneratorsPass() throws Exception {
    String printed = Console.run("", () -> new TestRandom().start());
    for (String g : new String[] {"AnsiRandom", "SHA1Random", "MD5Random"})
      assertTrue(printed.contains("Overall test result for " + g + ": true"), printed);
  }
}
