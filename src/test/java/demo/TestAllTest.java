/*
 * Runs every TestAll demo with the IAIK provider installed, then checks the printed transcript for
 * failures and for the keystore message.
 */
package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iaik.security.provider.IAIK;

import java.io.File;

import org.junit.jupiter.api.Test;

class TestAllTest {

  @Test
  void runsEveryDemoMakingTheKeyStoreWhenAbsent() throws Exception {
    IAIK.addAsProvider(true);
    // This is read before the run because the missing-keystore message must appear exactly when
    // jce.keystore was absent, and the file must exist afterwards.
    boolean hadKeyStore = new File("jce.keystore").exists();
    String text = Console.run("", () -> new TestAll().start());
    assertEquals(!hadKeyStore, text.contains("Can't find 'jce.keystore'!"));
    assertTrue(new File("jce.keystore").exists());
    assertFalse(text.contains("NOT OK"), text);
    // the last demo, X509, ends with its certificate verified
    assertTrue(text.trim().endsWith("certificate signature verified: OK!"), text);
  }
}
