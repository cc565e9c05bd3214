/*
 * Tests the endpoint that builds an upload URL on the file server. The URL is the server URL taken
 * from Config, then upload?path= and the URL-encoded filePath, and a missing path is refused.
 */
package com.weltato.discuss;

import com.weltato.fileserver.config.Config;
import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J70FileServerTest extends WebTestBase {

    @Test
    public void uploadUrlOfEachPathOnTheConfiguredServer() throws Exception {
        String server = context.getBean(Config.class).getFileServerUrl();
        // Each slash of the path is encoded as %2F.
        mvc.perform(get("/common/fileserver/getuploadurl").param("filePath", "upload/2024/1/1"))
                .andExpect(jsonPath("$.uploadPath").value(server + "upload?path=upload%2F2024%2F1%2F1"));
        // With state set to true the URL for this path is built the same way.
        mvc.perform(get("/common/fileserver/getuploadurl").param("filePath", "head/7").param("state", "true"))
                .andExpect(jsonPath("$.uploadPath").value(server + "upload?path=head%2F7"));
    }

    @Test
    public void missingPathGetsTheCodesMessage() throws Exception {
        // Without filePath the answer is status 400 with the expected message.
        mvc.perform(get("/common/fileserver/getuploadurl")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("上传路径不可为空"));
    }
}
