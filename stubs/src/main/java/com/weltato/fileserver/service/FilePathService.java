/* Stand-in for the file-server client's path service: thumbnail URL of HTML content and public URL of a stored path. */
package com.weltato.fileserver.service;

import com.weltato.fileserver.config.Config;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Service
public class FilePathService {
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    @Autowired
    private Config config;

    /** 内容中第一张图片的地址（相对路径补上文件服务器地址），没有图片时为 "" */
    public String createThumbnailUrl(String html, Long userId, String fileServerUrl) {
        Matcher m = IMG_SRC.matcher(html == null ? "" : html);
        if (!m.find()) {
            return "";
        }
        String src = m.group(1);
        return src.startsWith("http") || src.startsWith("data:") ? src : fileServerUrl + "nor/" + src.replaceFirst("^/", "");
    }

    /** 存储路径的公开访问地址：文件服务器地址 + "nor/" + 路径 */
    public String GetFriendlyURLString(String uploadPath) {
        return uploadPath.startsWith("http") ? uploadPath : config.fileServerUrl + "nor/" + uploadPath.replaceFirst("^/", "");
    }
}
