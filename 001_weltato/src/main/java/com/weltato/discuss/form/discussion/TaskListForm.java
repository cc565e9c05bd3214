package com.weltato.discuss.form.discussion;

import lombok.Data;

/**
 * 存放查询参数form
 *
 */
@Data
public class TaskListForm {

}
