/*
 * Static helpers collect long values from lists of maps or of objects, and sum lists of longs
 * either element by element or in total. Field access on arbitrary objects goes through the Nutz
 * Mirror reflection wrapper.
 */
package com.weltato.discuss.util;

import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Mirror;

/**
 * @Description 集合转换工具类
 */
public class CollectionSwitchUtil {

    /**
     * 获取Map集合类型某个key的值
     * @param list
     * @param key
     * @return
     */
    public static List<Long> listMapToLong(List<Map<String, Object>> list, String key) {
        boolean empty = Util.isEmpty(list) || Util.isEmpty(key);
        if (empty) {
            return CollectionUtil.list();
        }
        List<Long> listResult = CollectionUtil.list();
        for (Map<String, Object> map : list) {
            listResult.add(ConvertUtil.obj2long(map.get(key)));
        }
        // Passing the values through a HashSet removes duplicates but drops the input order; for
        // example, values 3, 1, 3 yield two entries in unspecified order.
        return new ArrayList(new HashSet(listResult));
    }

    /**
     * 获取实体集合类型某个key的值
     * @param list
     * @param key
     * @return
     */
    public static List<Long> listEntityToLong(List<?> list, String key) {
        boolean empty = Util.isEmpty(list) || Util.isEmpty(key);
        if (empty) {
            return CollectionUtil.list();
        }
        List<Long> listResult = CollectionUtil.list();
        for (int i = 0; i < list.size(); i++) {
            // Each element's named field is read by reflection; a null element or an absent field
            // gives the default -1 before conversion.
            listResult.add(ConvertUtil.obj2long(getClassFieldValue(key, list.get(i))));
        }
        return new ArrayList(new HashSet(listResult));
    }

    private static Object getClassFieldValue(String name, Object dto) {
        Object value = -1;
        // dto 为空时返回默认值
        if (Util.isEmpty(dto)) {
            return value;
        }
        Mirror<?> targetMirror = Mirror.me(dto);
        Field[] targetFds = targetMirror.getFields();
        // Checks every field of the object's class for one whose name matches exactly; a match
        // sets the returned value.
        for (Field sourceFd : targetFds) {
            // 源参数存在该字段
            if (name.equals(sourceFd.getName())) {
                value = targetMirror.getValue(dto, sourceFd);
            }
        }
        return value;
    }

    /**
     * 按下标对前四个集合的值求和
     * @param lists
     * @return
     */
    public static List<Long> listAdded(List<Long>... lists) {
        List<Long> dataList = CollectionUtil.list();

        ExceptionUtil.checkEmpty(lists, "\u96c6\u5408\u4e0d\u80fd\u4e3a\u7a7a!");

        // The first list's length sets the row count, so callers must pass at least four lists,
        // each at least that long. For example, [1,2],[3,4],[5,6],[7,8] gives [16,20].
        int listSize = lists[0].size();

        for (int i = 0; i < listSize; i++) {
            // Lists beyond the fourth are not read.
            dataList.add(i, lists[0].get(i) + lists[1].get(i) + lists[2].get(i) + lists[3].get(i));
        }

        return dataList;
    }




    /**
     * 值相加
     * @param list
     * @return
     */
    public static long add(List<Long> list) {
        // Sums with long arithmetic; an empty list gives 0.
        long result = 0l;
        for (Long count : list) {
            result += count;
        }
        return result;
    }


}
