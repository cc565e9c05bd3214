/*
 * HTTP endpoints under /activity bind request data and hand each call straight to one of three
 * injected services, mostly ActivityService, returning the result as the response body. Most
 * reads, plus like and both exports, carry @NotSSo. Creating, releasing, editing, deleting,
 * recommending, joining, the user adds, the user-status and activity-list lookups, and the award
 * writes do not. Five statistics and ranking reads are cached per activity category id, so a
 * repeated request with a cached id skips the service. The only logic of its own is the upload
 * check in uploadData and the fixed success text returned by the three award writes.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.activity.ActivityAddForm;
import com.weltato.discuss.form.activity.ActivityReleaseForm;
import com.weltato.discuss.form.activity.ActivityTypeListForm;
import com.weltato.discuss.form.activity.ActivityUpdateForm;
import com.weltato.discuss.form.activity.JoinAwardListForm;
import com.weltato.discuss.form.activity.RepliesListForm;
import com.weltato.discuss.form.joinAward.JoinAwardForm;
import com.weltato.discuss.service.ActivityCategoryService;
import com.weltato.discuss.service.ActivityService;
import com.weltato.discuss.service.ActivityTypeService;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 活动
 */
@Controller
@RequestMapping("/activity")
public class ActivityController {

    /**
     * ActivityService handles nearly every endpoint here; the other two services each serve a
     * single listing.
     */
    @Autowired
    private ActivityService activityService;

    @Autowired
    private ActivityCategoryService activityCategoryService;

    @Autowired
    private ActivityTypeService activityTypeService;

    /**
     * 获取所有活动分类
     *
     * @return
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/activity-category")
    public Object listByActivityCategory() {
        // This is the same service call as GET /activity/category/list in
        // ActivityCategoryController, so both paths return the same data.
        return activityCategoryService.listByActivityCategory();
    }

    /**
     * 获取所有活动类型
     *
     * @return
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/activity-type")
    public Object getActivityType(ActivityTypeListForm activityTypeListForm) {
        // Form fields are bound from query parameters rather than a JSON body; GET
        // /activity/type/list makes the same call.
        return activityTypeService.getActivityType(activityTypeListForm);
    }

    /**
     * 创建活动
     *
     * @param activityAddForm
     * @return
     */
    @ResponseBody
    @PostMapping("/create-activity")
    public Object addActivity(@RequestBody ActivityAddForm activityAddForm) {
        // The JSON body is deserialized into ActivityAddForm before the service runs.
        return activityService.addActivity(activityAddForm);
    }

    /**
     * 按分类查询活动
     *
     * @param activityCategoryId
     * @return
     */
    @ResponseBody
    @GetMapping("/activity-list")
    public Object activityList(long activityCategoryId) {
        // activityCategoryId is a primitive long, so a request without it, or with a non-numeric
        // value, fails binding and never reaches the service; the same holds for every primitive
        // parameter below.
        return activityService.activityList(activityCategoryId);
    }

    /**
     * 发布
     *
     * @param activityId
     * @param areaCode
     * @return
     */
    @ResponseBody
    @GetMapping("/release")
    public Object release(long activityId, String areaCode) {
        // areaCode is an optional String: when absent it arrives as null and is passed on as such.
        return activityService.releaseBatch(activityId, areaCode);
    }

    /**
     * 发布至自定义班级(按学校选择)
     *
     * @param releaseForm
     * @return
     */
    @ResponseBody
    @PostMapping("/release-to-class-school")
    public Object releaseToClassWithSchoolIds(@RequestBody ActivityReleaseForm releaseForm) {
        // Only activityId and schoolIds are read from the form; any teacherIds it carries are
        // ignored here.
        return activityService.releaseToClassWithSchoolIds(releaseForm.getActivityId(), releaseForm.getSchoolIds());
    }

    /**
     * 发布至自定义班级(按老师选择)
     *
     * @param releaseForm
     * @return
     */
    @ResponseBody
    @PostMapping("/release-to-class-teacher")
    public Object releaseToClassWithTeacherIds(@RequestBody ActivityReleaseForm releaseForm) {
        // This uses the same form type as the school variant but forwards teacherIds instead of
        // schoolIds.
        return activityService.releaseToClassWithTeacherIds(releaseForm.getActivityId(), releaseForm.getTeacherIds());
    }

    /**
     * 修改活动
     *
     * @param activityUpdateForm
     * @return
     */
    @ResponseBody
    @PostMapping("/update")
    public Object update(@RequestBody ActivityUpdateForm activityUpdateForm) {
        return activityService.update(activityUpdateForm);
    }

    /**
     * 删除活动
     *
     * @param activityId
     * @return
     */
    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long activityId) {
        return activityService.delete(activityId);
    }

    /**
     * 活动统计
     *
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/statistics")
    public Object statistics(long activityCategoryId) {
        return activityService.statistics(activityCategoryId);
    }

    /**
     * 活动动态
     *
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @Cacheable(value = "activity-dynamic#60*5", key = "'activity-dynamic:'+T(String).valueOf(#activityCategoryId)")
    @GetMapping("/dynamic")
    public Object dynamic(long activityCategoryId) {
        // Results are cached in activity-dynamic under a key built from the id. For
        // activityCategoryId 12 the key is activity-dynamic:12, and a hit returns the stored
        // result without calling the service.
        return activityService.dynamic(activityCategoryId);
    }

    /**
     * 活动参与人员统计(老师)
     *
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @Cacheable(value = "activity-teacher#60*30", key = "'activity-teacher:'+T(String).valueOf(#activityCategoryId)")
    @GetMapping("/people/teacher")
    public Object activityPeopleTeacher(long activityCategoryId) {
        // Teacher and student counts use separate caches and key prefixes, so id 12 gives
        // activity-teacher:12 here and activity-student:12 below, without colliding.
        return activityService.activityPeopleTeacher(activityCategoryId);
    }

    /**
     * 活动参与人员统计(学生)
     *
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @Cacheable(value = "activity-student#60*30", key = "'activity-student:'+T(String).valueOf(#activityCategoryId)")
    @GetMapping("/people/student")
    public Object activityPeopleStudent(long activityCategoryId) {
        return activityService.activityPeopleStudent(activityCategoryId);
    }

    /**
     * 查询活动排行榜
     *
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @Cacheable(value = "school-ranking#60*30", key = "'school-ranking:'+T(String).valueOf(#activityCategoryId)")
    @GetMapping("/school-ranking")
    public Object schoolRanking(long activityCategoryId) {
        // The key repeats the cache name as a prefix, for example school-ranking:12, and the
        // subject ranking below uses school-subject-ranking:12.
        return activityService.schoolRanking(activityCategoryId);
    }

    /**
     * 查询各个科目的冠军学校
     *
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @Cacheable(value = "school-subject-ranking#60*30", key = "'school-subject-ranking:'+T(String).valueOf(#activityCategoryId)")
    @GetMapping("/school-subject-ranking")
    public Object schoolSubjectRanking(long activityCategoryId) {
        return activityService.schoolSubjectRanking(activityCategoryId);
    }

    /**
     * 批量上传删除名单
     *
     * @param file
     * @param activityId
     * @return
     */
    @ResponseBody
    @PostMapping(value = "uploadData", consumes = "multipart/*",
            headers = "content-type=multipart/form-data")
    public Object uploadData(@RequestParam("file") MultipartFile file, long activityId) {
        // A missing upload is rejected before the filename is read, with a message asking for a
        // file.
        if (Util.isEmpty(file)) {
            throw ExceptionUtil.pEx("请上传文件");
        }
        // Only the name suffix is checked, case-sensitively: report.xls passes, while report.xlsx
        // (ending in lsx) and REPORT.XLS are rejected.
        if (!file.getOriginalFilename().endsWith("xls")) {
            throw ExceptionUtil.pEx("必须上传excel文件");
        }
        // Once both checks pass, the file and activity id go to the service, which decides what
        // its rows mean.
        return activityService.deleteBatchDiscussionByFile(file, activityId);
    }

    /**
     * 学校搜索
     *
     * @param schoolName
     * @param termId
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/schoolsearch")
    public Object schoolSearch(String schoolName, long termId, long activityCategoryId) {
        // schoolName may be absent and arrive as null, while termId and activityCategoryId are
        // required.
        return activityService.schoolSearch(schoolName, termId, activityCategoryId);
    }

    /**
     * 班级列表
     *
     * @param schoolId
     * @param activityCategoryId
     * @return
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/classlist")
    public Object classList(long schoolId, long activityCategoryId) {
        return activityService.classListBySchoolId(schoolId, activityCategoryId);
    }

    /**
     * 全部征文列表
     *
     * @return
     */
    @NotSSo
    @Pagination
    @ResponseBody
    @GetMapping("/all-list")
    public Object allList(RepliesListForm repliesListForm, Page page) {
        // RepliesListForm and Page are both bound from the query parameters. @Pagination with a
        // Page argument is the same pattern used by recommend-list, join-list and the award lists.
        return activityService.allList(repliesListForm, page);
    }

    /**
     * 征文详情
     *
     * @param repliesId
     * @return
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/detail")
    public Object detail(long repliesId, HttpServletRequest request) {
        // The raw request object is passed through so the service can read more from it than
        // repliesId.
        return activityService.detail(repliesId, request);
    }

    /**
     * 点赞
     *
     * @param repliesId
     * @param isLike
     * @param request
     * @return
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/like")
    public Object like(long repliesId, int isLike, HttpServletRequest request) {
        // isLike is an int flag forwarded unchanged, and this write carries @NotSSo, unlike
        // recommend and join.
        return activityService.like(repliesId, isLike, request);
    }

    /**
     * 推荐
     *
     * @param repliesId
     * @param isRecommend
     * @return
     */
    @ResponseBody
    @GetMapping("/recommend")
    public Object recommend(long repliesId, int isRecommend) {
        // This has the same shape as like, but without the request object.
        return activityService.recommend(repliesId, isRecommend);
    }

    /*
        参加
     */
    @ResponseBody
    @GetMapping("/join")
    public Object join(long repliesId, int isJoin) {
        return activityService.join(repliesId, isJoin);
    }

    /*
        推荐列表
     */
    @NotSSo
    @Pagination
    @ResponseBody
    @GetMapping("/recommend-list")
    public Object recommendList(RepliesListForm repliesListForm, Page page) {
        return activityService.recommendList(repliesListForm, page);
    }

    /*
        参加列表
     */
    @NotSSo
    @Pagination
    @ResponseBody
    @GetMapping("/join-list")
    public Object joinList(RepliesListForm repliesListForm, Page page) {
        return activityService.joinList(repliesListForm, page);
    }

    /*
        评论列表
     */
    @NotSSo
    @ResponseBody
    @GetMapping("/commentlist")
    public Object commentList(long repliesId) {
        return activityService.commentList(repliesId);
    }

    /**
     * 新增老用户
     *
     * @param id
     * @param activityId
     * @return
     */
    @ResponseBody
    @GetMapping("/newuseradd")
    public Object newUserAdd(long id, long activityId) {
        // Overloaded with the batch method below: this GET takes one id and an activity id, the
        // POST takes a JSON ActivityReleaseForm, and each calls the matching service overload.
        return activityService.newUserAdd(id, activityId);
    }

    /*
        批量新增老用户
     */
    @ResponseBody
    @PostMapping("/newuseradd-batch")
    public Object newUserAdd(@RequestBody ActivityReleaseForm releaseForm) {
        return activityService.newUserAdd(releaseForm);
    }

    /*
        导出excel
     */
    @NotSSo
    @ResponseBody
    @RequestMapping("/exportExcel")
    public void exportExcel(long termId, long subjectId, long activityCategoryId, HttpServletResponse response) throws IOException {
        // The method returns nothing because the service writes the export into the response
        // itself; @RequestMapping without a method accepts any HTTP method.
        activityService.exportExcel(termId, subjectId, activityCategoryId, response);
    }

    /*
        获取用户当前状态
     */
    @ResponseBody
    @GetMapping("/userstatus")
    public Object getByUserName() {
        // The endpoint takes no parameters, so which user is meant is resolved inside the service.
        return activityService.getByUserName();
    }

    /*
        列表
     */
    /**
     * @param joinAwardListForm
     * @return
     */
    @NotSSo
    @Pagination
    @ResponseBody
    @GetMapping("/join-award-list")
    public Object joinAndJoinAwardList(JoinAwardListForm joinAwardListForm, Page page) {
        return activityService.joinAndJoinAwardList(joinAwardListForm, page);
    }

    /**
     * 获奖列表
     *
     * @param joinAwardListForm
     * @return
     */
    @NotSSo
    @Pagination
    @ResponseBody
    @GetMapping("/award-list")
    public Object joinAwardList(long activityCategoryId, JoinAwardListForm joinAwardListForm, int sort, Page page) {

        // sort is a required int and activityCategoryId a required long; JoinAwardListForm and
        // Page are bound from the remaining parameters.
        return activityService.joinAwardList(activityCategoryId, joinAwardListForm, sort, page);
    }

    @ResponseBody
    @PostMapping("/addJoinAward")
    public Object addJoinAward(@RequestBody JoinAwardForm joinAwardForm) {
        // Any service result is not used: the endpoint answers with the fixed text 成功 once the
        // call returns, and an exception from the service propagates instead.
        activityService.addJoinAward(joinAwardForm);

        return "成功";
    }

    @ResponseBody
    @PostMapping("/updateJoinAward")
    public Object updateJoinAward(@RequestBody JoinAwardForm joinAwardForm) {
        // This gives the same fixed reply as addJoinAward, after the update call returns.
        activityService.updateJoinAward(joinAwardForm);

        return "成功";
    }

    @ResponseBody
    @PostMapping("/deleteJoinAward")
    public Object deleteJoinAward(@RequestBody JoinAwardForm joinAwardForm) {
        // Deletion takes the whole form as a JSON body rather than a single id.
        activityService.deleteJoinAward(joinAwardForm);

        return "成功";
    }

    /*
       导出excel
    */
    @NotSSo
    @ResponseBody
    @RequestMapping("/exportExcelAward")
    public void exportExcelAward(long activityCategoryId, JoinAwardListForm joinAwardListForm, int sort, Page page, HttpServletResponse response) throws IOException {
        // The export takes the same filters as award-list, including Page, and writes the file
        // into the response instead of returning a value.
        activityService.exportExcelAward(activityCategoryId, joinAwardListForm, sort, page, response);
    }
}
