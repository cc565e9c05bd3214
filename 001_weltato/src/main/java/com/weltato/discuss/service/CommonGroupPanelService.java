/*
 * Serves discussion panels: it lists a release's panels for display, builds one group's detail
 * with its class name, lists a panel's members with the leader flagged, and creates panels with
 * their member relations. Read paths fetch rows from CommonGroupPanelDao and pass them through
 * AppendUserUtil to add user data. Panel creation runs from addPanel: each panel form is copied,
 * given the group id, saved, and then its member relations are built with one leader marked and
 * batch-saved. Calls to save and listMember go through the injected commonGroupPanelService
 * reference, not a plain this-call.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonGroupPanelDao;
import com.weltato.discuss.dto.TeacherPanelListDTO;
import com.weltato.discuss.entity.PanelEntity;
import com.weltato.discuss.entity.PanelMemberRelEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.form.group.GroupAddForm;
import com.weltato.discuss.form.panel.PanelAddForm;
import com.weltato.discuss.form.panel.PanelForm;
import com.weltato.discuss.form.panel.PanelMemberRelForm;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.discuss.util.EntityUtil;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CommonGroupPanelService{
    @Autowired
    private CommonGroupPanelDao commonGroupPanelDao;
    
    @Autowired
    private PanelBaseService panelBaseService;
    
    @Autowired
    private UserBaseService  userBaseService;
    
    /**
     * Injected reference to this same bean; addPanel and list call save and listMember through it,
     * so those calls reach the Spring-managed bean rather than the raw object.
     */
    @Autowired
    private CommonGroupPanelService commonGroupPanelService;
    
    @Autowired
    private CommonPanelMemberRelBaseService commonPanelMemberRelBaseService;
    
    @Autowired
    private IIdGen idGen;
    
    @Autowired
    private IFetchUser fetchUser;
    
    @Autowired
    private GradeBaseService gradeBaseService;
    
    @Autowired
    private ReleaseBaseService releaseBaseService;
    
    /**
     * Returns the release's panels with user data, and also flags the panel the current user
     * belongs to and whether that user leads each panel.
     */
    public List<Map<String, Object>> listPanel(long releaseId) {
        ExceptionUtil.checkId(releaseId, "发布");
        
        List<Map<String, Object>> list = AppendUserUtil.append(
                commonGroupPanelDao.list(releaseId), userBaseService);
        
        Long currentPanelId = commonGroupPanelDao.getPanelId(fetchUser.getCurrentUserId(), releaseId);
        // When the current user has no panel in this release, rows come back without
        // hasCurrentUser or isLeader keys, so callers must treat a missing key as false.
        if(Util.isEmpty(currentPanelId)) {
            return list;
        }
        
        return isHasCurrentUser(list, currentPanelId);
    }
    
    /**
     * Same rows as listPanel but without the per-user flags, so it does not look up the current
     * user's panel.
     */
    public List<Map<String, Object>> listPanelForShare(long releaseId) {
        ExceptionUtil.checkId(releaseId, "发布");
        
        return AppendUserUtil.append(
                commonGroupPanelDao.list(releaseId), userBaseService);
    }
    
    /**
     * Changes the maps in place and returns the same list. hasCurrentUser is true only for the
     * panel whose id equals currentPanelId; isLeader is true where leaderId equals the current user id.
     */
    private List<Map<String, Object>> isHasCurrentUser(List<Map<String, Object>> list, long currentPanelId) {
        for(Map<String, Object> map : list) {
            // panelId is converted to long before the compare, so the row's value is compared by
            // number with the current panel id.
            if (ConvertUtil.obj2long(map.get("panelId")) == currentPanelId) {
                map.put("hasCurrentUser", true);
            }else{
                map.put("hasCurrentUser", false);
            }
            // The current user id is fetched again for each row and unboxed for the numeric
            // compare with the row's leaderId.
            if (ConvertUtil.obj2long(map.get("leaderId")) == fetchUser.getCurrentUserId().longValue()) {
                map.put("isLeader", true);
            }else{
                map.put("isLeader", false);
            }
        }  
        
        return list;
    }
    
    public Map<String, Object> getGroupDetail(long panelId, long releaseId) {
        ExceptionUtil.checkId(panelId, "小组");
        ExceptionUtil.checkId(releaseId, "发布");
        
        // The class name is added first and the user data after, so a missing release or grade
        // throws before any user lookup.
        return AppendUserUtil.append(addClassName(
                commonGroupPanelDao.getGroupDetail(panelId, releaseId), releaseId), userBaseService);
    }

    /**
     * Resolves the class through the release's classId and writes className into the given map,
     * which is changed in place and returned; throws through checkEmpty if the release or grade is
     * missing.
     */
    private Map<String, Object> addClassName(Map<String, Object> groupDetail, long releaseId) {
        ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
        ExceptionUtil.checkEmpty(releaseEntity, "发布实体为空!");
        
        GradeEntity gradeEntity = gradeBaseService.get(releaseEntity.getClassId());
        ExceptionUtil.checkEmpty(gradeEntity, "班级实体为空!");
        groupDetail.put("className", gradeEntity.getClassName());
        
        return groupDetail;
    }

    public List<UserEntity> listMember(long panelId) {
        ExceptionUtil.checkId(panelId, "小组");

        List<UserEntity> listUser = listUser(panelId);
        // Members are loaded first and the leader flag is then set on the matching UserEntity.
        return appendLeader(listUser, panelId);
    }
    
    private List<UserEntity> listUser(long panelId) {
        List<Long> list = commonGroupPanelDao.listMember(panelId);

        if (Util.isEmpty(list)) {
            // An empty member id list returns an empty list without calling userBaseService.list.
            return CollectionUtil.list(new UserEntity[0]);
        }

        return userBaseService.list(list);
    }
    
    public List<Long> listPanelMemberId(long panelId) {
        ExceptionUtil.checkId(panelId, "小组");
        
        return commonGroupPanelDao.listMember(panelId);
    }
    
    /**
     * Sets leader=true on at most one member, the first whose id equals the stored leader's
     * userId; if there is no leader row or the leader is not among the members, the list is
     * returned unchanged.
     */
    private List<UserEntity> appendLeader(List<UserEntity> listUser, long panelId) {
        Map<String, Object> leaderIdMap = commonGroupPanelDao.getLeader(panelId);
        
        if (Util.isEmpty(leaderIdMap)) {
            return listUser;
        }
        if (Util.isEmpty(leaderIdMap.get("userId"))) {
            return listUser;
        }

        for (UserEntity userEntity : listUser) {
            if (userEntity.getId().longValue() == ConvertUtil.obj2long(leaderIdMap.get("userId"))) {
                userEntity.setLeader(true);
                break;
            }
        }
        
        return listUser;
    }
    
    /**
     * The returned entity supplies the panel id that addPanelMemberRel puts on each member
     * relation, so it must carry the stored id.
     */
    public PanelEntity save(PanelForm commonPanelAddForm) {
        PanelEntity panelEntity = ObjectToDTOUtil.toEntity(commonPanelAddForm, PanelEntity.class);
        
        return panelBaseService.save(panelEntity);
    }
    
    @Transactional
    public void batchSave(List<PanelEntity> panelEntities) {
        panelBaseService.batchSave(panelEntities);
    }
    
    public void delete(long panelId) {
        ExceptionUtil.checkId(panelId, "小组");
        
        panelBaseService.delete(panelId);
    }
    
    /**
     * Does nothing when the form has no panel forms; otherwise each panel is saved and its
     * relations are written before the next panel is handled.
     */
    public void addPanel(GroupAddForm teacherGroupAddForm, long groupId) {
        List<PanelAddForm> commonPanelForms = teacherGroupAddForm.getCommonPanelForms();
        if (Util.isEmpty(commonPanelForms)) {
            return;
        }
        
        for (PanelAddForm commonPanelForm : commonPanelForms) {
            PanelForm panelForm = new PanelForm();
            BeanUtil.copyProperties(commonPanelForm, panelForm);
            panelForm.setGroupId(groupId);
            // Called through the self-reference; the saved entity's id is read next in
            // addPanelMemberRel.
            PanelEntity panelEntity = commonGroupPanelService.save(panelForm);
            
            addPanelMemberRel(commonPanelForm, panelEntity);
        }
    }
    
    /**
     * Issues one member query and one leader query per panel, so N panels mean 2N extra lookups;
     * an empty group returns an empty list.
     */
    public List<TeacherPanelListDTO> list(long groupId) {
        List<PanelEntity> panelEntities = 
                panelBaseService.list(groupId);

        if (Util.isEmpty(panelEntities)) {
            return CollectionUtil.list(new TeacherPanelListDTO[0]);
        }

        List<TeacherPanelListDTO> teacherPanelListDTOs = 
                new ArrayList<TeacherPanelListDTO>();
        for (PanelEntity panelEntity : panelEntities) {
            List<UserEntity> userEntities = 
                    commonGroupPanelService.listMember(panelEntity
                            .getId());

            TeacherPanelListDTO teacherPanelListDTO = new TeacherPanelListDTO(
                    panelEntity.getId(), panelEntity.getName(), userEntities);

            teacherPanelListDTOs.add(teacherPanelListDTO);
        }

        return teacherPanelListDTOs;
    }
    
    /**
     * Each relation gets a fresh id from idGen and its time fields through EntityUtil, then the
     * new panel's id, before the batch save.
     */
    private void addPanelMemberRel(PanelAddForm commonPanelForm, PanelEntity panelEntity) {
        long panelId = panelEntity.getId();
        List<PanelMemberRelEntity> panelMemberRelEntities = 
                ObjectToDTOUtil.toEntities(
                        setLeaderState(commonPanelForm), PanelMemberRelEntity.class);
        for (PanelMemberRelEntity panelMemberRelEntity : panelMemberRelEntities) {
            EntityUtil.setTimeAndId(panelMemberRelEntity, idGen.getId());
            panelMemberRelEntity.setPanelId(panelId);
        }
        
        commonPanelMemberRelBaseService.batchSave(panelMemberRelEntities);
    }
    
    /**
     * Checks that the form has at least one member and exactly one leader, throwing otherwise,
     * then flags the first member whose userId matches that leader; the forms are changed in
     * place.
     */
    private List<PanelMemberRelForm> setLeaderState(PanelAddForm commonPanelForm) {
        List<PanelMemberRelForm> commonPanelMemberRelForms = 
                commonPanelForm.getCommonPanelMemberRelForms();
        
        List<PanelMemberRelForm> leaderForms = commonPanelForm.getLeaderForms();
        
        ExceptionUtil.checkEmpty(commonPanelMemberRelForms, "至少以一个组员");
        ExceptionUtil.checkEmpty(leaderForms, "必须指定组长");
        if (leaderForms.size() > 1) {
            throw ExceptionUtil.bEx("组长不可以有多个");
        }
        
        for (PanelMemberRelForm commonPanelMemberRelForm : commonPanelMemberRelForms) {
            // If no member matches the leader's userId, no relation is flagged and the save still
            // goes ahead.
            if(commonPanelMemberRelForm.getUserId() == leaderForms.get(0).getUserId()) {
                commonPanelMemberRelForm.setLeader(true);
                break;
            }
        }
        
        return commonPanelMemberRelForms;
    }
}
