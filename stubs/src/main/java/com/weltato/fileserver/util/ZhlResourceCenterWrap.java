/* Stand-in for the file-server client's URL helper: upload endpoint of a directory key. */
package com.weltato.fileserver.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ZhlResourceCenterWrap {
    /** server + "upload?path=" + 目录（URL 编码），如 http://host/fs/upload?path=upload%2F2024%2F5%2F1 */
    public static String getUploadUrl(String server, String pathKey) {
        return server + "upload?path=" + URLEncoder.encode(pathKey, StandardCharsets.UTF_8);
    }
}
