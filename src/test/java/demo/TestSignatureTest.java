package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iaik.security.provider.IAIK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestSignatureTest {

  @Test
  void signaturesWithKeysFromTheKeyStoreVerify() {
    IAIK.addAsProvider(true);
    if (!new File("jce.keystore").exists()) {
      demo.keystore.SetupKeyStore.start();
    }
    PrintStream console = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      new TestSignature().start();
    } finally {
      System.setOut(console);
    }
    assertEquals("verify RSA/MD5: OK!\nverify RSA/SHA: OK!\nverify DSA: OK!\n",
                 out.toString().replace(System.lineSeparator(), "\n"));
  }
}
