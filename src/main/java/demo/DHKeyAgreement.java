package demo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;

/**
 * This demo lets two parties agree on a secret with Diffie-Hellman and
 * checks that both get the same secret.
 */
public class DHKeyAgreement {

  private static byte[] secret(KeyPair own, PublicKey other) throws Exception {
    KeyAgreement agreement = KeyAgreement.getInstance("DH", "IAIK");
    agreement.init(own.getPrivate());
    agreement.doPhase(other, true);
    return agreement.generateSecret();
  }

  /**
   * Starts the demo.
   */
  public void start() {
    boolean ok;
    try {
      System.out.println("Generating DH key pairs...");
      KeyPairGenerator gen = KeyPairGenerator.getInstance("DH", "IAIK");
      gen.initialize(1024);
      KeyPair alice = gen.generateKeyPair();
      // Bob uses the parameters (prime and base) of Alice
      gen.initialize(((DHPublicKey)alice.getPublic()).getParams());
      KeyPair bob = gen.generateKeyPair();

      ok = Arrays.equals(secret(alice, bob.getPublic()), secret(bob, alice.getPublic()));
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException();
    }
    System.out.println("DH key agreement, both secrets equal: " + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException("DH key agreement failed");
    }
  }
}
