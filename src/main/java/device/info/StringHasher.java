/*
 * Produces a hex digest of a string. The text's bytes, in the platform default charset, go through
 * a MessageDigest whose algorithm name is decoded at runtime. The hex text is then prefixed with a
 * decoded pad string until 32 digits are reached.
 */
package device.info;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringHasher {
    public static String hashHex(String text) {
        byte[] algorithmBytes = new byte[]{};
        byte[] padBytes = new byte[]{};
        byte[] errorBytes = new byte[]{};
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(algorithmBytes, 241));
            digest = md.digest(text.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(HexDecryptUtils.decrypt(errorBytes, 242));
        }
        // Signum 1 reads the digest as a positive number, so the hex has no minus sign, but
        // leading zero digits are dropped.
        BigInteger no = new BigInteger(1, digest);
        String hashText = no.toString(16);
        // The bound is fixed before the loop: one pad for each digit the text lacks.
        int padCount = 0;
        // A hex text of 32 or more digits gives zero or a negative count, so nothing is prepended.
        int missing = 32 - hashText.length();
        while (padCount < missing) {
            hashText = HexDecryptUtils.decrypt(padBytes, 43) + hashText;
            padCount++;
        }
        return hashText;
    }
}
