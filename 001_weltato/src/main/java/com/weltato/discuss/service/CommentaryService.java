/*
 * Adds, deletes, lists and counts comments on discussion sources for the current user from
 * fetchUser. Adding requires that the user shares a class with the source's creator, and deleting
 * follows role rules for students and teachers. add stores the comment, then increments counters
 * in countService and countListService, and sends a message unless the call comes from the
 * community. delete reverses both counters before removing the row. The batch and list methods
 * pass straight through to the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.dao.CommentaryDao;
import com.weltato.discuss.enums.CountColumTypeEnum;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.service.count.CountListService;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.user.entity.GradeEntity;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.GradeBaseService;
import com.weltato.user.service.UserBaseService;
import com.we.base.comment.entity.CommentEntity;
import com.we.base.comment.form.CommentAddForm;
import com.we.base.comment.form.CommentListForm;
import com.we.base.comment.service.CommentBaseService;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 评论服务
 */
@Service
public class CommentaryService {
    /**
     * Compared as strings with the user's getUserType in isCanDelete to choose the delete rule.
     */
    private static final String TEACHER = "2"; //老师
    private static final String STUDENT = "1"; //学生

    @Autowired
    private CommentBaseService commentBaseService;
    @Autowired
    private CountService countService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private CountListService countListService;
    @Autowired
    private MessageService MessageService;
    @Autowired
    private CommentaryDao commentaryDao;
    @Autowired
    private FlowerBaseService flowerBaseService;
    @Autowired
    private GradeBaseService gradeBaseService;

    /***************************************************************
     * 为评论添加  核心：给评论添加计数统计
     * @param commentAddForm
     * @param fromCommunity false=默认评论调用, true=社区接口调用
     * @return
     */

    @BehaviorLog(value = OperTypeEnum.DISCUSS, filterName = "sourceId")
    public long add(CommentAddForm commentAddForm, boolean fromCommunity) {
        //判断是否同班才能评论
        isSendEqualCreaterClass(commentAddForm.getSourceId(), commentAddForm.getSourceType());
        //给评论数据表添加数据
        CommentEntity commentEntity = commentBaseService.add(commentAddForm.toEntity(fetchUser.getCurrentUserId()));
        // 增加评论计数
        countService.increaseCommentCount(commentAddForm.getSourceId(), commentAddForm.getSourceType());
        // Runs after the insert because it needs the stored entity, including its id.
        countListService.updateCommentNumber(commentEntity);
        // 从社区调用时不发送评论消息
        if (!fromCommunity) {
            // The current user is passed as the actor for the comment notification.
            MessageService.messageComment(commentAddForm.getSourceId(), commentAddForm.getSourceType(), fetchUser.getCurrentUserId());
        }
        return commentEntity.getId();
    }

    /***************************************************************
     * 为评论添加
     * @param commentAddForm 参数实体
     * @return 编号
     */

    public long add(CommentAddForm commentAddForm) {
        // The default entry point, so comments added through it send the notification.
        return this.add(commentAddForm, false);
    }


    /**
     * 只有同班的同学、同班的老师才可以评论，否则抛出异常。
     *
     * @param sourceId     源对象id
     * @param sourceType 对象类型
     */
    public void isSendEqualCreaterClass(long sourceId, int sourceType) {
// 看登录用户和源对象创建者是否有共同班级，如果有共同班级就不报错，如果没有共同班级就报错。
        Map<String, Long> map = flowerBaseService.getCreaterId(sourceId, EnumUtil.getValue(CountSourceTypeEnum.class, sourceType));
        // Throws when the source has no creator record. The map's createrId entry is used below.
        ExceptionUtil.checkEmpty(map, "该对象不存在");
//1.获取登录用户班级
        List<GradeEntity> listLogin = listGradeEntity(fetchUser.getCurrentUserId());

//2.获取创建人班级
        List<GradeEntity> listCreate = listGradeEntity(map.get("createrId"));

        // 3.循环遍历判断
        for (GradeEntity gradeLogin : listLogin) {
            // Passes on the first class id the two users share. If either user has no classes, the
            // loops never match and the exception below is thrown.
            for (GradeEntity gradeCreate : listCreate) {
                if (gradeCreate.getId().equals(gradeLogin.getId())) {
                    //登录用户和源id用户有相同的班级，就放过去
                    return;
                }

            }

        }
        //如果能走到这里，就是登录用户和源id用户没有共同班级，就报错
        throw ExceptionUtil.bEx("对不起你不在本班没有操作权限", fetchUser.getCurrentUser().getName());


    }

    /**
     * 根据用户类型（老师还是学生）获取该用户所在所有班级
     *
     * @return
     */
    private List<GradeEntity> listGradeEntity(long userId) {
        UserEntity userEntity = userBaseService.get(userId);
        // Teachers get their teaching classes, and every other user is looked up as a student.
        if (userEntity.isTeacher()) {
            return gradeBaseService.list4Teacher(userId);
        }
        return gradeBaseService.list4Student(userId);

    }


    /**
     * 删除指定的评论 核心：删除评论时减少计数
     *
     * @param id 编号
     */

    public int delete(long id) {
        // The id check runs before the permission check. isCanDelete loads the comment itself, so
        // it is fetched twice.
        ExceptionUtil.checkId(id, "评论");
        //判断是谁才可以删除
        isCanDelete(id);
        CommentEntity commentEntity = commentBaseService.get(id);
        //减少评论计数
        countService.decreaseCount(commentEntity.getSourceId(), commentEntity.getSourceType(), CountColumTypeEnum.COMMENT.value());
        countListService.deleteComment(id);
        return commentBaseService.delete(id);
    }


    /**
     * 描述:
     * <p>
     * 列出指定源对象下边的全部评论
     *
     * @param commentListForm 参数实体
     * @return 评论
     */

    public List<Map<String, Object>> list(CommentListForm commentListForm, Page page) {

        // Only the form's sourceId is used. The current user id and page go to the DAO, and
        // AppendUserUtil adds user details to each row.
        return AppendUserUtil.append(commentaryDao.list(commentListForm.getSourceId(), fetchUser.getCurrentUserId(), page), userBaseService);

    }

    /**
     * 描述:
     * 统计指定source下边的评论个数
     *
     * @param sourceIds  源对象id
     * @param sourceType 源对象类型
     * @return Map<SourceId, Count>
     */
    public Map<Long, Integer> count(@RequestParam("sourceId") Long[] sourceIds, int sourceType) {

        return commentBaseService.count(sourceIds, sourceType);
    }


    /**
     * 删除的时候验证权限
     * 学生只能删除自己发布的评论
     *
     * @param id 对象id
     */
    private void isCanDelete(long id) {

//当前评论
        CommentEntity commentEntity = commentBaseService.get(id);
        UserEntity currentUser = fetchUser.getCurrentUser();
        boolean flage;
// 当前角色为学生：评论删除要作用于自己发布的评论
        flage = currentUser.getUserType().equals(STUDENT) && commentEntity.getCreaterId() != currentUser.getId();
        if (flage) {
            // Passing null makes checkEmptyBEx throw, which rejects the request.
            ExceptionUtil.checkEmptyBEx(null, "仅当前学生能操作!");
        }

// 当前角色为老师：可以删除自己发起的对象下的评论以及自己的评论
//        根据源id获取源对象创建者id，如果和当前用户的id相等，就通过
        flage = currentUser.getUserType().equals(TEACHER) && commentEntity.getSourceType() != CountSourceTypeEnum.COMMENT.intKey();
        if (flage) {
            Long createrId = commentaryDao.getCreaterId(commentEntity.getSourceId(), EnumUtil.getValue(CountSourceTypeEnum.class, commentEntity.getSourceType()));
            //当前用户不是源对象的创建人，并且该评论不是当前老师的评论
            if (!currentUser.getId().equals(createrId) && commentEntity.getCreaterId() != currentUser.getId()) {
                ExceptionUtil.checkEmptyBEx(null, "权限不足!");
            }
        }


    }

    /**
     * 批量保存评论
     * @param list
     */
    public void batchSave(List<CommentEntity> list){
        // An empty or null list is rejected before the DAO call.
        ExceptionUtil.checkEmpty(list,"评论实体集合不能为空");
        commentaryDao.batchSave(list);
    }

    /**
     * 批量更新评论的献花数
     * @param list
     */
    public void batchUpdateFlowerNumber(List<Long> list){
        // An empty or null id list is rejected before the batch update.
        ExceptionUtil.checkEmpty(list,"评论集合不能为空");
        commentaryDao.batchUpdateFlowerNumber(list);
    }

    public List<Map<String, Object>> listBySourceId(long repliesId) {
        return commentaryDao.listBySourceId(repliesId);
    }

    public int countBySourceIdList(List<Long> repliesIdList){
        return commentaryDao.countBySourceIdList(repliesIdList);
    }

}
