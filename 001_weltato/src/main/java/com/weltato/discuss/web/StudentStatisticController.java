/*
 * Provides class statistics under /studentstatistic: an average, a paged list and a spreadsheet
 * export. All three are driven by the same StudentStatisticListForm filter and served by
 * StudentStatisticService. The handlers use @RequestMapping without a method, so they answer any
 * HTTP method. @NotSSo is applied to the class.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.StudentStatisticListForm;
import com.weltato.discuss.service.StudentStatisticService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 获取班级的学习统计信息
 */
@Controller
@RequestMapping("/studentstatistic")
@NotSSo
public class StudentStatisticController {

    @Autowired
    private StudentStatisticService studentStatisticService;

    /**
     * 班级平均值
     * @param studentStatisticListForm
     * @return
     */
    @RequestMapping("/getClassAverage")
    @ResponseBody
    public Object getClassAverage(StudentStatisticListForm studentStatisticListForm){
        // Whatever the service computes for the filtered set is returned as the body.
        return studentStatisticService.getClassAverage(studentStatisticListForm);
    }

    /**
     * 列表查询
     * @param studentStatisticListForm
     * @param page
     * @return
     */
    @RequestMapping("/list")
    @ResponseBody
    @Pagination
    public Object list(StudentStatisticListForm studentStatisticListForm, Page page){
        // Calls list4Page, the paging variant, with a Page bound from request parameters next to
        // the filter.
        return studentStatisticService.list4Page(studentStatisticListForm, page);
    }

    /**
     * 导出列表
     * @param response
     * @param studentStatisticListForm
     * @return
     * @throws IOException
     */
    @RequestMapping("/exportExcel")
    @ResponseBody
    public void exportExcel(HttpServletResponse response, StudentStatisticListForm studentStatisticListForm)throws IOException{
         // The service writes the file straight into the servlet response. The method returns
         // void, so Spring adds no body of its own, and an IOException from writing propagates to
         // the framework.
         studentStatisticService.exportExcel(response,studentStatisticListForm);
    }
}
