/*
 * Tests two /testfile endpoints in the running application context. The first posts a JSON list of
 * file servers to the address in the centralPlatformFileAddress property, then calls
 * /testfile/fileaddress and expects the list in bd_file_address. The second sends HTML with inline
 * base64 images to /testfile/testBaseImage. It then expects the printed content to hold
 * file-server URLs, and each URL's file to hold the original bytes.
 */
package com.weltato.discuss;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.weltato.discuss.abutment.util.HttpConnect;
import com.weltato.fileserver.config.Config;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J72TestFileTest extends WebTestBase {

    /** 中央平台（替身）上的文件服务器地址列表 */
    private void centralPlatform(String json) {
        HttpConnect.sendHttpPost(context.getBean("configProperties", Properties.class).getProperty("centralPlatformFileAddress"), json);
    }

    private String remote(long schoolId) {
        // GROUP_CONCAT joins the remote_address of every row for the school with commas, so a
        // duplicate row would read "a,b" and fail the equality, while a school with no rows gives
        // null.
        return jdbcTemplate.queryForObject("SELECT GROUP_CONCAT(remote_address) FROM bd_file_address WHERE school_id = ?", String.class, schoolId);
    }

    @Test
    public void fileAddressesArePulledIntoTheLocalTable() throws Exception {
        long teacher = newUser("2", 1001), s1 = newId(), s2 = newId(), s3 = newId();
        // The entry marked local is expected under school id 0, the second under both s1 and s2
        // with its %s host filled by String.format, and the third, with an empty downServer, is
        // expected to leave no row for s3.
        String list = "[{\"local\":true,\"name\":\"默认\",\"downServer\":{\"remoteAddress\":\"http://default/\",\"localAddress\":\"http://lan/\"}},"
                + "{\"local\":false,\"name\":\"城区\",\"webIp\":\"10.0.0.1\",\"schoolIds\":[" + s1 + "," + s2 + "],"
                + "\"downServer\":{\"remoteAddress\":\"http://%s/\"}},"
                + "{\"local\":false,\"schoolIds\":[" + s3 + "],\"downServer\":{}}]";
        centralPlatform(String.format(list, "city"));
        mvc.perform(as(teacher, get("/testfile/fileaddress"))).andExpect(status().isOk());
        assertEquals("http://default/", remote(0));
        assertEquals("http://city/", remote(s1));
        assertEquals("http://city/", remote(s2));
        assertEquals(null, remote(s3));
        assertEquals("10.0.0.1", jdbcTemplate.queryForObject("SELECT web_ip FROM bd_file_address WHERE school_id = ?", String.class, s1));

        // A second pull with host "town" must overwrite s1's row rather than add one, since
        // remote() would otherwise join both addresses, and the default row must stay single.
        centralPlatform(String.format(list, "town"));
        mvc.perform(as(teacher, get("/testfile/fileaddress"))).andExpect(status().isOk());
        assertEquals("http://town/", remote(s1));
        assertEquals("http://default/", remote(0));
    }

    @Test
    public void base64ImagesAreUploadedAndReplacedByTheirUrls() throws Exception {
        long teacher = newUser("2", 1001);
        // Both arrays begin with the PNG signature bytes and differ only in the last byte, so each
        // uploaded file can be matched to its own image.
        byte[] one = {(byte) 0x89, 'P', 'N', 'G', 1}, two = {(byte) 0x89, 'P', 'N', 'G', 2};
        String content = "<p>甲<img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(one) + "\"/>乙"
                + "<img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(two) + "\"/></p>";
        // The rewritten content is checked in what the request prints, so System.out is swapped
        // for a UTF-8 buffer, and the finally restores it even when perform throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            mvc.perform(as(teacher, get("/testfile/testBaseImage").param("content", content))).andExpect(status().isOk());
        } finally {
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        assertFalse(text.contains("base64"));
        // An expected URL is fileServerUrl + "nor/" + a path starting upload/, then
        // customerId=discuss and a word-character sign, and group 1 captures the upload path.
        Matcher url = Pattern.compile("<img src=\"" + Pattern.quote(context.getBean(Config.class).getFileServerUrl())
                + "nor/(upload/[^?\"]+)\\?customerId=discuss&sign=\\w+\"/>").matcher(text);
        // Matches are taken in document order, so the first img must carry the first image, and a
        // missing match makes group(1) throw IllegalStateException.
        for (byte[] image : new byte[][]{one, two}) {
            url.find();
            assertArrayEquals(image, Files.readAllBytes(Paths.get("target/standin", url.group(1))));
        }
    }
}
