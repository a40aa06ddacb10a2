/*
 * Checks that TestSignature prints exactly three verification lines, creating jce.keystore first
 * if it is absent.
 */
package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iaik.security.provider.IAIK;

import java.io.File;

import org.junit.jupiter.api.Test;

class TestSignatureTest {

  @Test
  void signaturesWithKeysFromTheKeyStoreVerify() throws Exception {
    IAIK.addAsProvider(true);
    if (!new File("jce.keystore").exists()) {
      demo.keystore.SetupKeyStore.start();
    }
    String out = Console.run("", () -> new TestSignature().start());
    // Line separators are turned into \n so the exact comparison holds on any platform.
    assertEquals("verify RSA/MD5: OK!\nverify RSA/SHA: OK!\nverify DSA: OK!\n",
                 out.replace(System.lineSeparator(), "\n"));
  }
}
