/*
 * Turns a writing release's records into chart data: a star-rating distribution, a word-count
 * distribution and the raw genre rows. Star data goes through
 * StatisticsBaseService.getStarRankData with a cap of five stars. For word data, the DAO first
 * gives the minimum and maximum word counts, WordSegmentationUtil derives group bounds and names
 * from them, and the DAO then counts the records in each group. Each public method checks the
 * release id before any query runs.
 */
package com.weltato.discuss.service.count;

import com.weltato.discuss.dao.count.StatisticsBaseDao;
import com.weltato.discuss.dao.count.WritingLearningCountDao;
import com.weltato.discuss.entity.WordSegmentationEntity;
import com.weltato.discuss.util.WordSegmentationUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* 类功能说明  写作统计service类
* <p>Title:写作统计service类</p>
* <p>Description:写作统计service类</p>
*/
@Service
public class WritingLearningCountService {
    
    /**
     * Caps the star chart at six entries, from 0 (not set) to 5; DAO rows with more stars are left
     * out.
     */
    private static final int MAX_STAR_COUNT = 5;
    
    @Autowired
    private WritingLearningCountDao writingLearningCountDao;
    
    @Autowired
    private StatisticsBaseService statisticsBaseService;
    
    @Autowired
    private StatisticsBaseDao statisticsBaseDao;
    
    
    /**
    * 方法功能说明  星级排行
    * @param releaseId
    * @return List<Map<String, Object>>
    * @Description: 根据表里的star_count字段，进行分类，再组成数组
     */
    public List<Map<String, Object>> rankDistributionArray(long releaseId) {
        //参数校验
        ExceptionUtil.checkEmpty(releaseId, "参数不能为空!");
        
        return statisticsBaseService.getStarRankData(writingLearningCountDao.rankDistributionMap(releaseId), MAX_STAR_COUNT);
    }
    
    /**
    * 方法功能说明
    * @param releaseId
    * @return Map<String,Object>
    * @Description: 先获取单词最大数和最小数，然后根据单词个数来划分组，再获取每组对应的人数
     */
    public Map<String, Object> wordDistribution(long releaseId) {
        //参数校验
        ExceptionUtil.checkEmpty(releaseId, "参数不能为空!");
        
        Map<String, Integer> wordInterval = writingLearningCountDao.getWordInterval(releaseId);
        
        // The interval map carries maxCount and minCount, which set the group bounds behind both
        // the labels and the counts.
        return distributionByWordCount(wordInterval, releaseId);
    }
    
    /**
    * 方法功能说明
    * @param wordInterval
    * @return Map<String,Object>
    * @Description: 根据最大数和最小数来获取分组的名字，再根据分组获取对应的人数,再把各个组对应的人数填充到countData,名字填充到nameData
     */
    private Map<String, Object>  distributionByWordCount(Map<String, Integer> wordInterval, long releaseId){
        Map<String, Object> data = MapUtil.map();
        // With no interval, the result is an empty map, and neither the segmentation nor the group
        // query runs.
        if (Util.isEmpty(wordInterval)) {
            return data;
        }
        Integer maxCount = wordInterval.get("maxCount");
        Integer minCount = wordInterval.get("minCount");
        
        //得到各个分组对应的最小值,最大值和名字
        Map<String, Object> wordSegmentation = WordSegmentationUtil.getWordSegmentation(maxCount, minCount);
        data.put("nameData", wordSegmentation.get("groupName"));
        // The group entity built from the same interval goes to the DAO, so the counts use the
        // same bounds the names describe.
        data.put("countData", getNumberOfGroups((WordSegmentationEntity)wordSegmentation.get("groupEntity"), releaseId));
        return data;
    }
    
    /**
    * 方法功能说明  获取体裁数据
    * @param releaseId
    * @return List<Map<String, String>>
     */
    public List<Map<String, String>> genreDistribution(long releaseId) {
        //参数校验
        ExceptionUtil.checkEmpty(releaseId, "发布不能为空!");
        // The rows are returned as the DAO gives them, not split into name and count lists.
        return writingLearningCountDao.getGenreDistributionDate(releaseId);
    }
    
    //将体裁数据填充到Map
    private Map<String, Object> getGenreDate(List<Map<String, String>> genreDistributionDate){
        // Splits the rows into two parallel lists, with the name at index i matching the count at
        // index i; empty input gives an empty map, not empty lists.
        if (Util.isEmpty(genreDistributionDate)) {
            return MapUtil.map();
        }
        List<String> nameData = new ArrayList<>();
        List<String> countData = new ArrayList<>();
        for (Map<String, String> genre : genreDistributionDate) {
            nameData.add(genre.get("name"));
            // String.valueOf turns a missing count into the text "null".
            countData.add(String.valueOf(genre.get("count")));
        }
        HashMap<String, Object> genreDate = new HashMap<>();
        genreDate.put("nameData", nameData);
        genreDate.put("countData", countData);
        return genreDate;
    }
    
    /**
    * 方法功能说明   分别获取各个组对应的人数
    * @param wordSegmentationEntity
    * @return String[]
     */
    private String[] getNumberOfGroups(WordSegmentationEntity wordSegmentationEntity, long releaseId) {
        // Without a segmentation entity no query runs, and an empty array comes back.
        if (Util.isEmpty(wordSegmentationEntity)) {
            return new String[] {};
        }
        Map<String, Integer> numberOfGroups = writingLearningCountDao.getNumberOfGroups(wordSegmentationEntity, releaseId);

        return getNumberGroupsArrayFromMap(numberOfGroups);
    }
    
    /**
    * 方法功能说明  将组对应的人数填充到数组返回
    * @param numberOfGroups
    * @return String[]
     */
    private String[] getNumberGroupsArrayFromMap(Map<String, Integer> numberOfGroups){
        // An empty count map yields an empty array, not five zeros.
        if (Util.isEmpty(numberOfGroups)) {
            return new String[] {};
        }
        
        // Exactly five slots are read, from keys oneGroup through fiveGroup in that order; a
        // missing key becomes the text "null".
        String[] countData = new String[5];
        //countData[0]第一组对应的人数 countData[1]第二组对应的人数...
        countData[0] = String.valueOf(numberOfGroups.get("oneGroup"));
        countData[1] = String.valueOf(numberOfGroups.get("twoGroup"));
        countData[2] = String.valueOf(numberOfGroups.get("threeGroup"));
        countData[3] = String.valueOf(numberOfGroups.get("fourGroup"));
        countData[4] = String.valueOf(numberOfGroups.get("fiveGroup"));
        return countData;
    }
    
}
