/* Stand-in for the file-server client's download URL helper: public path signed with the customer credentials. */
package com.weltato.fileserver.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HeadPortraitPathUtil {
    /** server + "nor/" + relPath + "?customerId=..&sign=MD5(relPath + customerKey)" */
    public static String getDownFileUrl(String server, String relPath, String customerId, String customerKey) {
        String path = relPath.replace('\\', '/').replaceFirst("^/", "");
        return server + "nor/" + path + "?customerId=" + URLEncoder.encode(String.valueOf(customerId), StandardCharsets.UTF_8)
                + "&sign=" + MD5.getMD5Str(path + customerKey);
    }
}
