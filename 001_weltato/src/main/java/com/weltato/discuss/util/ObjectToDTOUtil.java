/*
 * Converts objects to a target class by creating an instance with its no-argument constructor and
 * copying matching properties with BeanUtil; the list form applies this to each element.
 */
package com.weltato.discuss.util;

import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ObjectToDTOUtil {
    public static <T> T toEntity(Object obj, Class<T> clazz) {
        if(Util.isEmpty(obj)) {
            return null;
        }
        T dto = null;
        try {
            dto = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // Reflection failures are rethrown through ExceptionUtil.pEx with the original
            // exception attached.
            throw ExceptionUtil.pEx("\u5bf9\u8c61\u8f6cDTO\u5931\u8d25", e);
        }

        BeanUtil.copyProperties(obj, dto);

        return dto;
    }

    public static <T> List<T> toEntities(List<? extends Object> list, Class<T> clazz) {
        if(Util.isEmpty(list)) {
            // Empty input gives null, not an empty list; an element judged empty becomes a null
            // entry in the result.
            return null;
        }

        List<T> objT = new ArrayList<>();


        for (Object obj : list) {
            objT.add(toEntity(obj, clazz));
        }

        return objT;
    }
}
