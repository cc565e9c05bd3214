/*
 * Adds points through one GET endpoint. Query parameters bind into the add form, the integral
 * service handles it, and a fixed save message is returned.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.integral.IntegralAddForm;
import com.weltato.discuss.service.IntegralService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/integral")
public class IntegralController {

    @Autowired
    private IntegralService integralService;

    /**
     * desp 添加积分
     *
     * @param integralAddForm
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/add")
    public Object add(IntegralAddForm integralAddForm) {
        // The service result is not used, so success means only that the call returned without
        // throwing.
        integralService.add(integralAddForm);
        return "保存成功";
    }
}
