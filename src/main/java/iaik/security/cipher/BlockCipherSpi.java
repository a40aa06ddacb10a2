/*
 * Adapts a single-block cipher to the JCE Cipher API. Bytes that do not fill a block wait in
 * pending between update calls, run encrypts or decrypts whole blocks, and only the final call
 * adds or strips PKCS#5 padding and demands a block multiple. Init sets up the block cipher before
 * recording opmode and key, which doFinal reuses to re-initialize the cipher for the next message.
 */
package iaik.security.cipher;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

/**
 * The JCE cipher that drives a {@link CipherBase} (here MARS): modes ECB (the default) and CBC,
 * paddings PKCS5Padding (the default) and NoPadding. In CBC an encryption without parameters
 * gets a random IV, read back with getIV or getParameters.
 */
public class BlockCipherSpi extends CipherSpi {

  private final CipherBase cipher = new MarsCipher();
  private final int blockSize = cipher.getBlockSize();
  private boolean padding = true;
  private boolean encrypt;
  private int opmode;
  private Key key;
  private byte[] pending = new byte[0]; // input not yet processed

  /**
   * Creates a MARS cipher in ECB mode with PKCS5Padding.
   */
  public BlockCipherSpi() {
    cipher.setMode(1, 0);
  }

  protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
    // Any other name maps to 0, which is neither of the two modes setMode knows.
    int m = mode.equalsIgnoreCase("ECB") ? 1 : mode.equalsIgnoreCase("CBC") ? 2 : 0;
    if (!cipher.setMode(m, 0)) {
      throw new NoSuchAlgorithmException("Mode not supported: " + mode);
    }
  }

  protected void engineSetPadding(String pad) throws NoSuchPaddingException {
    if (pad.equalsIgnoreCase("NoPadding")) {
      padding = false;
    } else if (pad.equalsIgnoreCase("PKCS5Padding")) {
      padding = true;
    } else {
      throw new NoSuchPaddingException("Padding not supported: " + pad);
    }
  }

  protected int engineGetBlockSize() {
    return blockSize;
  }

  protected int engineGetOutputSize(int inputLen) {
    int total = pending.length + inputLen;
    // Encrypting with padding rounds up to the next whole block and always adds one: with 16-byte
    // blocks, 20 bytes give 32 and 32 give 48. Otherwise the buffered plus new bytes form the
    // bound.
    return encrypt && padding ? total / blockSize * blockSize + blockSize : total;
  }

  protected byte[] engineGetIV() {
    byte[] iv = cipher.engineGetIV();
    // A clone, so the caller cannot alter the array the cipher holds.
    return iv == null ? null : iv.clone();
  }

  protected AlgorithmParameters engineGetParameters() {
    byte[] iv = cipher.engineGetIV();
    // ECB has no IV, so there are no parameters to report.
    if (iv == null) {
      return null;
    }
    try {
      AlgorithmParameters params = AlgorithmParameters.getInstance("MARS");
      params.init(new IvParameterSpec(iv));
      return params;
    } catch (GeneralSecurityException e) {
      throw new ProviderException(e);
    }
  }

  protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
    try {
      // Passes null parameters; this overload may only throw InvalidKeyException, so a parameter
      // error is rethrown as one.
      engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
    } catch (InvalidAlgorithmParameterException e) {
      throw new InvalidKeyException(e.getMessage());
    }
  }

  protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params,
                            SecureRandom random)
      throws InvalidKeyException, InvalidAlgorithmParameterException {
    cipher.engineInit(opmode, key, params, random);
    // Set only after the cipher accepted the key, so a failed init keeps the previous opmode and
    // key.
    this.opmode = opmode;
    this.key = key;
    encrypt = opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.WRAP_MODE;
    // Drops bytes buffered by an earlier, unfinished operation.
    pending = new byte[0];
  }

  protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
      throws InvalidKeyException, InvalidAlgorithmParameterException {
    try {
      // Only an IvParameterSpec is extracted; parameters of another kind surface as
      // InvalidAlgorithmParameterException.
      engineInit(opmode, key,
          params == null ? null : params.getParameterSpec(IvParameterSpec.class), random);
    } catch (InvalidParameterSpecException e) {
      throw new InvalidAlgorithmParameterException(e);
    }
  }

  protected byte[] engineUpdate(byte[] input, int offset, int len) {
    try {
      return run(input, offset, len, false);
    } catch (GeneralSecurityException e) {
      throw new ProviderException(e); // only the final call pads or checks lengths
    }
  }

  protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outOffset)
      throws ShortBufferException {
    return copy(engineUpdate(input, offset, len), output, outOffset);
  }

  protected byte[] engineDoFinal(byte[] input, int offset, int len)
      throws IllegalBlockSizeException, BadPaddingException {
    byte[] out = run(input, offset, len, true);
    try {
      // back to the state after init, so that CBC starts again from the IV
      cipher.engineInit(opmode, key, cipher.mode == 2 ? new IvParameterSpec(cipher.engineGetIV())
          : null, null);
    } catch (GeneralSecurityException e) {
      throw new ProviderException(e);
    }
    return out;
  }

  protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outOffset)
      throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
    return copy(engineDoFinal(input, offset, len), output, outOffset);
  }

  private static int copy(byte[] data, byte[] output, int outOffset) throws ShortBufferException {
    if (output.length - outOffset < data.length) {
      throw new ShortBufferException("Output buffer too short!");
    }
    System.arraycopy(data, 0, output, outOffset, data.length);
    return data.length;
  }

  /**
   * Processes the pending bytes and the input in whole blocks. When decrypting with padding the
   * last block waits for the final call, which pads (encrypting) or removes the padding.
   */
  private byte[] run(byte[] input, int offset, int len, boolean last)
      throws IllegalBlockSizeException, BadPaddingException {
    int total = pending.length + len;
    // With 16-byte blocks, 5 pending plus 20 new bytes give a total of 25 and padLen 16 - 9 = 7,
    // so data is 32 bytes ending in seven bytes of value 7. A total of 32 gets a full extra block
    // of sixteen 16s.
    int padLen = last && encrypt && padding ? blockSize - total % blockSize : 0;
    byte[] data = Arrays.copyOf(pending, total + padLen);
    if (len > 0) {
      System.arraycopy(input, offset, data, pending.length, len);
    }
    Arrays.fill(data, total, data.length, (byte) padLen);

    int n = data.length / blockSize * blockSize;
    // When decrypting with padding, a non-final call holds back the last complete block if data
    // ends on a block boundary, because that block may carry the padding: 32 bytes give n = 16,
    // and 16 stay pending.
    if (!last && !encrypt && padding && n == data.length && n > 0) {
      n -= blockSize;
    }
    // Without padding, or when decrypting, the final call must end on a block boundary; encrypting
    // with padding always does.
    if (last && n != data.length) {
      throw new IllegalBlockSizeException("Input length must be a multiple of " + blockSize + "!");
    }
    byte[] out = new byte[n];
    for (int i = 0; i < n; i += blockSize) {
      if (encrypt) {
        cipher.encryptBlock(data, i, blockSize, out, i);
      } else {
        cipher.decryptBlock(data, i, blockSize, out, i);
      }
    }
    // Bytes past n wait for the next call; after a final call that reaches this line, nothing is
    // left.
    pending = Arrays.copyOfRange(data, n, data.length);

    if (last && !encrypt && padding) {
      // The last plaintext byte gives the pad length, and an empty result reads as 0 and fails the
      // range check. For example, a final byte of 7 requires the last seven bytes all to be 7 and
      // returns n - 7 bytes.
      int pad = n == 0 ? 0 : out[n - 1] & 0xff;
      if (pad < 1 || pad > blockSize) {
        throw new BadPaddingException("Wrong padding!");
      }
      for (int i = n - pad; i < n; i++) {
        if (out[i] != pad) {
          throw new BadPaddingException("Wrong padding!");
        }
      }
      return Arrays.copyOf(out, n - pad);
    }
    return out;
  }
}
