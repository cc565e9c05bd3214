/*
 * Carries the table, column, source id and either an amount or a flag for one counter change, and
 * is built only through the static buildParameter overloads. Every overload funnels into the
 * (sourceId, sourceType, columnName) form. That form checks both ids, maps the type to a table
 * name and fills the fields. The count or state overloads then chain setCount or setState onto the
 * result.
 */
package com.weltato.discuss.parameter;

import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.interfaces.ISource;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;

import lombok.Data;

/**
 * 有关作品表操作的参数对象
 */
@Data
public class CountParameter {
	
	/** 表名称 */
	private String tableName;
	
	/** 列名 */
	private String cloumName;
	
	/** 数据源ID */
	private long sourceId;
	
	/** 操作的数值 */
	private int count;
	
	/** 操作更新状态 */
	private boolean state;
	
	/** 参数辅助链接 */
	public CountParameter setCount(int count){
		// Written by hand instead of the Lombok setter so that it returns this; the count
		// overloads below rely on that to chain in one expression.
		this.count = count;
		return this;
	}
	
	/**
	 * Returns this for the same reason; the boolean overloads chain it after the base build.
	 */
	public CountParameter setState(boolean state){
		this.state = state;
		return this;
	}
	
	public static CountParameter buildParameter(ISource source, String columnName){
		// The source is validated first, so a bad object fails here before its getters feed the
		// numeric overload, which checks the ids again.
		source.valid();
		return buildParameter(source.getSourceId(), source.getSourceType(), columnName);
	}

	public static CountParameter buildParameter(long sourceId, int sourceType, String columnName){
		ExceptionUtil.checkId(sourceId, "来源");
		ExceptionUtil.checkId(sourceType, "来源类型");
		CountParameter countParameter = new CountParameter();
		// The table name comes from the CountSourceTypeEnum entry keyed by sourceType, never from
		// caller text. A parameter built here without setCount or setState keeps count 0 and state
		// false.
		countParameter.setTableName(EnumUtil.getValue(CountSourceTypeEnum.class, sourceType));
		countParameter.setSourceId(sourceId);
		countParameter.setCloumName(columnName);
		return countParameter;
	}
	
	public static CountParameter buildParameter(ISource source, String columnName, boolean state){
		return buildParameter(source, columnName).setState(state);
	}
	
	public static CountParameter buildParameter(long sourceId, int sourceType, String columnName, boolean state){
		return buildParameter(sourceId, sourceType, columnName).setState(state);
	}
	
	public static CountParameter buildParameter(ISource source, String columnName, int count){
		return buildParameter(source, columnName).setCount(count);
	}
	
	public static CountParameter buildParameter(long sourceId, int sourceType, String columnName, int count){
		return buildParameter(sourceId, sourceType, columnName).setCount(count);
	}
}
