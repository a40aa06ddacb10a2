package demo.pkcs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.cms.CMSSignedDataParser;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;

/**
 * This demo makes PKCS#7 SignedData in streaming mode, writing the content
 * through the generator's stream, and verifies it while reading the content
 * from the parser's stream.
 */
public class PKCS7Stream {

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      CMSSignedDataStreamGenerator generator = new CMSSignedDataStreamGenerator();
      SignedDataDemo.addSigner(generator);
      ByteArrayOutputStream encoded = new ByteArrayOutputStream();
      try (OutputStream out = generator.open(encoded, true)) {
        // the content goes through in pieces, as from a file
        for (int i = 0; i < SignedDataDemo.CONTENT.length; i += 8) {
          out.write(SignedDataDemo.CONTENT, i, Math.min(8, SignedDataDemo.CONTENT.length - i));
        }
      }
      System.out.println("streamed SignedData: " + encoded.size() + " bytes");

      CMSSignedDataParser parser = new CMSSignedDataParser(SignedDataDemo.digests(),
          new ByteArrayInputStream(encoded.toByteArray()));
      byte[] content;
      try (InputStream in = parser.getSignedContent().getContentStream()) {
        // the content must be read before the signers can be verified
        content = in.readAllBytes();
      }
      SignedDataDemo.verify(content, parser.getSignerInfos(), parser.getCertificates());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
