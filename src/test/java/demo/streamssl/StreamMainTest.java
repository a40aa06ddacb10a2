package demo.streamssl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import demo.SslKeyStoreFixture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class StreamMainTest {

  /** J8: over SSL on two pipes, the client sends a number and the server answers its square. */
  @Test
  @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void serverAnswersTheSquare() {
    SslKeyStoreFixture.ensure();
    InputStream in = System.in;
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream("\n".getBytes()));
    System.setOut(new PrintStream(buf, true));
    try {
      StreamMain.main(new String[0]);
    } finally {
      System.setIn(in);
      System.setOut(old);
    }
    String out = buf.toString();
    Matcher m = Pattern.compile("Sending (\\d+)\\.\\.\\.[\\s\\S]*Server responded: (\\d+) squared is (\\d+)")
      .matcher(out);
    assertTrue(m.find(), out);
    long n = Long.parseLong(m.group(1));
    assertEquals(n, Long.parseLong(m.group(2)));
    assertEquals(n * n, Long.parseLong(m.group(3)));
  }
}
