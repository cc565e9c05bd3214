/*
 * Community endpoints under /common/community, backed by CommonCommunityService: a paged community
 * list, class and school info for a class id, and reading and updating a student's community name
 * and avatar. get and update share StudentCommunityUpdateForm, but get binds it from request
 * parameters while update reads a JSON body.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.CommunityListForm;
import com.weltato.discuss.form.StudentCommunityUpdateForm;
import com.weltato.discuss.service.CommonCommunityService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 公共社区
 *
 */
@Controller
@RequestMapping("/common/community")
public class CommonCommunityController {

    @Autowired
    private CommonCommunityService commonCommunityService;

    /**
     * 社区列表
     *
     * @param communityListForm
     * @return
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(CommunityListForm communityListForm, Page page) {
       // The list form and Page are both bound from query parameters.
       return commonCommunityService.list(communityListForm, page);
    }

    /**
     * 获取用户班级学校信息
     *
     * @return
     */
    @GetMapping("/classandschoolinfor")
    @ResponseBody
    @NotSSo
    public Object classAndSchoolInfor(long classId) {
        // classId is a required primitive long; like get, this lookup carries @NotSSo.
        return commonCommunityService.getClassAndSchoolInfor(classId);
    }

    /**
     * 查询学生在社区的用户名称和头像
     *
     * @param studentCommunityUpdateForm
     * @return
     */
    @RequestMapping("/get")
    @ResponseBody
    @NotSSo
    public Object get(StudentCommunityUpdateForm studentCommunityUpdateForm) {
        return commonCommunityService.get(studentCommunityUpdateForm);
    }

    /**
     * 学生社区信息修改
     *
     * @param studentCommunityUpdateForm
     */
    @RequestMapping("/update")
    @ResponseBody
    public Object update(@RequestBody StudentCommunityUpdateForm studentCommunityUpdateForm) {
        // @RequestMapping with no method restriction plus @RequestBody means any method carrying a
        // JSON body reaches this update.
        commonCommunityService.update(studentCommunityUpdateForm);
        // Once the service call completes without throwing, the fixed text 修改成功 is sent; any
        // failure propagates instead.
        return "修改成功";
    }
}
