/*
 * Checks MARS from the IAIK provider through javax.crypto.Cipher. It covers ECB known answers in
 * both directions, a padded CBC round trip split across update and doFinal, and refusal of a
 * 15-byte key.
 */
package iaik.security.cipher;

import static org.junit.jupiter.api.Assertions.*;

import iaik.security.provider.IAIK;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MarsCipherTest {

  private static final HexFormat HEX = HexFormat.of().withUpperCase();

  @BeforeAll
  static void provider() {
    IAIK.addAsProvider(true);
  }

  private static SecretKeySpec key(byte[] k) {
    return new SecretKeySpec(k, "MARS");
  }

  @Test
  void ecbGivesTheKnownAnswers() throws Exception {
    String plain = "00112233445566778899AABBCCDDEEFF";
    String[][] cases = {
        {"00000000000000000000000000000000", "00000000000000000000000000000000",
            "3251B3DEDE96C2836B9E063938244C99"},
        {"000102030405060708090A0B0C0D0E0F", plain, "672DB14C7714FD2477CA8499B0808FF7"},
        {"00A5C20211FF2E81DCC2DF62AD19189258B82B388B74171818191A1B1C1D1E1F", plain,
            "FC7E7CA35ED9FE729635CBDF078C8F1C"}};
    Cipher c = Cipher.getInstance("MARS/ECB/NoPadding", "IAIK");
    // Each vector is checked both ways: encrypting the plaintext must give the ciphertext, and
    // decrypting that must give the plaintext back.
    for (String[] t : cases) {
      c.init(Cipher.ENCRYPT_MODE, key(HEX.parseHex(t[0])));
      assertEquals(t[2], HEX.formatHex(c.doFinal(HEX.parseHex(t[1]))));
      c.init(Cipher.DECRYPT_MODE, key(HEX.parseHex(t[0])));
      assertEquals(t[1], HEX.formatHex(c.doFinal(HEX.parseHex(t[2]))));
    }
  }

  @Test
  void cbcWithPaddingRoundTrips() throws Exception {
    SecretKeySpec k = key(HEX.parseHex("00A5C20211FF2E81DCC2DF62AD19189258B82B388B741718"));
    byte[] msg = new byte[50]; // three equal blocks and two bytes
    Arrays.fill(msg, (byte) 7);
    Cipher enc = Cipher.getInstance("MARS/CBC/PKCS5Padding", "IAIK");
    enc.init(Cipher.ENCRYPT_MODE, k); // random IV
    byte[] ct = enc.doFinal(msg);
    // PKCS5 pads 50 bytes up to the next multiple of 16, so 50 + 14 = 64 bytes.
    assertEquals(64, ct.length);
    // The first two plaintext blocks are identical, so different ciphertext blocks show that
    // chaining is in effect.
    assertFalse(Arrays.equals(Arrays.copyOf(ct, 16), Arrays.copyOfRange(ct, 16, 32)));
    assertArrayEquals(ct, enc.doFinal(msg)); // doFinal starts again from the IV

    Cipher dec = Cipher.getInstance("MARS/CBC/PKCS5Padding", "IAIK");
    // A CBC decryptor given no parameters is refused with InvalidKeyException, so the IV must come
    // from enc.getParameters().
    assertThrows(InvalidKeyException.class, () -> dec.init(Cipher.DECRYPT_MODE, k));
    dec.init(Cipher.DECRYPT_MODE, k, enc.getParameters());
    // 21 bytes are one full 16-byte block plus 5. The full block can be released because more
    // input follows it, while the 5 bytes are buffered.
    byte[] head = dec.update(ct, 0, 21);
    byte[] tail = dec.doFinal(ct, 21, ct.length - 21);
    assertEquals(16, head.length); // the last whole block waits for the padding check
    byte[] back = Arrays.copyOf(head, head.length + tail.length);
    System.arraycopy(tail, 0, back, head.length, tail.length);
    assertArrayEquals(msg, back);
  }

  @Test
  void refusesKeyNotAWholeNumberOfWords() throws Exception {
    Cipher c = Cipher.getInstance("MARS/ECB/NoPadding", "IAIK");
    assertThrows(InvalidKeyException.class, () -> c.init(Cipher.ENCRYPT_MODE, key(new byte[15])));
  }
}
