/*
 * Implements the MARS block cipher on 16-byte blocks, each read as four little-endian 32-bit
 * words, either one block at a time or chained in CBC mode. setMode picks the mode first.
 * engineInit then loads the IV into the chaining words and expands the raw key into 40 round keys.
 * After that, encryptBlock and decryptBlock pack bytes into blockBuffer, run encryptRounds or
 * decryptRounds in place through the aliased state array, and unpack the result.
 * destroyCriticalData wipes the round keys.
 */
package iaik.security.cipher;

import iaik.utils.CriticalObject;
import iaik.utils.CryptoUtils;
import iaik.utils.Util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * This class implements the MARS block cipher.
 */

class MarsCipher extends CipherBase {

  /**
   * Refers to the same array as blockBuffer, set in the constructor, so the round routines read
   * and write words 0..3 of blockBuffer in place.
   */
  private final int[] state;
  /**
   * Words 0..3 are added before the rounds, pairs 4..35 feed the 16 keyed rounds, and words 36..39
   * are subtracted at the end.
   */
  private int[] roundKeys;

  private int[] blockBuffer = new int[8]; // in/out block; words 4..7 keep the ciphertext in CBC decryption

  /**
   * Set only in CBC mode and returned by engineGetIV; it is null otherwise.
   */
  private byte[] iv_;

  /**
   * The chaining words used in CBC mode.
   */
  private int cw0, cw1, cw2, cw3;


  /**
   * sbox has 512 entries, indexed with 9 bits in the key schedule and mkmix; the round mixing
   * indexes sbox0 and sbox1 with single bytes.
   */
  static private final int[] sbox, sbox0, sbox1;


  /**
   * The constants used in the key schedule
   */
  static final private int[] maskConstants = {-1532439173, 1532827963, -928501605, 1945741688};


  static {

    // The 512 entry substitution box used in the key schedule and the
    // encrypt/decrypt routines. Indexed with 8 bits, sbox0 gives its lower
    // half; sbox1 holds its upper half.
    sbox = Util.decodeIntArray("CdDEeSjI/+CEqmw5na1yh33/m+PUJoNhyW2h1Hl0zJOF0FguKktXBRyhamLDvSedDx8l5VFgNy/GlcH7TX/x5K5fa/QNcu5G/yPeirHPjoPxSQLiPpgeQov1PrZ/S/isg2MfgyWXAgV2r+eEOnkx1E+EZFBcZMP2IQpfGMaYaiYo9OgmOmCoHNNApmR+qCDEUmaHxX7d0SsyoR0dnJ7whoD26DGrbwStVvubU4suCVy2hVau0iULDSlKdyHiH7JTrhNnSegqroaTNlEEmUBKZninhNy2m6hLBARnkyPbXB5GyuHWL+KBNFoiOUIYY81bwZDG4wffuEZuuIgWLQ3MSqTMrlk3mGcNy/qUk09IHUXq/Iyo2xEp1rBEniAPVAf7YWfZqNH0V2NNqpbDO+xZWKuroBS2zNIBONYnnwJoIhWPN2zVCSwjfr/FZZMyiJ0shUs+lQW7m0N9zV3NoC6SbPrlJ+U2ocMwNBLhrvJX9GI8Tx1xMKLoCWjl9VGcYbpEXe0KuHXOCciWVPk+aYwMyiQ8s+QrBiuXDzuNngDgUN/8XWFm41+SiMB5VQ0Fka7ojlMedHX+NXgvbYKa9gshrpXo641mmUhrkB19m/1tbjEQkKzv4GcN2Nqy5pLNbUNl5Tk1FDrzRfBiQfxNRg2jo3vPNymL8dHgFKrAcBWH7VU6/X0+0vKeASmp0fbvsQxTzzuHD7QUk1xmRGXtAkrKx1mnRMEdKTan3FgKps9XTKgECnoQbNgYB4qYvkyszqBjwz6StdHg4D2zIlF+IJK9EzhrLEpS6N1YWGVt+1CCA3FBgRiW4zfvftOfsRnJfw32aP6gG6FQpuVVJYli62/0G9fJzXqmGc2evPCVdiZywHPwA/s8SrelCxSEEmpIe6mxpk/JxvaVfUk4sGp13YBfzWPQlM/1HJmeGqTTQ7hJUpTOn46Zv/zXcMfCdcw3hFOneyG+Mzl/Qb1OlNExkswfmFkV6lGZ+GG3yZgKiB10/V+wpJX4YU3u0LV3jupZQXkt+pDB+DP4JLTEllNyP/bVUEyl/sCGMOlkWz+71n2iakiyAyMaBCl1FC1jkwYusTFJFqRSclMkWaCOX0hy+WbH2QcSjcANRNtir8jVLQYxYTHYOOfOG8QdADoujA/qg4N+uYRzfRO6SJHE+LlJptass6IVzc6DWYOLa9GqMfV53VIhuT+T9RdngRh9/d7pSut2Kzj9VEMd4dqrOUglmtMEj9/qMqpllHPjYj94Y/M0bFmrOraFM0apC2tWRD7G3gH4jUIfwJsO0QyI8aHpVMHwKX3q1XuNe6QmTPUXilUafMoaml8I/NZRuSVgUYLhH8bDtv2WdjN7MCe3yOsUnl/QMGtX41StkTz3fhZojViHKmksL8ff44nMxjBzjfEIJKc04Xl6i6So1XtbXRk7yKgwm3P5qXhzOY0yD1lXPunfKwPopbbIhI0HBJjfk8JyCh3DaE8lmpQ7qEimNwFShjteo9F7l4ttm1jvCnAN1Kc9Nr+OaggphpW8FONbNEeTOsVoiJSwIi9RHCfd+8w8AGZithF8g/5OErQUwrynZjov7BD0ViQgVXkuKkb12FfO2iXOw2AdO2wAq0bvrJwos8NQR2Ed/uMlfDIH/dWEgjsU2E8jvstkoHXzowiPjq0HrfFYd5aUPPrKvz3AlzDN92eZadpE6e0shUwSNZNfoy8FfZ9pBiT4HLC6/XsNvcaBDyO7+pKaGm2WmhdnQpebdKx9BQEOZcSGo9lj+Qe1oNAEK9MVjX0DKHqCVbuoNm8JbtwzIZFqe3e1a4aVFiL5psXmUIzqF9HNjGK8o9Y0MzWKaP0Pm5081qopW/4zOErAAHOOzWfrL+LrbcKXM4sCBsnyRkGc8a0rg8BFNyPxistbMIkWC+rXXUlGVjX4p0seTmyeAAOZvWdGaIC0F0gxrPQjssqBWrNaY5XnMCpnxYvbRGsQj4+kECI+2pK4tIt/ONDuqycB1AJi1BWvIkows9iKuviyw6/a9+9wzJfTt+lhS2wrrr/0cPaHzzhskVbOCS7lAeh9pmzpHmq7e8yEx5IsIJ07cf0GDkHG11kPFU4Du0cYPBmOY+6yQC3b9JptXLpUkjdQr/nhQjZ4OBYrWXJscoG2Z2C7KSbBSKDODabASW2tQ1B7cY1Jap3wV69Esb3mBUNW3N587TXVGhOLYgiMyTWDAxHJbvyiaG+G7I53y2hj4da4yA+XeHnEkf0bTGfycmmNfV42jDH32V4uodNJP9zZQz6JbxVSS8TKeqbRuvSlqW3MC++LRqFp/ad030C3TiCIBJp1ZgcDjofIICEeRIt61L/GQD81GEjjbYC9sDgeYokcZD0hB78E1vghCSyM9kTziQd4QE57eK24osUtU0IVer6iJT4ue/P0roD1lPmVMZTnd+uS7bOBaTDajZM2v0R0afJtlIPub67VcTcSNd5CX3O05Z9Dfb4tTi03sYVJ3JpjmMOdmBMByaI4mxu/DBhYjaQhwbp6o4ZcceCFWDxc/Kp9I5ykApfZ3dfcKDBLN4ArdCirVK7uA0dLP7uFaS8vCBNOV4422eC/rotfz+25Ps8rJySOFw6x733Ff9Yedg8WsRNmAYZOG5vX6nMZOrhxvc+k12/jG9eCDb60aau5YGFTcPhd/7B+N9ow0PvryXe2C5i0DzpND+bfT8JrFZzyKsKY1uIreO9qYalKwKtWEYcU7qDw3w1BZBmvcO4=");

    // Shares the array with sbox, so an 8-bit index only reaches its first 256 entries.
    sbox0 = sbox;
    sbox1 = new int[256];
    // Copies entries 256..511 so that a byte index into sbox1 reads the upper half.
    CryptoUtils.copyBlock(sbox, 256, sbox1, 0, 256);
  }

  /**
   * Expands key. Fills array 'roundKeys'
   *
   * @param key The key to expand into `roundKeys`
   */
  private void expandKey(byte[] key) {
    // engineInit allows only multiples of 4 bytes from 16 to 156, so n is a word count from 4 to
    // 39.
    int n = key.length >> 2;
    int temp1, temp2;

    int[] tk = new int[n];
    CryptoUtils.squashBytesToIntsLE(key, 0, tk, 0, n);

    int[] t = new int[7 + 4 * 10];

    // perform linear transformation on key
    for (int i = 0; i <= 6; i++) {
      t[i] = sbox[i];
    }

    // Fills t[7..45]: each word rotates t[i-7]^t[i-2] left by 3, then xors in a key word taken
    // cyclically and its index. For example, with n=4 and i=12 it uses tk[1] and xors 5.
    for (int i = 7; i < 7 + 4 * 10 - 1; i++) {
      temp1 = t[i - 7] ^ t[i - 2];
      temp2 = rotateLeft(temp1, 3);
      t[i] = temp2 ^ tk[((i - 7) % n)] ^ (i - 7);
    }
    // compute linear masks
    t[46] = n;
    // t[46] holds the key word count. Each of the seven passes updates t[8..46] from their
    // predecessors through sbox with 9 low bits, then wraps so t[7] is stirred from t[46]. In
    // effect t[7..46] is treated as a ring.
    for (int j = 0; j < 7; j++) {
      for (int i = 8; i <= 7 + 4 * 10 - 1; i++) {
        temp1 = t[i] + sbox[t[i - 1] & 511];
        t[i] = rotateLeft(temp1, 9);
      }
      temp1 = t[7] + sbox[t[46] & 511];
      t[7] = rotateLeft(temp1, 9);
    }

    for (int i = 0; i <= 4 * 10 - 1; i++) {
      // Because 7 and 40 share no factor, i*7%40 hits every index 0..39 exactly once. For example,
      // i=1 goes to 7 and i=6 goes to 2.
      roundKeys[i * 7 % 40] = t[7 + i];
    }
    // fix the multiplication keys
    for (int i = 5; i <= 38 - 3; i += 2) {
      int j = roundKeys[i] & 3;
      int w = roundKeys[i] | 3;

      int z = rotateLeft(maskConstants[j], roundKeys[i + 3]);
      int m = computeMask(w);

      roundKeys[i] = w ^ (z & m);
    }

    // Wipes the key words and the temporary schedule once the round keys are filled.
    CriticalObject.destroy(tk);
    CriticalObject.destroy(t);
  }

  /**
   * Mode 2 is CBC and mode 1 runs blocks independently; any other value stores 0 and returns
   * false. This must come before engineInit, which reads mode to decide whether to load an IV.
   */
  boolean setMode(final int mode_, final int variant) {
    switch (mode_) {
      case 2: // CBC
      case 1:
        this.mode = mode_;
        return true;
      default:
        this.mode = 0;
        return false;
    }
  }

  /**
   * Rotates value left by n positions.
   */
  private static final int rotateLeft(final int value, final int n) {
    // The count is masked to 0..31. When it is 0, Java masks the shift of >>> 32 to 0, so the
    // result is value unchanged.
    final int sh = n & 0x1f;
    return (value << sh) | (value >>> (32 - sh));
  }

  /**
   * Rotates value right by n positions.
   */
  private static final int rotateRight(final int value, final int n) {
    final int sh = n & 0x1f;
    return (value >>> sh) | (value << (32 - sh));
  }

  /**
   * This computes the linear masks in the key schedule
   */
  private static final int computeMask(final int w) {
    // Slides a 10-bit window (1023 shifted) over 23 positions and adds a window to m only when it
    // is all ones or all zeros in w. It then keeps only bits equal to both neighbours and clears
    // the two low bits.
    int m = 0;
    for (int j = 1023, i = 0; i < 23; ++i, j <<= 1) {
      if (((w & j) != 0) && (~w & j) != 0) {
        continue;
      }
      m |= j;
    }
    m &= ~(w ^ (w << 1)) & ~(w ^ (w >>> 1));
    return m & ~3;
  }

  /**
   * The keyed E-function: computes the three outputs for input m with the
   * round keys addKey and mulKey and returns them in t[0], t[1] and t[2].
   */
  private static void mkmix(int m, int addKey, int mulKey,
                            int[] t) {
    // M = m + first key
    int mm = m + addKey;
    // R = (m <<< 13) * second key
    int r = rotateLeft(m, 13) * mulKey;
    // L = S[M]
    int l = sbox[mm & 511];
    // The low five bits of r after this first rotation decide how far mm rotates. The second
    // rotation gives the final r, whose low bits rotate the S-box output.
    r = rotateLeft(r, 5);
    mm = rotateLeft(mm, r);
    l ^= r;
    r = rotateLeft(r, 5);

    // t[0] mixes the S-box value with the product, t[1] is the rotated key sum, and t[2] is the
    // rotated product.
    t[0] = rotateLeft(l ^ r, r);
    t[1] = mm;
    t[2] = r;
  }

  // =================== Cipher base implementation =======================

  public String getName() {
    // Reports the mode last stored by setMode.
    return this.mode == 2 ? "MARS in CBC mode" : "MARS";
  }

  protected void finalize() {
    destroyCriticalData();
  }

  void engineInit(int opmode, Key key, AlgorithmParameterSpec params,
                  SecureRandom rnd) throws InvalidAlgorithmParameterException, InvalidKeyException {
    // Only RAW keys are accepted, because the encoded bytes are used directly as key words.
    if (!key.getFormat().equals("RAW")) {
      throw new InvalidKeyException("Key must be RAW!");
    }

    // The IV's four little-endian words become the initial chaining words. blockBuffer words 0..3
    // are reused here only as scratch, since the next block overwrites them.
    if (this.mode == 2) {
      iv_ = createIv(opmode, params, rnd, 16);
      CryptoUtils.squashBytesToIntsLE(iv_, 0, blockBuffer, 0, 4);
      cw0 = blockBuffer[0];
      cw1 = blockBuffer[1];
      cw2 = blockBuffer[2];
      cw3 = blockBuffer[3];

    } else {
      iv_ = null;
    }

    byte[] keyBytes = key.getEncoded();
    int len = keyBytes.length;
    // Accepts 16 to 156 bytes in steps of 4. For example, 20 passes, while 18 and 160 fail.
    if (((len & 3) != 0) || (len < 16) || (len > 4 * 39)) {
      throw new InvalidKeyException("Key length in bits must be a " +
          "multiple of 32 and between 128 and 1248!");
    }
    expandKey(keyBytes);
    // The encoded key copy is wiped after expansion.
    CriticalObject.destroy(keyBytes);
  }

  byte[] engineGetIV() {
    return iv_;
  }

  int getBlockSize() {
    return 16;
  }

  void encryptBlock(final byte[] in, final int i_offset, final int i_len,
                    final byte[] out, final int o_offset) {
    CryptoUtils.squashBytesToIntsLE(in, i_offset, blockBuffer, 0, 4);

    // In CBC mode the block is xored with the previous ciphertext (at first the IV) before the
    // rounds, and the result becomes the next chaining value.
    if (this.mode == 2) {
      // for encryption: xor with iv
      blockBuffer[0] ^= cw0;
      blockBuffer[1] ^= cw1;
      blockBuffer[2] ^= cw2;
      blockBuffer[3] ^= cw3;

      encryptRounds();

      cw0 = blockBuffer[0];
      cw1 = blockBuffer[1];
      cw2 = blockBuffer[2];
      cw3 = blockBuffer[3];

    } else {
      encryptRounds();
    }
    CryptoUtils.spreadIntsToBytesLE(blockBuffer, 0, out, o_offset, 4);
  }

  private void encryptRounds() {

    int a = state[0];
    int b = state[1];
    int c = state[2];
    int d = state[3];

    /************ forward mixing ************/

    /* add key to data word */
    a += roundKeys[0];
    b += roundKeys[1];
    c += roundKeys[2];
    d += roundKeys[3];
    // Eight unkeyed rounds. The bytes of a drive S-box changes to b, c and d; a is rotated right
    // 24, and d or b is added in rounds 0,4 or 1,5. The words then shift so the next round uses
    // old b.
    for (int mix = 0; mix <= 7; ++mix) {
      /* lookup in S-boxes */
      b ^= sbox0[a & 255];
      b += sbox1[(a >>> 8) & 255];
      c += sbox0[(a >>> 16) & 255];
      d ^= sbox1[a >>> 24];

      /* perform round dependent operations */
      a = rotateRight(a, 24);
      if (mix == 0 || mix == 4) {
        a += d;
      } else if (mix == 1 || mix == 5) {
        a += b;
      }

      int t = a;
      a = b;
      b = c;
      c = d;
      d = t;
    }
    /************ keyed transformation ************/

    int[] ei = new int[3];
    // Sixteen keyed rounds use the key pair 2*mix+4 and 2*mix+5, so mix 0 uses 4,5 and mix 15 uses
    // 34,35. The first eight add to b and xor d, while the last eight swap those roles. The source
    // word rotated left 13 becomes d.
    for (int mix = 0; mix <= 15; mix++) {
      mkmix(a, roundKeys[mix + mix + 4], roundKeys[mix + mix + 5], ei);
      int t = rotateLeft(a, 13);
      c += ei[1];
      if (mix < 8) {
        b += ei[0];
        d ^= ei[2];
      } else {
        d += ei[0];
        b ^= ei[2];
      }

      /* rotate current values */
      a = b;
      b = c;
      c = d;
      d = t;
    }
    /************ backwards mixing ************/

    for (int mix = 0; mix <= 7; ++mix) {

      /* perform round dependent operations */
      if (mix == 2 || mix == 6) {
        // Mirrors the forward mixing but subtracts, in rounds 2,6 and 3,7, before the S-box
        // lookups, and rotates a left 24.
        a -= d;
      } else if (mix == 3 || mix == 7) {
        a -= b;
      }

      /* lookup in S-boxes */
      b ^= sbox1[a & 255];
      c -= sbox0[a >>> 24];
      d = (d - sbox1[(a >>> 16) & 255]) ^ sbox0[(a >>> 8) & 255];

      a = rotateLeft(a, 24);

      int t = a;
      a = b;
      b = c;
      c = d;
      d = t;
    }

    /* subtract key from data words */
    state[0] = a - roundKeys[36];
    // Subtracts the last four round keys as final whitening.
    state[1] = b - roundKeys[37];
    state[2] = c - roundKeys[38];
    state[3] = d - roundKeys[39];
  }

  /**
   * Destroys the expanded key.
   */
  public void destroyCriticalData() {
    // After this the cipher must be initialised again before use.
    CriticalObject.destroy(roundKeys);
  }

  /**
   * decrypts a set of bytes
   */
  void decryptBlock(final byte[] in, final int i_offset, final int i_len,
                    final byte[] out, final int o_offset) {
    CryptoUtils.squashBytesToIntsLE(in, i_offset, blockBuffer, 0, 4);

    if (this.mode == 2) {
      // Saves the incoming ciphertext in words 4..7, because decryptRounds overwrites words 0..3
      // in place. That ciphertext becomes the next chaining value.
      blockBuffer[4] = blockBuffer[0];
      blockBuffer[5] = blockBuffer[1];
      blockBuffer[6] = blockBuffer[2];
      blockBuffer[7] = blockBuffer[3];

      decryptRounds();

      // for decryption we must now xor with iv
      // and save the current cipher word as next iv
      blockBuffer[0] ^= cw0;
      blockBuffer[1] ^= cw1;
      blockBuffer[2] ^= cw2;
      blockBuffer[3] ^= cw3;
      cw0 = blockBuffer[4];
      cw1 = blockBuffer[5];
      cw2 = blockBuffer[6];
      cw3 = blockBuffer[7];

    } else {
      decryptRounds();
    }
    CryptoUtils.spreadIntsToBytesLE(blockBuffer, 0, out, o_offset, 4);
  }

  /**
   * Undoes the three phases of encryptRounds in reverse order. Each round first reverses the word
   * shift and then inverts the operations from last to first.
   */
  private void decryptRounds() {

    int a = state[0] + roundKeys[36];
    int b = state[1] + roundKeys[37];
    int c = state[2] + roundKeys[38];
    int d = state[3] + roundKeys[39];

    /* undo backwards mixing */
    {
      for (int mix = 7; mix >= 0; --mix) {
        int t = d;
        d = c;
        c = b;
        b = a;
        // Rotating right 24 restores a as it was before the encryption round rotated it left.
        a = rotateRight(t, 24);
        d = (d ^ sbox0[(a >>> 8) & 255]) + sbox1[(a >>> 16) & 255];
        c += sbox0[a >>> 24];
        b ^= sbox1[a & 255];
        if (mix == 2 || mix == 6) {
          a += d;
        } else if (mix == 3 || mix == 7) {
          a += b;
        }
      }
    }

    /* undo keyed transformation */
    {
      int[] eLi = new int[3];
      for (int mix = 15; mix >= 0; --mix) {
        int t = d;
        d = c;
        c = b;
        b = a;
        // Rotating right 13 recovers the original source word, so mkmix gets the same input and
        // keys as in encryption.
        a = rotateRight(t, 13);
        mkmix(a, roundKeys[mix + mix + 4], roundKeys[mix + mix + 5], eLi);
        c -= eLi[1];
        if (mix < 8) {
          b -= eLi[0];
          d ^= eLi[2];
        } else {
          d -= eLi[0];
          b ^= eLi[2];
        }
      }
    }

    /* undo forward mixing */
    {
      // The add of d or b is removed before a is rotated back. For b, encryption xored and then
      // added, so here it subtracts and then xors.
      for (int mix = 7; mix >= 0; --mix) {
        int t = d;
        d = c;
        c = b;
        b = a;
        if (mix == 0 || mix == 4) {
          t -= d;
        } else if (mix == 1 || mix == 5) {
          t -= b;
        }
        a = rotateLeft(t, 24);
        d ^= sbox1[a >>> 24];
        c -= sbox0[(a >>> 16) & 255];
        b = (b - sbox1[(a >>> 8) & 255]) ^ sbox0[a & 255];
      }
    }

    state[0] = a - roundKeys[0];
    state[1] = b - roundKeys[1];
    state[2] = c - roundKeys[2];
    state[3] = d - roundKeys[3];
  }

  MarsCipher() {
    // The blockBuffer initializer runs before this body, so state and blockBuffer refer to the
    // same eight-word array.
    state = blockBuffer;
    roundKeys = new int[40];
  }


}
