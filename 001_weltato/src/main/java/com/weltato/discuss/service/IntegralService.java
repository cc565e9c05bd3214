/*
 * Persists integral records by passing the add form straight to IntegralDao; the class-level
 * transaction is writable, so each public method runs in a read-write transaction.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.IntegralDao;
import com.weltato.discuss.form.integral.IntegralAddForm;
import com.we.core.common.util.Util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class IntegralService {

	@Autowired
	private IntegralDao integralDao;

	public void add(IntegralAddForm integralAddForm) {
		if(Util.isEmpty(integralAddForm.getSourceId())){
			
		}
		
		integralDao.add(integralAddForm);
		
	}
	
	
}
