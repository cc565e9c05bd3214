/*
 * Extends CrudDao for ScoreEntity with an add operation that takes an IntegralAddForm.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ScoreEntity;
import com.weltato.discuss.form.integral.IntegralAddForm;
import com.we.core.db.dao.CrudDao;

public interface IntegralDao extends CrudDao<ScoreEntity> {
	
	/*积分的增加操作*/
	public void add(IntegralAddForm form);

}
