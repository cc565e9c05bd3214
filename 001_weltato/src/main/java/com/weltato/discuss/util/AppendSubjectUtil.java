/*
 * Static helpers add a subject name and image URL to map records by looking up each record's
 * subjectId through SubjectBaseService. The list form calls the map form on each element and
 * returns the same list, with its maps changed in place.
 */
package com.weltato.discuss.util;

import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.service.SubjectBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 用户填写学科-科目名称
 */
public class AppendSubjectUtil {

    // 科目名称如果为空,显示空
    private final static String EMPTY_NAME = "";

    // 科目ID起始点  约定
    private final static int SUBJECT_ID = 1;


    /**
     * A null or empty list gives a new empty list rather than the argument.
     */
    public static List<Map<String, Object>> append(List<Map<String, Object>> list, SubjectBaseService subjectBaseService){
        if(Util.isEmpty(list)) {
            return CollectionUtil.list();
        }
        for(Map<String, Object> map : list) {
            append(map, subjectBaseService);
        }
        return list;
    }


    public static Map<String, Object> append(Map<String, Object> map, SubjectBaseService subjectBaseService) {
        if (Util.isEmpty(map)) {
            return new HashMap<>();
        }

        // An id below 1, such as 0, returns the map without subjectName or imageUrl keys; an id of
        // 1 or more always gets both keys, with empty strings when no subject is found.
        long subjectId = ConvertUtil.obj2long(map.get("subjectId"));
        //获取的科目ID号 < 起始点  返回原值
        if (subjectId < SUBJECT_ID) {
            return map;
        }

        // 访问用户基础服务，获取科目名称和图片
        SubjectEntity subjectEntity = subjectBaseService.get(subjectId);
        if (!Util.isEmpty(subjectEntity)) {
            map.put("subjectName", subjectEntity.getName());
            map.put("imageUrl", subjectEntity.getImageUrl());
        } else  {
            map.put("subjectName", EMPTY_NAME);
            map.put("imageUrl", EMPTY_NAME);
        }
        return map;
    }


}
