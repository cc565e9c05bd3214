/*
 * Manages specials for the current user. Saving and listing stamp or filter by the caller's user,
 * school and district from fetchUser. Deleting removes a special together with its discussions,
 * and get4Phone adds the subject name for the phone view.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherSpecialDao;
import com.weltato.discuss.entity.SpecialEntity;
import com.weltato.discuss.form.discussion.SpecialListForm;
import com.weltato.discuss.util.EntityUtil;
import com.weltato.user.entity.SubjectEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.SubjectBaseService;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpecialViewService {

    @Autowired
    private SpecialBaseService specialBaseService;

    @Autowired
    private TeacherSpecialDao teacherSpecialDao;

    @Autowired
    private DiscussionBaseService discussionBaseService;

    @Autowired
    private SubjectBaseService subjectBaseService;

    @Autowired
    private IIdGen idGen;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private CommonDiscussionService commonDiscussionService;


    public SpecialEntity save(SpecialEntity specialEntity) {
        // Owner, school and district come from the logged-in user and overwrite any values already
        // set on the entity.
        specialEntity.setUserId(this.fetchUser.getCurrentUserIdWithEx());
        specialEntity.setSchoolId(fetchUser.getCurrentUser().getSchoolId());
        specialEntity.setDistrictId(fetchUser.getCurrentUser().getDistrictId());

        return specialBaseService.save(specialEntity);
    }

    public void delete(long specialId) {
        ExceptionUtil.checkId(specialId, "专题");
        specialBaseService.delete(specialId);
        // Removes the special's discussions right after the special itself, via delete4Special.
        discussionBaseService.delete4Special(specialId);
    }

    public SpecialEntity get(long specialId) {
        ExceptionUtil.checkId(specialId, "专题");
        return specialBaseService.get(specialId);
    }

    public SpecialEntity get4Phone(long specialId) {
        SpecialEntity specialEntity = get(specialId);

        // If the special or its subject is missing, the method returns what it found without a
        // subject name instead of failing.
        if (Util.isEmpty(specialEntity)) {
            return specialEntity;
        }

        SubjectEntity subjectEntity = subjectBaseService.get(specialEntity.getSubjectId());
        if (Util.isEmpty(subjectEntity)) {
            return specialEntity;
        }

        return specialEntity.setSubjectName(subjectEntity.getName());
    }

    public void update(SpecialEntity specialEntity) {
        // Stamps the update time before delegating, so callers need not set it.
        EntityUtil.setUpdateTime(specialEntity);
        specialBaseService.update(specialEntity);
    }

    public List<SpecialEntity> list(SpecialListForm specialListForm, Page page) {
        // Scopes the listing to the caller's user, school and district whatever the form held,
        // then queries the quote listing.
        specialListForm.setUserId(fetchUser.getCurrentUserIdWithEx());
        specialListForm.setSchoolId(fetchUser.getCurrentUser().getSchoolId()); // 设置学校
        specialListForm.setDistrictId(fetchUser.getCurrentUser().getDistrictId()); // 设置区域
        return teacherSpecialDao.list4Quote(specialListForm, page);
    }
}
