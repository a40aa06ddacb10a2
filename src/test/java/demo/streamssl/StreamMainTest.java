/*
 * Runs StreamMain with one empty answer line on standard input and parses its transcript to check
 * the server's reply.
 */
package demo.streamssl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import demo.Console;
import demo.SslKeyStoreFixture;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class StreamMainTest {

  /** Over SSL on two pipes, the client sends a number and the server answers its square. */
  @Test
  @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void serverAnswersTheSquare() throws Exception {
    SslKeyStoreFixture.ensure();
    String out = Console.run("\n", () -> StreamMain.main(new String[0]));
    // [\s\S]* spans line breaks, so the reply may appear any number of lines after the number
    // sent.
    Matcher m = Pattern.compile("Sending (\\d+)\\.\\.\\.[\\s\\S]*Server responded: (\\d+) squared is (\\d+)")
      .matcher(out);
    assertTrue(m.find(), out);
    long n = Long.parseLong(m.group(1));
    // The number must come back unchanged with its square computed as a long; for example, 12 must
    // give 144.
    assertEquals(n, Long.parseLong(m.group(2)));
    assertEquals(n * n, Long.parseLong(m.group(3)));
  }
}
