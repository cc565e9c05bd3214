/*
 * Records and lists a student's works; each work ties a source record (a written piece, a group
 * conclusion or a reply) to a release. add validates the ids, and buildEntity copies the release's
 * class, subject and discussion ids from studentMyOpusDao before saving. list fetches the current
 * student's entries, turns each one into a detail map according to its type, then appends subject
 * data.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.StudentMyOpusDao;
import com.weltato.discuss.entity.MyOpusEntity;
import com.weltato.discuss.enums.AppraiseTypeEnum;
import com.weltato.discuss.form.MyOpusListForm;
import com.weltato.discuss.util.AppendSubjectUtil;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.SubjectBaseService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentMyOpusService {

    @Autowired
    private StudentMyOpusDao studentMyOpusDao;

    @Autowired
    private MyOpusBaseService myOpusBaseService;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private SubjectBaseService subjectBaseService;

    public MyOpusEntity add(long sourceId, long releaseId, int sourceType) {
        // Overload that credits the work to the logged-in user.
        return this.add(sourceId, releaseId, fetchUser.getCurrentUserId(), sourceType);
    }

    public MyOpusEntity add(long sourceId, long releaseId, long userId, int sourceType) {

        // All four keys go through checkId before any lookup, so an invalid one fails before the
        // release is read.
        ExceptionUtil.checkId(sourceId, "来源");
        ExceptionUtil.checkId(sourceType, "来源类型");
        ExceptionUtil.checkId(userId, "用户");
        ExceptionUtil.checkId(releaseId, "发布");
        return myOpusBaseService.save(buildEntity(sourceId, releaseId, sourceType, userId));
    }

    public void delete(long id) {
        ExceptionUtil.checkId(id, "我的作品");
        myOpusBaseService.delete(id);
    }

    public void deleteBySourceId(long sourceId) {
        ExceptionUtil.checkId(sourceId, "来源");
        myOpusBaseService.deleteBySourceId(sourceId);
    }

    public List<MyOpusEntity> listMyOpus(MyOpusListForm studentMyOpusListForm, Page page) {
        MyOpusEntity myOpusEntity = studentMyOpusListForm.toEntity(new MyOpusEntity());
        // The student filter is always set to the current user, whatever the form contains.
        myOpusEntity.setStudentId(fetchUser.getCurrentUserId());
        return myOpusBaseService.list(myOpusEntity, page);
    }

    public List<Map<String, Object>> list(MyOpusListForm studentMyOpusListForm, Page page) {
        List<MyOpusEntity> list = listMyOpus(studentMyOpusListForm, page);
        return AppendSubjectUtil.append(build(list), subjectBaseService);
    }

    /**
     * Returns rows straight from studentMyOpusDao.list with the same student filter, without the
     * per-type lookups or the subject data that list adds.
     */
    public List<Map<String, Object>> ListUnionAll(MyOpusListForm studentMyOpusListForm, Page page) {

        MyOpusEntity myOpusEntity = studentMyOpusListForm.toEntity(new MyOpusEntity());
        myOpusEntity.setStudentId(fetchUser.getCurrentUserId());
        return studentMyOpusDao.list(myOpusEntity, page);
    }


    private List<Map<String, Object>> build(List<MyOpusEntity> list) {

        List<Map<String, Object>> resultList = new ArrayList<>();
        Map<String, Object> map;

        // WRITE entries resolve through getOpus, GROUP_CONCLUSION through getGroupConclusion and
        // REPLIES through getReplies. Any other type, or a source that yields an empty map, is
        // dropped, so the result can be shorter than the page.
        for (MyOpusEntity entity : list) {
            map = null;

            if (entity.getType() == AppraiseTypeEnum.WRITE.intKey()) {
                map = myOpusBaseService.getOpus(entity.getSourceId());
            }

            if (entity.getType() == AppraiseTypeEnum.GROUP_CONCLUSION.intKey()) {
                map = myOpusBaseService.getGroupConclusion(entity.getSourceId());
            }

            if (entity.getType() == AppraiseTypeEnum.REPLIES.intKey()) {
                map = myOpusBaseService.getReplies(entity.getSourceId());
            }

            if (!Util.isEmpty(map)) {
                resultList.add(map);
            }
        }

        return resultList;
    }

    private MyOpusEntity buildEntity(long sourceId, long releaseId, int sourceType) {
        return buildEntity(sourceId, releaseId, sourceType, fetchUser.getCurrentUserId());
    }

    private MyOpusEntity buildEntity(long sourceId, long releaseId, int sourceType, long userId) {

        // The release lookup supplies classId, subjectId and discussionId. A missing release
        // aborts with an exception that carries the release id.
        Map<Long, Object> map = studentMyOpusDao.get(releaseId);

        if (Util.isEmpty(map)) {
            throw ExceptionUtil.pEx("发布讨论主题不存在", releaseId);
        }

        MyOpusEntity entity = new MyOpusEntity();
        entity.setClassId(ConvertUtil.obj2long(map.get("classId")));
        entity.setSubjectId(ConvertUtil.obj2long(map.get("subjectId")));
        entity.setDiscussionId(ConvertUtil.obj2long(map.get("discussionId")));
        entity.setReleaseId(releaseId);
        entity.setSourceId(sourceId);
        entity.setType(sourceType);
        entity.setStudentId(userId);
        return entity;
    }
}
