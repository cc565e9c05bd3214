package com.weltato.discuss.dao.count;

import com.weltato.discuss.entity.WordSegmentationEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface WritingLearningCountDao {

    /**
     * 获取作文排行
     * @param releaseId
     * @return
     */
    List<Map<String,Integer>> rankDistributionMap(long releaseId);

    /**
     * 获取作文字数分布
     * @param releaseId
     * @return
     */
    List<Map<String, String>> getWordDistribution(long releaseId);

    /**
     * 获取文体分布
     * @param releaseId
     * @return
     */
    List<Map<String, String>> getGenreDistributionDate(long releaseId);

    /**
     * 字数上限和下限
     * @param releaseId
     * @return
     */
    Map<String, Integer> getWordInterval(long releaseId);

    /**
     * 获取总数和组数
     * @param wordSegmentation
     * @return
     */
    Map<String,Integer> getNumberOfGroups(@Param("wordSegmentation") WordSegmentationEntity wordSegmentation,@Param("releaseId") long releaseId);
}
