/*
 * Handles a teacher's discussion groups: listing them by class, creating them together with their
 * panels, and editing or deleting them. add first validates the submitted panels with
 * isLeaderInMember, then sets the current user as teacher and saves the group. Only after that
 * does it hand the form and the new group id to commonGroupPanelService to create the panels.
 * update and delete both go through checkTeacher, which compares the stored group's teacherId with
 * the current user id.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherGroupDao;
import com.weltato.discuss.dto.SaveBaseDTO;
import com.weltato.discuss.dto.TeacherGroupListDTO;
import com.weltato.discuss.entity.GroupEntity;
import com.weltato.discuss.form.group.GroupAddForm;
import com.weltato.discuss.form.group.GroupDeleteForm;
import com.weltato.discuss.form.group.GroupListForm;
import com.weltato.discuss.form.group.GroupUpdateForm;
import com.weltato.discuss.form.panel.PanelAddForm;
import com.weltato.discuss.form.panel.PanelMemberRelForm;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <b>功能：</b>TeacherGroupService<br/>
 */
@Service
public class TeacherGroupService{

    @Autowired
    private TeacherGroupDao teacherGroupDao;
    @Autowired
    private GroupBaseService groupBaseService;
    @Autowired
    private CommonGroupPanelService commonGroupPanelService;

    @Autowired
    private IFetchUser fetchUser;

    private static final int MEMBER_SIZE =0;

    /**
     * Serves two roles: the most leaders a panel may have, and the marker stored for each user id
     * already seen.
     */
    private static final int MEMBER =1;


    public List<TeacherGroupListDTO> list(GroupListForm teacherGroupListForm) {
        return ObjectToDTOUtil.toEntities(groupBaseService.list(fetchUser.getCurrentUserIdWithEx(),teacherGroupListForm.getClassId())
        ,TeacherGroupListDTO.class);
    }

    public SaveBaseDTO add(GroupAddForm teacherGroupAddForm) {
        // Validation runs before anything is saved, so a rejected form leaves no group or panels
        // behind.
        isLeaderInMember(teacherGroupAddForm);
        teacherGroupAddForm.setTeacherId(fetchUser.getCurrentUserIdWithEx());
        GroupEntity groupEntity = groupBaseService.save(teacherGroupAddForm.toEntity());
        SaveBaseDTO saveBaseDTO = ObjectToDTOUtil.toEntity(groupEntity,SaveBaseDTO.class);
        // Panels need the id of the saved group, so this call must follow save.
        commonGroupPanelService.addPanel(teacherGroupAddForm,groupEntity.getId());
        return saveBaseDTO;
    }

    //验证每个小组是否有组长并且组长是否在成员里，是否有组员在多个小组
    public void isLeaderInMember(GroupAddForm groupAddForm){
        // The map spans all panels, so a user listed twice is rejected, whether twice in one panel
        // or once in each of two panels. Example: panel A with members [5, 6] and leader 6 passes;
        // panel B with members [6] then fails on 6.
        List<PanelAddForm> commonPanelForms = groupAddForm.getCommonPanelForms();
        ExceptionUtil.checkNull(commonPanelForms,"请上传有效的小组成员列表");
        Map<Long,Integer> map = MapUtil.map();
        boolean flag = true;
        for(PanelAddForm addForm : commonPanelForms){
            List<PanelMemberRelForm> panelMemberRelForms = addForm.getCommonPanelMemberRelForms();
            // The leader checks sit inside the member loop, so a panel with an empty member list
            // skips them. It then fails the leader-in-members test, because flag stays true.
            for(PanelMemberRelForm panelMemberRelForm : panelMemberRelForms){
                List<PanelMemberRelForm> leaderForms = addForm.getLeaderForms();
                ExceptionUtil.checkNull(leaderForms,"请上传小组长");
                ExceptionUtil.checkNull(leaderForms.get(0),"请上传小组长");
                // Example: two leader forms give size 2 > MEMBER and are rejected.
                if(leaderForms.size()>MEMBER){
                    throw ExceptionUtil.bEx("一个小组只能有一个组长",panelMemberRelForm.getPanelId());
                }
                long userId = panelMemberRelForm.getUserId();
                if(!Util.isEmpty(map.get(userId))){
                    throw ExceptionUtil.bEx("该用户"+userId+"不允许在多个小组内",userId);
                }
                map.put(userId,MEMBER);
                if(userId==leaderForms.get(0).getUserId()){
                    flag = false;
                }
            }
            if(flag){
                throw ExceptionUtil.bEx("该组长不在成员列表中","");
            }
            // Reset so that each following panel must find its own leader among its own members.
            flag = true;
        }
    }

    public int delete(GroupDeleteForm teacherGroupDeleteForm) {
        checkTeacher(teacherGroupDeleteForm.getId());
        return groupBaseService.delete(teacherGroupDeleteForm.getId());
    }

    public void update(GroupUpdateForm teacherGroupUpdateForm) {
        // The teacher id is taken from the current session and overrides whatever the form
        // carried.
        teacherGroupUpdateForm.setTeacherId(fetchUser.getCurrentUserIdWithEx());
        checkTeacher(teacherGroupUpdateForm.getId());
        groupBaseService.save(teacherGroupUpdateForm.toEntity());
    }

    //仅限分组的创建老师修改或删除该分组
    private void checkTeacher(long groupId){
        // Throws only when a stored group exists and its teacherId differs from the current user
        // id.
        GroupEntity groupEntity = groupBaseService.get(groupId);
        if(groupEntity!=null && groupEntity.getTeacherId()!=fetchUser.getCurrentUserIdWithEx()){
            throw ExceptionUtil.bEx("仅限当前分组创建者才可操作!");
        }
    }
}
