/*
 * Prepares images for word export. getImageSrc pulls each img src out of HTML, downloads it to a
 * file in the export directory and returns the absolute paths. getImageBase64Code and setImageSize
 * then read those files back to fill an ExportWordImageDT with base64 text, width and height. Any
 * IOException is turned into a business exception carrying the source or path.
 */
package com.weltato.discuss.word.util;

import com.weltato.discuss.word.dto.ExportWordImageDT;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 *
 * 导出word的工具类
 */
public class ExportWordUtil {

    /**
     * Group 1 captures the src value up to the first quote, whitespace or '>', whether it is
     * quoted with double quotes, single quotes or none, and the tag is matched case-insensitively;
     * for <IMG SRC='a.png'> group 1 is a.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * 取出html中的图片，下载到word的文件目录
     * @param fileServerUrl 文件服务器的地址（相对路径的图片拼接此地址）
     * @param html 内容
     * @param wordFileDir 图片的下载目录
     * @return 图片在磁盘的绝对路径
     */
    public static List<String> getImageSrc(String fileServerUrl, String html, String wordFileDir) {
        List<String> paths = CollectionUtil.list();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            String src = matcher.group(1);
            if (!src.startsWith("http://") && !src.startsWith("https://")) {
                src = fileServerUrl + src;
            }
            File dir = new File(wordFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID name, without extension, gives each downloaded image its own file.
            File image = new File(dir, UUID.randomUUID().toString());
            try (InputStream in = new URL(src).openStream()) {
                Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw ExceptionUtil.bEx("图片下载失败", src);
            }
            paths.add(image.getAbsolutePath());
        }
        return paths;
    }

    /**
     * 图片的base64编码
     * @param path 图片在磁盘的路径
     * @return
     */
    public static String getImageBase64Code(String path) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            throw ExceptionUtil.bEx("读取图片失败", path);
        }
    }

    /**
     * 设置图片的宽高
     * @param path 图片在磁盘的路径
     * @param imageDT
     * @return
     */
    public static ExportWordImageDT setImageSize(String path, ExportWordImageDT imageDT) {
        try {
            BufferedImage image = ImageIO.read(new File(path));
            imageDT.setWidth(image.getWidth());
            imageDT.setHeight(image.getHeight());
        } catch (IOException e) {
            throw ExceptionUtil.bEx("读取图片失败", path);
        }
        return imageDT;
    }
}
