/*
 * Health-check endpoint: a request to /alive.html returns a fixed text body through @ResponseBody,
 * and the class carries @NotSSo.
 */
package com.weltato.discuss;

import com.we.sso.client.annotation.NotSSo;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 心跳接口Controller
 */
@Controller
@NotSSo
public class HeartbeatController {

    @ResponseBody
    @RequestMapping({"/alive.html"})
    public Object alive() {
        return "I'm alive!!! Don't worry ^_^";
    }


}
