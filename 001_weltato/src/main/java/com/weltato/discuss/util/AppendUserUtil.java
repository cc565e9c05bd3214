/*
 * Static helpers put a user's display name and image into map records, looking the user up by id
 * through UserBaseService. Every map overload ends in the five-argument method. That method
 * chooses the id key, falls back to createrId and writes under caller-chosen keys, userName and
 * imageUrl by default. obj2List first turns arbitrary objects into field maps by reflection and
 * then appends the user data to each map.
 */
package com.weltato.discuss.util;

import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Mirror;

/**
 * @Description 用户填写userId-用户名称-用户图像
 */
public class AppendUserUtil {

    // 起始点  约定
    private final static long NUMBER = 1;

    /**
     * The maps are changed in place, and the argument list itself is returned.
     */
    public static List<Map<String, Object>> append(List<Map<String, Object>> list, UserBaseService userBaseService) {
        for (Map<String, Object> map : list) {
            append(map, userBaseService);
        }
        return list;
    }

    public static List<Map<String, Object>> append(List<Map<String, Object>> list, UserBaseService userBaseService, String usrNameKey, String imageUrlKey,
                                                   String userIdKey) {
        for (Map<String, Object> map : list) {
            append(map, userBaseService, usrNameKey, imageUrlKey, userIdKey);
        }
        return list;
    }

    public static List<Map<String, Object>> append(List<Map<String, Object>> list, UserBaseService userBaseService, String usrNameKey, String imageUrlKey) {
        for (Map<String, Object> map : list) {
            // A null id key makes the map method read the default userId key.
            append(map, userBaseService, usrNameKey, imageUrlKey, null);
        }
        return list;
    }

    public static Map<String, Object> append(Map<String, Object> map, UserBaseService userBaseService) {
        return append(map, userBaseService, "userName", "imageUrl",  null);
    }

    public static Map<String, Object> append(Map<String, Object> map, UserBaseService userBaseService, String usrNameKey, String imageUrlKey) {
        return append(map, userBaseService, usrNameKey, imageUrlKey,  null);
    }

    /**
     * 方法描述：用户填写
     * @param map
     * @param userBaseService
     * @param usrNameKey
     * @param imageUrlKey
     * @param userIdKey
     * @return
     */
    public static Map<String, Object> append(Map<String, Object> map, UserBaseService userBaseService, String usrNameKey, String imageUrlKey, String userIdKey) {
        if (Util.isEmpty(map)) {
            return new HashMap<>();
        }

        // These defaults mean both output keys are always written, as empty strings when no user
        // is found.
        String imageUrl = "", userName = "";
        UserEntity userEntity = null;

        long userId;
        // A given id key replaces userId; for example, key authorId reads map.get("authorId").
        if(!Util.isEmpty(userIdKey)){
            userId = ConvertUtil.obj2long(map.get(userIdKey));
        } else {
            userId = ConvertUtil.obj2long(map.get("userId"));
        }

        //获取的用户ID号 < 起始点  改用创建者ID
        if (userId < NUMBER) {
            // Example: with userId 0 and createrId 42 the lookup uses 42; if both are below 1, no
            // lookup happens.
            userId = ConvertUtil.obj2long(map.get("createrId"));
        }
        // Ids from the start point 1 up trigger a lookup; a smaller id gets an empty name and image.
        if (userId >= NUMBER) {
            userEntity = userBaseService.get(userId);
        }
        if (!Util.isEmpty(userEntity)) {
            imageUrl = userEntity.getUserImage();
            userName = userEntity.getTrueName();
        }
        // Both keys are written even for an unresolved user, and they overwrite any values already
        // stored under those keys.
        map.put(usrNameKey, userName);
        map.put(imageUrlKey, imageUrl);
        return map;
    }


    public static List<Map<String, Object>> obj2List(List listObj, UserBaseService userBaseService) {
        List<Map<String, Object>> list = CollectionUtil.list();

        if (Util.isEmpty(listObj)) {
            return list;
        }

        for (int i = 0; i < listObj.size(); i++) {
            // Each element is mapped with isSimple false, so nested objects and collections stay
            // in the map before the user fields are added.
            list.add(append(obj2Map(listObj.get(i), false), userBaseService));
        }

        return list;
    }

    public static Map<String, Object> obj2Map(Object obj, boolean isSimple) {

        // Fields whose value Util.isEmpty judges empty are left out of the resulting map.
        Mirror<?> mirror = Mirror.me( obj.getClass());
        Field[] flds = mirror.getFields();

        Map<String, Object> map = MapUtil.map();
        for(Field fld : flds ){
            Object v = mirror.getValue(obj, fld);
            if(!Util.isEmpty(v)){
                Mirror<?> mr = Mirror.me(fld.getType());
                // With isSimple true, a field whose type is a container or a POJO is skipped, so
                // only simple values remain.
                if(isSimple && (mr.isContainer() || mr.isPojo())){
                    continue;
                }
                map.put(fld.getName(), v);
            }
        }
        return map;
    }
}
