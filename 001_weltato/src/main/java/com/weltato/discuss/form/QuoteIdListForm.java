package com.weltato.discuss.form;

import java.util.List;

import lombok.Data;

/**
 * 引用讨论form
 */
@Data
public class QuoteIdListForm {

    /**
     * 引用人id
     */
    private long userId;

    /**
     * 被引用的讨论id
     */
    private List<Long> ids;
}
