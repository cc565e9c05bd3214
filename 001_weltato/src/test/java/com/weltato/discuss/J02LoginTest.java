/*
 * Exercises the login endpoints through MockMvc: tokens from /gettoken, the password form post,
 * and the logins by id and by name, with their reply fields and error messages. The last test
 * checks that a protected endpoint refuses a request with no sign-in, and one whose token belongs
 * to a different user than the zhl-user-id header. It also checks that the endpoint accepts a
 * request built by as().
 */
package com.weltato.discuss;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

public class J02LoginTest extends WebTestBase {

    /**
     * Returns the token text /gettoken gives for the user; the tests compare these texts directly.
     */
    private String token(long userId) throws Exception {
        return mvc.perform(get("/gettoken").param("userId", String.valueOf(userId))).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
    }

    /** The password login as a browser posts its form. */
    private MockHttpServletRequestBuilder passwordLogin(String userName, String password) {
        // The credentials are sent as a form-encoded body, unlike the GET test where they are
        // query parameters.
        return post("/loginbyusernamepassword").contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .content("userName=" + userName + "&password=" + password);
    }

    @Test
    public void passwordIsNotTakenFromTheQueryStringOfAGet() throws Exception {
        long teacher = newUser("2", 1001);
        // A GET with the same valid credentials must not produce a user in the reply.
        mvc.perform(get("/loginbyusernamepassword").param("userName", "user" + teacher).param("password", "123456"))
                .andExpect(jsonPath("$.user").doesNotExist());
    }

    @Test
    public void tokenIsKeptPerUser() throws Exception {
        long student = newUser("1", 1001);
        long teacher = newUser("2", 1001);
        String studentToken = token(student);
        // Two calls for the same user give the same token, while another user gets a different
        // one.
        assertEquals(studentToken, token(student));
        assertNotEquals(studentToken, token(teacher));
    }

    @Test
    public void logsInByPasswordIdAndName() throws Exception {
        long teacher = newUser("2", 1001);
        long student = newUser("1", 1001);
        // The test relies on users made by newUser having the name "user" plus their id and the
        // password "123456".
        mvc.perform(passwordLogin("user" + teacher, "123456")).andExpect(jsonPath("$.user.id").value(teacher))
                .andExpect(jsonPath("$.fileServerUrl").value("http://127.0.0.1:18090/fileserver/"))
                .andExpect(jsonPath("$.uploadPath").exists());
        mvc.perform(get("/login").param("userId", String.valueOf(student)))
                .andExpect(jsonPath("$.user.id").value(student)).andExpect(jsonPath("$.isShowWrite").value(false));
        // Unlike the password login, /loginbyid is expected to leave out uploadPath.
        mvc.perform(get("/loginbyid").param("userId", String.valueOf(teacher)))
                .andExpect(jsonPath("$.user.userType").value("2")).andExpect(jsonPath("$.uploadPath").doesNotExist());
        mvc.perform(get("/getstudentidbyname").param("name", "user" + student))
                .andExpect(content().string(String.valueOf(student)));
        mvc.perform(get("/loginbyname").param("userName", "user" + student))
                .andExpect(jsonPath("$.user.id").value(student));
    }

    @Test
    public void wrongInputGetsTheCodesMessage() throws Exception {
        long teacher = newUser("2", 1001);
        // A wrong password gets 400 with its own message; an unknown name and an unused id from
        // newId both get the user-not-found message.
        mvc.perform(passwordLogin("user" + teacher, "654321"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("用户密码不对！"));
        mvc.perform(passwordLogin("nobody-" + teacher, "123456"))
                .andExpect(jsonPath("$.message").value("用户不存在！"));
        mvc.perform(get("/login").param("userId", String.valueOf(newId())))
                .andExpect(jsonPath("$.message").value("用户不存在！"));
    }

    @Test
    public void endpointsWithoutNotSSoNeedTheTokenOfThatUser() throws Exception {
        long teacher = newUser("2", 1001);
        long other = newUser("2", 1001);
        mvc.perform(get("/teacher/subject/list")).andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.message").value("请重新登录"));
        // The token of other, sent with teacher's id in zhl-user-id, is refused, so the token must
        // belong to the header's user.
        mvc.perform(get("/teacher/subject/list").param("token", token(other))
                .header("zhl-user-id", teacher).header("zhl-app-id", 1)).andExpect(status().isUnauthorized());
        mvc.perform(as(teacher, get("/teacher/subject/list"))).andExpect(status().isOk());
    }
}
