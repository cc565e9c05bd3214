/*
 * Keeps one counting row per release and student in step with replies, works, likes, flowers,
 * comments and deletions in a discussion. Each event handler first drops source types other than
 * reply and work through isWriterOrDiscuss. It then finds the affected row through countListDao,
 * either by release and student or by source type and source id, and passes the keys to a DAO
 * update. Missing rows are created on demand by createCountList. Flower and comment events also
 * create a row for the acting user, unless that user is a teacher, before the counters change.
 */
package com.weltato.discuss.service.count;

import com.weltato.discuss.dao.count.CountListDao;
import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.entity.FlowerEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.form.StarAddForm;
import com.weltato.discuss.form.count.CountListUpdateForm;
import com.weltato.discuss.service.OpusBaseService;
import com.weltato.discuss.service.RepliesBaseService;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.base.comment.entity.CommentEntity;
import com.we.base.comment.service.CommentBaseService;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @apiNotes: 讨论活动数据统计
 */
@Service
public class CountListService {

    @Autowired
    private StatisticsBaseService statisticsBaseService;
    @Autowired
    private CountListDao countListDao;
    @Autowired
    private IIdGen iIdGen;
    @Autowired
    private RepliesBaseService repliesBaseService;
    @Autowired
    private OpusBaseService opusBaseService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private CommentBaseService commentBaseService;

    /**
     * 回帖和作品提交更新数据
     *
     * @param countList           提交回帖/作品数据
     * @param countListUpdateForm 提交作品/回帖
     */
    public void updateCommitAndWordNumber(CountListEntity countList, CountListUpdateForm countListUpdateForm) {
        // Only the entity is checked; the update form is read directly, and its type alone decides
        // whether anything happens.
        ExceptionUtil.checkNull(countList, "参数不能为空");

        // 判断作品和回帖
        if (!isWriterOrDiscuss(countListUpdateForm.getType())) {
            return;
        }

        // 先判断讨论是否在统计表中
        CountListEntity countListEntity = countListDao.get(countList.getReleaseId(), countList.getStudentId());
        // The row is keyed by release and student, and it is created first so that
        // updateCommitNumber finds a row for this release and student.
        if (Util.isEmpty(countListEntity)) {
            createCountList(countList);
        }
        countListDao.updateCommitNumber(countListUpdateForm);
    }

    /**
     * 进行点赞后统计
     *
     * @param starAddForm 修改点赞数
     */
    public void updateStarCount(StarAddForm starAddForm) {
        if (!isWriterOrDiscuss(starAddForm.getSourceType())) {
            return;
        }
        // getMap looks the row up by the enum value that matches the numeric source type, together
        // with the liked item's id; the student and release on that row are the ones whose star
        // count is written.
        CountListEntity countListEntity = countListDao.getMap(EnumUtil.getValue(CountSourceTypeEnum.class, starAddForm.getSourceType()),
                starAddForm.getSourceId());

        // The liked item has no row, so no star count changes.
        if (Util.isEmpty(countListEntity)) {
            return;
        }

        // 修改点赞数
        countListDao.updateStarCount(new CountListUpdateForm(countListEntity.getStudentId(),
                countListEntity.getReleaseId(), starAddForm.getCount(), starAddForm.getSourceType()));
    }

    /**
     * 送花后统计更新
     *
     * @param flowerEntity 送花实体
     */
    public void updateFlowerNumber(FlowerEntity flowerEntity) {
        ExceptionUtil.checkNull(flowerEntity, "参数不能为空");

        if (!isWriterOrDiscuss(flowerEntity.getSourceType())) {
            return;
        }
        // 1、查询数据库数量，拿到创建人id
        CountListUpdateForm countListUpdateForm = getCountListUpdateForm(flowerEntity.getSourceType(), flowerEntity.getSourceId());

        if (Util.isEmpty(countListUpdateForm)) {
            return;
        }
        // The form's count is replaced by the number of flowers in this gift before both updates
        // run.
        countListUpdateForm.setCount(flowerEntity.getCount());

        // 3、更新基本计数表
        countListDao.updateFlowerNumber(countListUpdateForm);
        // 4、更新他人基本讨论表
        countListDao.updateSendFlowerNumber(countListUpdateForm);

    }

    /**
     * 进行评论后统计
     *
     * @param commentEntity 评论数据
     */
    public void updateCommentNumber(CommentEntity commentEntity) {
        ExceptionUtil.checkNull(commentEntity, "参数不能为空");

        // 判断类型正确性
        if (!isWriterOrDiscuss(commentEntity.getSourceType())) {
            return;
        }

        // The returned form holds the item author's release and student ids and, as userId, the
        // current user; both updates below receive this same form.
        CountListUpdateForm countListUpdateForm = getCountListUpdateForm(commentEntity.getSourceType(), commentEntity.getSourceId());

        if (Util.isEmpty(countListUpdateForm)) {
            return;
        }

        // 3、更新基本计数表
        countListDao.updateCommentNumber(countListUpdateForm);
        // 4、更新他人基本讨论表
        countListDao.updateCommentOthPerson(countListUpdateForm);
    }

    /**
     * 回帖关联作品的删除数据
     *
     * @param opusId 作品id
     */
    public void deleteWriting(long opusId) {
        // The work is loaded only to obtain its release and student, which together key the
        // counting row the DAO adjusts.
        ExceptionUtil.checkId(opusId, "作品");
        OpusEntity opusEntity = opusBaseService.get(opusId);
        countListDao.deleteWriting(opusEntity.getReleaseId(), opusEntity.getStudentId());
    }

    /**
     * 回帖删除
     *
     * @param repliesId 回帖id
     */
    public void deleteReplies(long repliesId) {
        ExceptionUtil.checkId(repliesId, "回帖");
        // The whole reply entity is handed to the DAO, which takes its own keys from it.
        RepliesEntity repliesEntity = repliesBaseService.get(repliesId);
        countListDao.deletereplies(repliesEntity);
    }

    /**
     * 评论删除
     *
     * @param commentId 评论实体id
     */
    public void deleteComment(long commentId) {
        ExceptionUtil.checkId(commentId, "评论");
        CommentEntity commentEntity = commentBaseService.get(commentId);
        ExceptionUtil.checkEmpty(commentEntity, "评论实体为空");

        if (!isWriterOrDiscuss(commentEntity.getSourceType())) {
            return;
        }

        // 1、找到当前人评论作品的数据
        CountListEntity countListEntity =
                countListDao.getMap(EnumUtil.getValue(CountSourceTypeEnum.class, commentEntity.getSourceType()),
                commentEntity.getSourceId());

        // The commented item has no row, so neither comment counter changes.
        if (Util.isEmpty(countListEntity)) {
            return;
        }

        // 2、删除基本讨论计数、基本讨论他人计数表
        countListDao.deleteCommentNumber(countListEntity.getReleaseId(), countListEntity.getStudentId());
        // The previous call uses the item author's row; this one is keyed by the comment's creator
        // within the same release.
        countListDao.deleteCommentOthPerson(countListEntity.getReleaseId(), commentEntity.getCreaterId());
    }

    /**
     * 根据评论/送花类型拿到对应id
     *
     * @param sourceType 评论/送花类型
     * @param sourceId   评论/送花id
     * @return CountListUpdateForm
     */
    private CountListUpdateForm getCountListUpdateForm(int sourceType, long sourceId) {

        // 1、查询数据库拿到回帖作品id创建人id、数量
        CountListEntity countListEntity =
                countListDao.getMap(EnumUtil.getValue(CountSourceTypeEnum.class, sourceType), sourceId);

        // No counting row for the source yields null, which each caller treats as nothing to
        // count.
        if (Util.isEmpty(countListEntity)) {
            return null;
        }

        // Saved because createCountListAtFirstTime may overwrite studentId with the current user's
        // id. It is restored below so the returned form still points at the item's author.
        // Example: author 7 and current user 9 with no row yet: a row for 9 is created, then
        // studentId goes back to 7.
        long studentId = countListEntity.getStudentId();

        // 2、先判断讨论是否在基本统计表中并创建
        countListEntity.setType(sourceType);
        createCountListAtFirstTime(countListEntity);
        countListEntity.setStudentId(studentId);
        // userId is set to the current user, the person whose action is being counted.
        return new CountListUpdateForm(countListEntity).setUserId(fetchUser.getCurrentUserId());
    }

    /**
     * 第一次创建基本统计
     *
     * @param countListEntity 数据实体
     */
    private void createCountListAtFirstTime(CountListEntity countListEntity) {
        ExceptionUtil.checkEmpty(countListEntity, "参数不能为空");

        long currentUserId = fetchUser.getCurrentUserId();
        UserEntity userEntity = userBaseService.get(currentUserId);

        // 1、是老师直接返回
        if (userEntity.isTeacher()) {
            // Teachers never get a counting row from this method.
            return;
        }

        // 2、查询基本统计表里面是否有这个数据，没有则创建
        CountListEntity countList = countListDao.get(countListEntity.getReleaseId(), currentUserId);
        // An existing row for this release and the current user is left as it is, so repeated
        // events create at most one row through this path.
        if (!Util.isEmpty(countList)) {
            return;
        }

        // 3、不存在则创建
        countListEntity.setStudentId(currentUserId);
        createCountList(countListEntity);
    }

    /**
     * 创建基本统计信息
     *
     * @param countList 基本统计实体
     */
    private void createCountList(CountListEntity countList) {
        // Fills in a generated id, the student's real name and a creation timestamp. A student id
        // with no user aborts with an exception before anything is written.
        countList.setId(iIdGen.getId());
        UserEntity userEntity = userBaseService.get(countList.getStudentId());
        ExceptionUtil.checkNull(userEntity, countList.getStudentId() + "该学生不存在!");
        countList.setName(userEntity.getTrueName());
        countList.setCreateTime(DateUtil.nowTimeStamp());
        countListDao.createCountList(countList);
    }

    /**
     * 判断是回帖+作品
     *
     * @param sourceType 类型
     * @return boolean 参数错误和正确
     */
    private boolean isWriterOrDiscuss(int sourceType) {
        // True only for the reply and work source types; any other type makes the public handlers
        // return without touching the table.
        return (CountSourceTypeEnum.REPLIES.intKey() == sourceType || CountSourceTypeEnum.OPUS.intKey() == sourceType);
    }
}
