/*
 * Checks that /alive.html answers 200 with a fixed text to a request that carries no sign-in.
 */
package com.weltato.discuss;

import org.junit.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J01AliveTest extends WebTestBase {
    @Test
    public void answersWithoutSigningIn() throws Exception {
        mvc.perform(get("/alive.html")).andExpect(status().isOk())
                .andExpect(content().string("I'm alive!!! Don't worry ^_^"));
    }
}
