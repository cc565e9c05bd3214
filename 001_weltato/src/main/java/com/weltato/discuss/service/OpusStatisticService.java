/*
 * Returns a page of opus statistic rows from the DAO and merges into every row the fields of the
 * user named by the form's userId; an empty or null result is returned as is.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.OpusStatisticDao;
import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpusStatisticService {
	
	@Autowired
	private OpusStatisticDao opusStatisticDao ;
	@Autowired
	private UserBaseService userBaseService ;

	public List<Map<String,Object>> list(OpusStatisticListForm opusStatisticListForm,Page page){
		List<Map<String, Object>> list = opusStatisticDao.list(opusStatisticListForm, page);
		if(Util.isEmpty(list)){
			return list;
		}
		for (Map<String, Object> map : list) {
			// The user map is fetched again for every row, and its keys overwrite any row keys
			// with the same name.
			map.putAll( userBaseService.getMap(opusStatisticListForm.getUserId()));
		}
		return list;
	}
}
