/*
 * Lists votes for a request whose parameters bind into a vote list form. The form is passed as-is
 * to the vote service, and the whole class is marked NotSSo.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.vote.VoteListForm;
import com.weltato.discuss.service.CommonVoteService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

    @Controller
    @RequestMapping("/common/vote")
    @NotSSo
    public class CommonVoteConntroller{

        @Autowired
        private CommonVoteService commonVoteService;

        @ResponseBody
        @GetMapping("/list")
        public Object list(VoteListForm commonVoteListForm){
            // The form reaches the service without conversion, unlike the marking list, which
            // calls toEntity first.
            return commonVoteService.list(commonVoteListForm);
        }
    }
