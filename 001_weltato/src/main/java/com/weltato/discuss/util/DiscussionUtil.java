/*
 * Classifies a discussion by comparing its integer type with DiscussionTypeEnum keys: one check
 * for STYDU_SUBJECT, and one for the four types TOPIC, WRITING, GROUP and VOTE.
 */
package com.weltato.discuss.util;

import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.interfaces.IDiscussion;

/**
 *  @Description 讨论类型判断
 */
public class DiscussionUtil {

    public static boolean isSpecial(IDiscussion discussion) {
        return discussion.getType() == DiscussionTypeEnum.STYDU_SUBJECT.intKey();
    }

    public static boolean isDiscussion(IDiscussion discussion) {
        int type = discussion.getType();
        return (type == DiscussionTypeEnum.TOPIC.intKey() || type == DiscussionTypeEnum.WRITING.intKey()
            || type == DiscussionTypeEnum.GROUP.intKey() || type == DiscussionTypeEnum.VOTE.intKey());
    }

}
