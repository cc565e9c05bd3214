/*
 * Pairs a panel's ID and name with its list of user entities.
 */
package com.weltato.discuss.dto;

import com.weltato.user.entity.UserEntity;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * The constructor takes panelId, panelName and userEntities in declaration order, and no no-arg
 * constructor exists.
 */
@AllArgsConstructor
@Data
public class TeacherPanelListDTO {

    /**********名单ID*****************/
    private long panelId;
    /**********名单名字****************/
    private String panelName;
    /*********用户列表*******************/
    private List<UserEntity> userEntities;
}
