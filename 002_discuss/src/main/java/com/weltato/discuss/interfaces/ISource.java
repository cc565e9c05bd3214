/*
 * Describes a record source by id and type; the default valid() checks the object and both values
 * through ExceptionUtil before they are used.
 */
package com.weltato.discuss.interfaces;

import com.we.core.common.util.ExceptionUtil;

/**
 * 与表实体创建相关的抽象属性
 */
public interface ISource {

	public long getSourceId();
	
	public int getSourceType();
	
	public default void valid(){
		ExceptionUtil.checkEmpty(this, "参数对象不能为空");
    	ExceptionUtil.checkId(this.getSourceId(), "来源");
    	ExceptionUtil.checkId(this.getSourceType(), "来源类型");
	}
}
