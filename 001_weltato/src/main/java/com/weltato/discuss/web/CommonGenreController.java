/*
 * Serves genre lists filtered by an integer type through GET common/genre/list. Spring resolves
 * the class mapping without a leading slash the same as /common/genre.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.CommonGenreService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("common/genre")
@Controller
public class CommonGenreController {

    @Autowired
    private CommonGenreService commonGenreService;

    @ResponseBody
    @GetMapping("/list")
    public Object list(int type) {
        // type is a primitive int, so a missing or non-numeric value fails binding before the
        // service runs.
        return commonGenreService.list(type);
    }
}
