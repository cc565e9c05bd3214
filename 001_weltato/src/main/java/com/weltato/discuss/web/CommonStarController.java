/*
 * Records a star rating: query parameters bind into a star form, which is passed to the star
 * service's count update.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.StarAddForm;
import com.weltato.discuss.service.CommonStarService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("commn/star")
public class CommonStarController {

    @Autowired
    private CommonStarService commonStarService;

    /**
     * desp 评定星级
     * @param commonStarListFrom
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/setup")
    public Object setUp(StarAddForm commonStarListFrom) {
        // The update's result is ignored, and the fixed success text is returned once the call
        // completes without throwing.
        commonStarService.updateStarCount(commonStarListFrom);
        return "评定成功";
    }
}
