/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string. An empty string stands for
 * every failure: a null or missing file, a read error, or a platform without MD5.
 */
package app.battery.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileMd5 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Reads the file in 1 MiB chunks, so a large file never has to fit in memory at once. The
     * finally block closes the file on every path after it has been opened, including the error
     * returns.
     */
    public static String md5(File file) {
        MessageDigest messagedigest;
        RandomAccessFile randomaccessfile = null;
        String hex = "";
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            if (file == null) {
                return "";
            }
            if (!file.exists()) {
                return "";
            }
            randomaccessfile = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[1024 * 1024];
            int length = -1;
            while ((length = randomaccessfile.read(buffer)) != -1) {
                messagedigest.update(buffer, 0, length);
            }
            // BigInteger drops leading zero bits, so a digest whose first byte is 0x0a gives only
            // 31 hex digits. The loop pads it back to 32, turning a leading a into 0a.
            hex = new BigInteger(1, messagedigest.digest()).toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return "";
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return "";
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        } finally {
            if (null != randomaccessfile) {
                try {
                    randomaccessfile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
