/*
 * Builds class statistics for a release: a paged participation list padded with classmates who did
 * not take part, a star distribution with fixed labels, and the genre rows of a piece of work.
 * getStudentsCountList runs the participation query twice, once paged for display and once unpaged
 * to find every participant. getAllStudentsCountList then appends the rest of the class, but only
 * on the last page. updateWriteGenre replaces an opus's genres by deleting its rows, then saving
 * one new row per comma-separated id, each with a fresh id from idGen.
 */
package com.weltato.discuss.service.count;

import com.weltato.discuss.dao.count.StatisticsBaseDao;
import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.entity.WriteGenreEntity;
import com.weltato.discuss.form.count.CountListForm;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* 类功能说明  统计基本service
* <p>Title:统计基本service</p>
* <p>Description:统计基本service</p>
*/
@Service
public class StatisticsBaseService {

	/**
	 * Passed as the count argument of queryNoTakedUser when fetching class members who did not
	 * take part.
	 */
	private static final int NO_LIMIT_COUNT = 0;
	
	@Autowired
	private StatisticsBaseDao statisticsBaseDao;
	
	@Autowired
	private IIdGen idGen;
	
	@Autowired
	private UserBaseService userBaseService;
	
	/**
	* 方法功能说明   获取班级学生参与统计列表
	* @param countListForm ,page
	* @return List<CountListEntity>
	 */
	public List<CountListEntity> getStudentsCountList(CountListForm countListForm,Page page){
		//参数校验
		ExceptionUtil.checkNull(countListForm, "参数不能为空");
		//分页查询班级学生参与统计数据
		List<CountListEntity> studentsCountList=statisticsBaseDao.getStudentsCountList(countListForm,page);
		// The second query passes a null page to get every participant, not just this page, so the
		// exclusion list covers the whole release.
		return getAllStudentsCountList(studentsCountList,statisticsBaseDao.getStudentsCountList(countListForm,null),
				getClassId(countListForm.getReleaseId()),page);
	}
	
	/**
	 * 方法功能说明   补全班级其他未参与学生
	 * @param studentsCountList 当前页的参与学生
	 * @param takedCountList 全部参与学生
	 * @return List<CountListEntity>
	 */
	public List<CountListEntity> getAllStudentsCountList(List<CountListEntity> studentsCountList,List<CountListEntity> takedCountList,
			long classId,Page page){
		// Non-participants follow the participants' last page only (page 1 when none took part).
		if (page.getPageNo() != Math.max(page.getTotal() - 1, 0) / page.getPageSize() + 1) {
			// With total 25 and page size 10 the last page is 24 / 10 + 1 = 3, so pages 1 and 2
			// come back unchanged here.
			return studentsCountList;
		}
		// The ids of all participants, on any page, are what queryNoTakedUser leaves out, so no
		// student is listed twice.
		List<Long> studentIds=new ArrayList<>();
		for (CountListEntity countListEntity : takedCountList) {
			studentIds.add(countListEntity.getStudentId());
		}
		//查询班级其它学生
		List<UserEntity> notInvolvedStudents=userBaseService.queryNoTakedUser(studentIds, classId, NO_LIMIT_COUNT);
		for (UserEntity userEntity : notInvolvedStudents) {
			// Non-participants go after the page's participants, each built from the true name
			// alone; the caller's list is extended in place and returned.
			studentsCountList.add(new CountListEntity(userEntity.getTrueName()));
		}
		return studentsCountList;
	}
	
	/**
	* 方法功能说明   根据发布ID，获取班级ID
	* @param releaseId
	* @return long
	 */
	public long getClassId(long releaseId){
		return statisticsBaseDao.getClassId(releaseId);
	}
	
	/**
	* 方法功能说明   根据作品ID,更新作品对应体裁
	* @param opus,writeGenre
	* @return void
	 */
	public void updateWriteGenre(OpusEntity opus,String writeGenre){
		//参数校验
		ExceptionUtil.checkEmpty(writeGenre, "体裁不能为空");
		// Both checks run before the delete, so a rejected call leaves the existing genre rows as
		// they were.
		ExceptionUtil.checkId(opus.getId(), "作品");
		//删除相关体裁
		statisticsBaseDao.deleteWriteGenre(opus.getId());
		// Delete then insert makes this a full replacement: old genres "1,2" replaced by "2,3"
		// leave rows for 2 and 3 only.
		statisticsBaseDao.batchSaveWriteGenre(createWriteGenreEntitys(opus, writeGenre));
	}

	/**
	* 方法功能说明   通过学生id查询学生姓名
	* @param studentId
	* @return String
	 */
	public String getStudentNameByStudentId(long studentId){
		//参数校验
		ExceptionUtil.checkEmpty(studentId, "学生id不能为空");
		return statisticsBaseDao.getStudentNameByStudentId(studentId);
	}
	
	/**
	* 方法功能说明  统计星级排行
	* @param rankDistributionMap, maxStarCount
	* @return List<Map<String, Object>>
	 */
	public  List<Map<String, Object>> getStarRankData(List<Map<String, Integer>> rankDistributionMap,int maxStarCount) {
	    List<Map<String, Object>> starRankDataList = CollectionUtil.list();
	    if (Util.isEmpty(rankDistributionMap)) {
			return starRankDataList;
		}
	    // Index i labels i stars, and index 0 means no star set.
	    String[] starName = { "未设置", "一颗星", "二颗星", "三颗星", "四颗星", "五颗星", "六颗星",
	                "七颗星", "八颗星", "九颗星", "十颗星" };
	    // There is one slot per star count from 0 to maxStarCount, and a count with no row stays
	    // 0.
	    int[] countDate = new int[maxStarCount+1];
	    for (Map<String, Integer> map : rankDistributionMap) {
	    	// Rows above maxStarCount are dropped, and a repeated star_count keeps the last count.
	    	// With maxStarCount 5 and rows {3, 7} and {7, 2}, slot 3 becomes 7 and the second row
	    	// is skipped.
	    	if (map.get("star_count")<=maxStarCount) {
		    	countDate[Integer.valueOf(map.get("star_count") + "")] = Integer.valueOf(map.get("count") + "");
			}
        }
	    // Every slot is emitted, zeros included, so six entries come out for maxStarCount 5.
	    for (int i = 0; i <= maxStarCount; i++) {
	        HashMap<String, Object> starRankData = new HashMap<String, Object>();
	        starRankData.put("starNumber", starName[i]);
	        starRankData.put("starCount", countDate[i]);
	        starRankDataList.add(starRankData);
	    }
	    return starRankDataList;
	}
	
	/**
	 * 方法功能说明  创建体裁实体类
	 * @param opus,writeGenre
	 * @return List<WriteGenreEntity>
	 */
	private List<WriteGenreEntity> createWriteGenreEntitys(OpusEntity opus,String writeGenre){
		if (Util.isEmpty(writeGenre)) {
			return CollectionUtil.list();
		}
		// Each part must parse as a long: "4,9" gives two entities tied to the opus and its
		// release, while " 9" with a space makes Long.valueOf throw.
		String[] genreIdArray=writeGenre.split(",");
		List<WriteGenreEntity> writeGenres=CollectionUtil.list();
		for (int i = 0; i < genreIdArray.length; i++) {
			writeGenres.add(new WriteGenreEntity(opus.getReleaseId(), opus.getId(), Long.valueOf(genreIdArray[i]), idGen.getId()));
		}
		return writeGenres;
	}
	
}
