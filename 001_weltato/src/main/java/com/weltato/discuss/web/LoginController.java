/*
 * Login endpoints that bind credentials or a LoginForm from request parameters and delegate to
 * LoginService. The student-id lookup is the exception and goes to UserBaseService. The class
 * carries the NotSSo annotation, which two methods repeat, and every result is returned through
 * ResponseBody.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.LoginForm;
import com.weltato.discuss.service.LoginService;
import com.weltato.user.service.UserBaseService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@NotSSo
@Controller
@RequestMapping("/")
public class LoginController {
    @Autowired
    private LoginService loginService;

    @Autowired
    private UserBaseService userBaseService;

    /**
     * 用户名、 密码登录（web端）
     * @param userName 用户名
     * @param password 密码
     * @return 登录信息
     */
    @ResponseBody
    @PostMapping("/loginbyusernamepassword")
    public Object loginByUserNamePassword(String userName, String password){
        // Restricted to POST; both strings bind by parameter name and are null when absent.
        return loginService.loginByUserNamePassword(userName, password);
    }

    /**
     * 登录
     * @param loginForm 姓名 id
     * @return 结果
     */
    @ResponseBody
    @GetMapping("/login")
    public Object login(LoginForm loginForm ){
        // The same LoginForm type also feeds loginByName and loginById; which of its fields matter
        // depends on the service method each mapping calls.
        return loginService.login(loginForm);
    }

    /**
     * 通过名字登录
     * @param loginForm 名字
     * @return 结果
     */
    @ResponseBody
    @GetMapping("/loginbyname")
    public Object loginByName(LoginForm loginForm) {
        return loginService.loginByName(loginForm);
    }

    /**
     * 获得学生id通过学生姓名
     * @param name 学生姓名
     * @return id
     */
    @ResponseBody
    @NotSSo
    @GetMapping("/getstudentidbyname")
    public Object getStudentIdByName(String name) {
        return userBaseService.getStudentIdByName(name);
    }
    
    /**
     * 获取登录token
     * @param userId 用户id
     * @return 登录信息
     */
    @GetMapping("/gettoken")
    @ResponseBody
    @NotSSo
    public Object getToken(String userId, boolean local){
        // local is a primitive boolean, so Spring binds a missing parameter as false, while userId
        // is a String and stays null when omitted.
        return loginService.getToken(userId, local);
    }

    /**
     * 手机端通过id登录
     * @param loginForm 登录表单
     * @return 登录信息
     */
    @ResponseBody
    @GetMapping("/loginbyid")
    public Object loginById(LoginForm loginForm){
        return loginService.loginById(loginForm);
    }

}
