/*
 * Declares one lookup that returns a category's activities as a list of key-value maps.
 */
package com.weltato.discuss.service;

import java.util.List;
import java.util.Map;

public interface IActivityBizService {
	/**
	 * 获取所有课堂活动列表
	 * @param activityCategoryId
	 */
	List<Map<String, Object>> activityListByCategoryId(long activityCategoryId);
}
