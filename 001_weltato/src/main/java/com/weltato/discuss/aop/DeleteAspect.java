/*
 * Guards delete calls. It reads the @Delete type from the intercepted method and takes the first
 * Long argument as the target id. It then looks up that record's creator through
 * CommonDiscussionService and throws unless the current user is the creator or has the teacher
 * user type. The gradeBaseService and dictionaryBaseService fields are injected, but this class
 * does not use them.
 */
package com.weltato.discuss.aop;

import com.weltato.discuss.annotation.Delete;
import com.weltato.discuss.enums.DeleteTypeEnum;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.DictionaryBaseService;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

public class DeleteAspect {
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private GradeBaseService gradeBaseService;
    @Autowired
    private DictionaryBaseService dictionaryBaseService;
    @Autowired
    private CommonDiscussionService commonDiscussionService;
    @Autowired
    private UserBaseService userBaseService;

    /**
     * This is compared against UserEntity.getUserType() to grant delete rights to users who are
     * not the creator.
     */
    private final String TEACHER_TYPE="2";

    public void deletePermissions(JoinPoint jp){
        Signature signature=jp.getSignature();
        MethodSignature methodSignature=(MethodSignature)signature;
        Method method=methodSignature.getMethod();
        // The intercepted method itself must carry @Delete, because its value selects the record
        // kind that is looked up.
        DeleteTypeEnum deleteType=method.getAnnotation(Delete.class).value();

        // The enum's int key is passed down, and isPermission turns it back into a DeleteTypeEnum
        // value through EnumUtil for the creator lookup.
        if(!isPermission(getParam(jp.getArgs()),deleteType.intKey())){
            throw ExceptionUtil.pEx("对不起你没有权限");
        }
    }

    private boolean isPermission(long id,int type){
        ExceptionUtil.checkId(id,"删除");
        Map<String,Object> map=commonDiscussionService.getCreaterId(id, EnumUtil.getValue(DeleteTypeEnum.class,type));
        // A record that is missing, or a createrId that is empty, both raise exceptions instead of
        // returning false.
        ExceptionUtil.checkEmpty(map,"对不起你删除的对象不存在");
        long createrId=ConvertUtil.obj2long(map.get("createrId"));
        ExceptionUtil.checkEmpty(createrId,"对不起你没有权限");

        // For example, if the current user is 7 and createrId is 7, this returns true before the
        // user record is ever loaded.
        boolean iscreaterId=(fetchUser.getCurrentUserId()==createrId);
        if(iscreaterId){
            return true;
        }

        UserEntity userEntity= userBaseService.get(fetchUser.getCurrentUserId());
        boolean isTeacher= TEACHER_TYPE.equals(userEntity.getUserType());
        if(isTeacher){
            return true;
        }
        return false;
    }
    private Long getParam(Object[] args){
        // When the method has several Long arguments, only the first one in parameter order is
        // taken as the id.
        Optional<Object> obj = Arrays.stream(args).filter(arg -> arg instanceof Long).findFirst();
        if(!obj.isPresent()) {
            return null;
        }
        return  ConvertUtil.obj2long(obj.get());
    }
}
