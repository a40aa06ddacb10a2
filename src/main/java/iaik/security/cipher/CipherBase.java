package iaik.security.cipher;

import iaik.utils.CriticalObject;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * The base of the block ciphers: a cipher processes one block at a time in the mode chosen by
 * {@link #setMode}; {@link BlockCipherSpi} does buffering and padding around it.
 */
abstract class CipherBase implements CriticalObject {

  /**
   * The mode chosen by setMode: 1 for ECB, 2 for CBC.
   */
  int mode;

  /**
   * Chooses the mode (1 ECB, 2 CBC); returns false if the mode is not supported.
   */
  abstract boolean setMode(int mode, int variant);

  /**
   * Initializes the cipher for the Cipher opmode with the key and, in CBC, the IV.
   */
  abstract void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
      throws InvalidAlgorithmParameterException, InvalidKeyException;

  /**
   * Returns the IV in use, or null if the mode has none.
   */
  abstract byte[] engineGetIV();

  /**
   * Returns the block size in bytes.
   */
  abstract int getBlockSize();

  /**
   * Encrypts the block at in[i_offset] into out[o_offset].
   */
  abstract void encryptBlock(byte[] in, int i_offset, int i_len, byte[] out, int o_offset);

  /**
   * Decrypts the block at in[i_offset] into out[o_offset].
   */
  abstract void decryptBlock(byte[] in, int i_offset, int i_len, byte[] out, int o_offset);

  /**
   * Returns the IV of an IvParameterSpec, or a random one when encrypting without parameters.
   *
   * @param opmode the Cipher opmode
   * @param params an IvParameterSpec or null
   * @param random the source of a new IV; null takes a new SecureRandom
   * @param length the IV length in bytes
   * @return the IV
   * @throws InvalidAlgorithmParameterException if params is not an IvParameterSpec of that length,
   *         or it is missing when decrypting
   */
  byte[] createIv(int opmode, AlgorithmParameterSpec params, SecureRandom random, int length)
      throws InvalidAlgorithmParameterException {
    if (params instanceof IvParameterSpec) {
      byte[] iv = ((IvParameterSpec) params).getIV();
      if (iv.length != length) {
        throw new InvalidAlgorithmParameterException("IV must be " + length + " bytes long!");
      }
      return iv;
    }
    if (params != null) {
      throw new InvalidAlgorithmParameterException("IvParameterSpec expected!");
    }
    if (opmode == Cipher.DECRYPT_MODE || opmode == Cipher.UNWRAP_MODE) {
      throw new InvalidAlgorithmParameterException("IV required for decryption!");
    }
    byte[] iv = new byte[length];
    (random != null ? random : new SecureRandom()).nextBytes(iv);
    return iv;
  }
}
