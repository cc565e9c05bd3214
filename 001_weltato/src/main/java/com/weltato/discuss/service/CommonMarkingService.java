/*
 * Turns the marking records that match an example entity into DTOs carrying the name of each
 * record's user.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dto.CommonMarkingDTO;
import com.weltato.discuss.entity.MarkingEntity;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonMarkingService{
    
    @Autowired
    private MarkingBaseService markingBaseService;
    
    @Autowired
    private UserBaseService userBaseService;
    
    public List<CommonMarkingDTO> list(MarkingEntity markingEntity){
        List<CommonMarkingDTO> list = new ArrayList<>();
        List<MarkingEntity> listMarking = markingBaseService.list(markingEntity, null);
        // With no matching records, a new empty list is returned, never null.
        if (Util.isEmpty(listMarking)) {
            return list;
        }
        for (MarkingEntity entity : listMarking) {
            // Each record costs one user lookup by its userId; the name is set on the DTO after
            // the field mapping, so the mapping does not overwrite it.
            UserEntity userEntity = userBaseService.get(entity.getUserId());
            CommonMarkingDTO markingDTO = ObjectToDTOUtil.toEntity(entity, CommonMarkingDTO.class);
            markingDTO.setUserName(userEntity.getName());
            list.add(markingDTO);
        }
        return list;
    }
    
    
}
