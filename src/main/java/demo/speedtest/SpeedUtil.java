/*
 * Wire helpers shared by the speed client and server. Each command or reply is an unsigned 32-bit
 * big-endian word written one byte at a time. A read that hits end of stream becomes an
 * EOFException.
 */
package demo.speedtest;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class SpeedUtil {
    // this message ends the session
    static final int CMD_QUIT = 1;

    // this message tells the server to receive a new server context
    static final int CMD_READ_CONTEXT = 2;

    // this message starts the server/client handshake
    static final int CMD_START_HANDSHAKE = 3;

    static final int CMD_RENEGOTIATE = 4;

    static final int CMD_SERVER_RECEIVE = 5;
    static final int CMD_SERVER_SEND = 6;
    static final int CMD_SERVER_ECHO = 7;
    // server handshake id
    static final int CMD_HELLO_SERVER = 0x83759426;
    // client handshake id
    static final int CMD_HELLO_CLIENT = 0x62495738;

    static final int RESPONSE_OK = 1;
    static final int RESPONSE_FATAL_ERROR = 2;

    static void writeUInt8(OutputStream out, int v)
            throws IOException {
        out.write((v & 0xFF));
    }

    static void writeUInt32(OutputStream out, int v)
            throws IOException {
        // Most significant byte first: 0x01020304 is written as 01 02 03 04; writeUInt8 keeps only
        // the low 8 bits of each shift.
        writeUInt8(out, v >> 24);
        writeUInt8(out, v >> 16);
        writeUInt8(out, v >> 8);
        writeUInt8(out, v);
    }

    static void writeOk(OutputStream out)
            throws IOException {
        writeUInt32(out, RESPONSE_OK);
    }

    static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ie) {
        }
    }

    static int readUInt8(InputStream in)
            throws IOException {
        int b = in.read();
        if (b == -1)
            throw new EOFException("Remote host closed connection.");
        return b;
    }

    static int readUInt32(InputStream in)
            throws IOException {
        // Rebuilds the word in the same byte order; values with the top bit set, such as
        // CMD_HELLO_SERVER, come back as the same negative int, so equality checks still match.
        int r = readUInt8(in) << 24;
        r |= readUInt8(in) << 16;
        r |= readUInt8(in) << 8;
        r |= readUInt8(in);
        return r;
    }

    static void readOk(InputStream in)
            throws IOException {
        int response = readUInt32(in);
        if (response != RESPONSE_OK) {
            throw new IOException("Server responded not ok.");
        }
    }

    /**
     * Truncates to a fixed number of decimals without rounding: 1.2345 with 3 decimals gives "1."
     * then 0.2345 * 1000 = 234, so the result is "1.234".
     */
    static String format(double d, int decimals) {
        StringBuffer sb = new StringBuffer();
        sb.append((int)d);
        sb.append('.');
        d -= (int)d;
        int factor = 1;
        for (int i = decimals; i > 0; i--)
            factor *= 10;
        d *= factor;
        // Adding factor keeps leading zeros: 0.05 with 2 decimals gives 100 + 5 = 105, and
        // dropping the first digit leaves "05".
        sb.append(Integer.toString(factor + (int)d).substring(1));
        return sb.toString();
    }

    static void close(Socket s) {
        if (s == null)
            return;
        try {
            s.close();
        } catch (IOException ioe) {
            // just suppress it
        }
    }
}
