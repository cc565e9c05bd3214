/* Stand-in for the file-server client's MD5 helper: lower-case hex digests used as request signatures. */
package com.weltato.fileserver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class MD5 {
    public static String getMD5Str(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 applied rounds times; lowerCase 1 gives lower-case hex, otherwise upper-case (callers pass 1, 1 = getMD5Str) */
    public static String getResourcesMd5(String text, int rounds, int lowerCase) {
        for (int i = 0; i < rounds; i++) {
            text = getMD5Str(text);
        }
        return lowerCase == 1 ? text : text.toUpperCase();
    }
}
