/*
 * Handles a star action by updating the star count with the form's count, updating the count list,
 * and then sending a star message for the source with the current user as sender.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.form.StarAddForm;
import com.weltato.discuss.service.count.CountListService;
import com.weltato.user.interfaces.IFetchUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonStarService {
    
    @Autowired
    private CountService countService;
    
    @Autowired
    private CountListService countListService;
    
    @Autowired
    private MessageService MessageService;
    
    @Autowired
    private IFetchUser fetchUser;
    
    /**
     * The count updates run before the message, and the message takes the sender from the current
     * user, not from the form.
     */
    public void updateStarCount(StarAddForm starAddForm) {
        countService.updateStarCount(starAddForm, starAddForm.getCount());
        countListService.updateStarCount(starAddForm);
        MessageService.messageStar(
                starAddForm.getSourceId(),starAddForm.getSourceType(),fetchUser.getCurrentUserId());
    }

}
