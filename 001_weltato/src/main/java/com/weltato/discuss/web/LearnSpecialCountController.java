/*
 * Exposes teacher statistics endpoints under /teacher/learnspecial. Each handler binds request
 * parameters into a form and passes it straight to LearnSpecialCountService. Spring then writes
 * the returned value as the response body. The controller keeps no state of its own. Only the
 * student list endpoint uses UserBaseService instead of the count service. The two paged endpoints
 * take a Page along with the form, and the Excel export passes the raw servlet request and
 * response to the service.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.form.count.LearnSpecialListForm;
import com.weltato.discuss.service.count.LearnSpecialCountService;
import com.weltato.user.service.UserBaseService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/teacher/learnspecial")
public class LearnSpecialCountController {

    @Autowired
    private LearnSpecialCountService learnSpecialCountService;

    @Autowired
    private UserBaseService userBaseService;

    /**
     * 设置文化参与任务取得张数图
     * @param learnSpecialListForm form
     * @return 信息
     */
    @RequestMapping("/activityparticipation")
    @ResponseBody
    public Object activityParticipation(LearnSpecialListForm learnSpecialListForm){
        // Mapped with RequestMapping and no method attribute, so any HTTP method reaches it; the
        // same holds for every handler in this class.
        return learnSpecialCountService.activityParticipation(learnSpecialListForm);
    }

    /**
     * 习作张数分布
     * @param learnSpecialListForm form
     * @return 信息
     */
    @RequestMapping("/writecountdistributed")
    @ResponseBody
    public Object writeCountDistributed(LearnSpecialListForm learnSpecialListForm){
        return learnSpecialCountService.writeCountDistributed(learnSpecialListForm);
    }

    /**
     * 习作文体分布
     * @param learnSpecialListForm form
     * @return 信息
     */
    @RequestMapping("/writegenredistribution")
    @ResponseBody
    public Object writeGenreDistribution(LearnSpecialListForm learnSpecialListForm){
        return learnSpecialCountService.writeGenreDistribution(learnSpecialListForm);
    }

    /**
     * 得优秀习作文体的平均数
     * @param learnSpecialListForm form
     * @return 信息
     */
    @RequestMapping("/getclassaverage")
    @ResponseBody
    public Object getClassAverage(LearnSpecialListForm learnSpecialListForm){
        return learnSpecialCountService.getClassAverage(learnSpecialListForm);
    }

    /**
     * 获取学生习作列表
     * @param learnSpecialListForm form
     * @return 信息
     */
    @RequestMapping("/getstudentcountlist")
    @ResponseBody
    @Pagination
    public Object getStudentCountList(LearnSpecialListForm learnSpecialListForm, Page page){
        // Both the filter form and the Page object go to the service unchanged.
        return learnSpecialCountService.getStudentCountList(learnSpecialListForm, page);
    }

    /**
     * 得优秀的excel导出
     * @param learnSpecialListForm form
     */
    @RequestMapping("exportexcel")
    public void exportExcel(HttpServletRequest request, HttpServletResponse response, LearnSpecialListForm learnSpecialListForm) throws IOException {
        // Because this returns void and takes an HttpServletResponse, Spring treats the response
        // as handled and resolves no view, so the service must write the Excel content and headers
        // itself.
        learnSpecialCountService.exportExcel(request, response, learnSpecialListForm);
    }

    /**
     * 获得学生的作品列表
     * @param opusStatisticListForm form
     * @return map
     */
    @RequestMapping("/studentworks")
    @ResponseBody
    @Pagination
    public Object studentWorks(OpusStatisticListForm opusStatisticListForm, Page page) {
        // Binds an OpusStatisticListForm rather than LearnSpecialListForm, so its request
        // parameters map onto a different set of fields.
        return learnSpecialCountService.getStudentWorks(opusStatisticListForm, page);
    }

    /**
     * @param classId 班级siD
     * 根据classid获得班级的所有学生
     * @return Object
     */
    @RequestMapping("/studentslist")
    @ResponseBody
    public Object studentsList(long classId) {
        // classId is a primitive long, so a request without it fails at binding before listStudent
        // is called.
        return userBaseService.listStudent(classId);
    }

}
