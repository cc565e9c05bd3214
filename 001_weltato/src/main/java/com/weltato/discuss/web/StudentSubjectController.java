/*
 * Returns the subject list for one user at /student/subject/list via StudentSubjectService, with
 * @NotSSo on the class.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.StudentSubjectService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 筛选列表查询
 */
@RequestMapping("/student/subject")
@Controller
@NotSSo
public class StudentSubjectController {

    @Autowired
    private StudentSubjectService studentSubjectService;

    @ResponseBody
    @GetMapping("/list")
    public Object list(long userId){
        // userId is taken from the request parameter and must be present, because it is a
        // primitive long.
        return studentSubjectService.list(userId);
    }
}
