/*
 * Logs users in and builds the user data returned to the client. The username-password and
 * student-name paths both resolve a user id and hand it to login. login loads the user, resolves
 * the file server URL and the user image, builds a dated upload URL, and flags whether the editor
 * is shown. isTeachEnglishAndLanguage decides that flag from the user type and the subjects listed
 * for the teacher. getToken only checks that the user exists and returns the token produced by the
 * injected ILoginService.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.form.LoginForm;
import com.weltato.discuss.interfaces.user.ILoginService;
import com.weltato.fileserver.util.ZhlResourceCenterWrap;
import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.SubjectBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserGetByNameParam;
import com.we.base.user.service.IPasswordBaseService;
import com.we.base.user.service.IUserBaseService;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginService {
    /**
     * Subject names are matched by substring against this comma-joined text.
     */
    private static final String TEACH_SUBJECTS = "语文,英语";

    /**
     * Users whose user type equals this value never get the editor flag.
     */
    private static final String ROLE_ID = "1";

    @Autowired
    private ILoginService redisLoginService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private FileAddressService fileAddressService;
    @Autowired
    private SubjectBaseService subjectBaseService;

    @Autowired
    private IPasswordBaseService passwordService;

    @Autowired
    private IUserBaseService userService;

    /**
     * Rejects an empty name or password, an unknown user, a user without an id, and a password
     * that passwordService does not verify, each with a parameter exception. On success it logs in
     * by id with local set to false.
     */
    public Map<String,Object> loginByUserNamePassword(String userName, String password){
        ExceptionUtil.checkEmpty(userName,"用户名不能为空");
        ExceptionUtil.checkEmpty(password,"用户密码不能为空");
        UserDto userDto = userService.get(new UserGetByNameParam(userName));
        if(Util.isEmpty(userDto)){
            throw ExceptionUtil.pEx("用户不存在！");
        }
        if(Util.isEmpty(userDto.getId())){
            throw ExceptionUtil.pEx("用户不存在！");
        }
        boolean flag = passwordService.verify(userDto.getId(),password);
        if(!flag){
            throw ExceptionUtil.pEx("用户密码不对！");
        }
        LoginForm loginForm = new LoginForm();
        loginForm.setUserId(String.valueOf(userDto.getId()));
        loginForm.setLocal(false);
        return login(loginForm);
    }

    /**
     * 登录
     */
    public Map<String,Object> login(LoginForm loginForm){
        // The id is text; a value that is not a decimal long makes Long.parseLong throw
        // NumberFormatException.
        ExceptionUtil.checkEmpty(loginForm.getUserId(),"用户Id不能为空");
        UserEntity user = userBaseService.get(Long.parseLong(loginForm.getUserId()));
        if(Util.isEmpty(user)){
            throw ExceptionUtil.pEx("用户不存在！");
        }
        String fileServerUrl = fileAddressService.getFileServerUrl(false);
        user = userBaseService.preUserImage(user,fileServerUrl);

        Map<String, Object> userMap = MapUtil.map();
        userMap.put("user", user);
        userMap.put("fileServerUrl", fileServerUrl);
        // The upload URL combines the file server URL with today's date path.
        userMap.put("uploadPath", ZhlResourceCenterWrap.getUploadUrl(fileServerUrl, this.getDataFilePath()));

        //判断老师是否教语文或英语，是则显示编辑器，否则不显示编辑器
        userMap.put("isShowWrite", isTeachEnglishAndLanguage(user));
        return userMap;
    }

    /**
     * 判断老师是不是语文或者英语老师
     */
    public boolean isTeachEnglishAndLanguage(UserEntity userEntity) {
        if(ROLE_ID.equals(userEntity.getUserType())){
            return false;
        }
        // Returns true on the first subject whose name occurs in TEACH_SUBJECTS; no subjects, or
        // no match, gives false.
        List<SubjectEntity> list4Teacher = subjectBaseService.list4Teacher(userEntity.getId());
        if(Util.isEmpty(list4Teacher)){
            return false;
        }
        for (SubjectEntity subjectEntity : list4Teacher) {
            if(TEACH_SUBJECTS.contains(subjectEntity.getName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds "upload/year/month/day" by plain int concatenation with no zero padding, so a
     * single-digit day stays one digit, e.g. day 5 gives ".../5".
     */
    private String getDataFilePath() {
        Date date = DateUtil.nowDate();
        int year = DateUtil.getYear(date);
        int month = DateUtil.getMonth(date);
        int day = DateUtil.getDay(date);
        return "upload/" + year + "/" + month + "/" + day;
    }

    public Map<String, Object> loginByName(LoginForm loginForm) {
        ExceptionUtil.checkEmpty(loginForm.getUserName(),"用户不能为空");
        // If the lookup returns null, String.valueOf gives the text "null", which then fails to
        // parse in login.
        Long id = userBaseService.getStudentIdByName(loginForm.getUserName());
        loginForm.setUserId(String.valueOf(id));
        return login(loginForm);
    }

    /**
     * Checks that the user exists, then returns the token the login service issues for that id and
     * the file server URL.
     */
    public String getToken(String userId, boolean local){
        UserEntity user = userBaseService.get(Long.parseLong(userId));
        if(Util.isEmpty(user)){
            throw ExceptionUtil.pEx("用户不存在！");
        }
        String fileServerUrl = fileAddressService.getFileServerUrl(false);
        return redisLoginService.login(userId,fileServerUrl);
    }

    /**
     * Returns the same user data as login but without the upload URL, and it parses the id with
     * Long.valueOf.
     */
    public Object loginById(LoginForm loginForm){
        ExceptionUtil.checkEmpty(loginForm.getUserId(),"用户不能为空");
        UserEntity user = userBaseService.get(Long.valueOf(loginForm.getUserId()));
        if(Util.isEmpty(user)){
            throw ExceptionUtil.pEx("用户不存在！");
        }
        String fileServerUrl = fileAddressService.getFileServerUrl(false);
        user = userBaseService.preUserImage(user,fileServerUrl);
        Map<String, Object> userMap = MapUtil.map();
        userMap.put("user", user);
        userMap.put("fileServerUrl", fileServerUrl);
        //判断老师是否教语文或英语，是则显示编辑器，否则不显示编辑器
        userMap.put("isShowWrite", isTeachEnglishAndLanguage(user));
        return userMap;
    }

}
