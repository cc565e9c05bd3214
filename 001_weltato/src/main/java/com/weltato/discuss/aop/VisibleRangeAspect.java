/*
 * Guards reads of published content. It takes the first Long argument of the intercepted call,
 * loads that content's range map from VisibleRangeService, and throws if the map is empty or the
 * current user falls outside the content's visible range. The range check compares the user's
 * class, school or district ids with the content's. The countService and browseBaseService fields
 * are injected, but this class does not use them.
 */
package com.weltato.discuss.aop;

import com.weltato.discuss.enums.VisibleRangeEnum;
import com.weltato.discuss.service.BrowseBaseService;
import com.weltato.discuss.service.CountService;
import com.weltato.discuss.service.VisibleRangeService;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

public class VisibleRangeAspect {
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private VisibleRangeService visibleRangeService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private CountService countService;
    @Autowired
    private BrowseBaseService browseBaseService;

   public void lookPermissions(JoinPoint point){
        Map<String,Object> map=visibleRangeService.getMap(ConvertUtil.obj2long(getParam(point.getArgs())));
        ExceptionUtil.checkEmpty(map,"查看发布内容不存在");
        if(!isVisibleRange(map)){
            throw ExceptionUtil.pEx("你没有查看的权限");
        }
    }

    private Object getParam(Object[] args){
        Optional<Object> obj = Arrays.stream(args).filter(arg -> arg instanceof Long).findFirst();
        if(!obj.isPresent()) {
            return null;
        }
        return  obj.get();
    }
    private boolean isVisibleRange(Map<String,Object> map){
        // The map must hold visibleRange as an Integer and classId as a Long, or these casts fail.
        int visibleRange=(Integer)map.get("visibleRange");
        // Content with the STATION range is visible to everyone, and this check skips the user
        // lookup entirely.
        if(visibleRange==VisibleRangeEnum.STATION.intKey()){
            return true;
        }
        Map<String,Object> userRange=userBaseService.listVisibleRangeByUserId(fetchUser.getCurrentUserId(),(Long) map.get("classId"));
        if(Util.isEmpty(userRange)){
            return false;
        }
        // Only the clause matching the content's range can be true. For example, with range
        // SCHOOL, a user schoolId of 5 and a content schoolId of 5, isSchool is true.
        // Objects.equals also needs both ids to be of the same boxed type, and any range value not
        // listed here yields false.
        boolean isClassSecret=(visibleRange==VisibleRangeEnum.CLASS_SECRET.intKey()&&Objects.equals(userRange.get("classId"),map.get("classId")));
        boolean isSchool=(visibleRange==VisibleRangeEnum.SCHOOL.intKey()&&Objects.equals(userRange.get("schoolId"),map.get("schoolId")));
        boolean isArea=(visibleRange==VisibleRangeEnum.AREA.intKey()&&Objects.equals(userRange.get("districtId"),map.get("districtId")));
        if(!isClassSecret&&!isSchool&&!isArea){
            return false;
        }
        return true;
    }
}
