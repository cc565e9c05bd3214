/*
 * Splits a range between a minimum and a maximum value into five labelled bands for XML output.
 * getWordSegmentation widens narrow ranges, then getGroupResult computes a start value, an end
 * value and three band bounds. The start is the next ten above the minimum, the end is rounded
 * down to a ten, and the bounds are spaced by a rounded third of the range. These bounds go into a
 * WordSegmentationEntity and into five labels: below the start, three spans, and above the end.
 */
package com.weltato.discuss.util;

import com.weltato.discuss.entity.WordSegmentationEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 词语分段工具类
 *
 */

public class WordSegmentationUtil {
	
	
	/**
	 * Keys of the map built by getGroupResult; STARVALUE and GROUPONE hold the same number.
	 */
	private static final String STARVALUE = "starValue";
	
	private static final String ENDVALUE = "endValue";
	
	private static final String GROUPONE = "groupOne";
	
	private static final String GROUPTWO = "groupTwo";
	
	private static final String GROUPTHREE = "groupThree";
	
	
	/**
	 * 对词语进行分组
	 * @param maxValue 最大词语原本的长度
	 * @param minValue 最小词语原本的长度
	 * @return map 里面有所有组信息用于生成xml文件
	 */
	public static Map<String, Object> getWordSegmentation (int maxValue,int minValue){
		// The returned map carries two entries: groupEntity and groupName.
		Map<String,Object> wordSegmentation = MapUtil.concurrentMap();
		ExceptionUtil.checkEmpty(maxValue, "字段分组最大值为空!");
		ExceptionUtil.checkEmpty(minValue, "字段分组最小值为空!");
		//最大值与最小值差不能小于30    否则等分差距太小   字体不容易看清
		if((maxValue - minValue) <= 30){
			maxValue = maxValue + 40;
		}
		// Both the entity and the labels read the five keys computed here.
		HashMap<String, Integer> groupResult = getGroupResult(maxValue,minValue);
		wordSegmentation.put("groupEntity", getWordSegmentationEntity(groupResult));
		wordSegmentation.put("groupName", getGroupName(groupResult));
		return wordSegmentation;
	}
	
	/**
	 * 消除掉Map,只剩实体类信息，用于传递值。
	 * @param groupResult
	 * @return
	 */
	private static WordSegmentationEntity getWordSegmentationEntity(HashMap<String, Integer> groupResult){
		// Returns null only for an empty map.
		if(Util.isEmpty(groupResult)){
			return null;
		}else{
			return new WordSegmentationEntity(groupResult);
		}
	}
	
	private static String[] getGroupName(HashMap<String, Integer> groupResult){
		// Labels in ascending order: index 0 is below starValue, indexes 1 to 3 are spans between
		// consecutive bounds, and index 4 is above endValue.
		String[] groupName = new String[5];
		groupName[0] = groupResult.get(STARVALUE) + "以下";
		groupName[1] = groupResult.get(GROUPONE) + "-" + groupResult.get(GROUPTWO);
		groupName[2] = groupResult.get(GROUPTWO) + "-" + groupResult.get(GROUPTHREE);
		groupName[3] = groupResult.get(GROUPTHREE) + "-" + groupResult.get(ENDVALUE);
		groupName[4] = groupResult.get(ENDVALUE) + "以上";
		return groupName;
	}
	
	/**
	 * 分组结果
	 * @param maxValue
	 * @param minValue
	 * @return 里面有starValue,endValue,groupOne,groupTwo,groupThree分别代表起始值，最大值以及三组指定的值
	 */
	private static HashMap<String, Integer> getGroupResult(int maxValue,int minValue){
		HashMap<String, Integer> groupResult = new HashMap<String, Integer>();
		// starValue is the multiple of ten just above minValue, even when minValue is already one:
		// 200 gives 210.
		int starValue = getStarValue(minValue);
		int averageValue = getAverageValue(maxValue,minValue);
		groupResult.put(STARVALUE, getStarValue(minValue));
		groupResult.put(ENDVALUE, getEndValue(maxValue));
		groupResult.put(GROUPONE, starValue);
		// Bands step by averageValue from starValue; the last span runs from groupThree to
		// endValue, so its width is whatever remains.
		groupResult.put(GROUPTWO, starValue + averageValue);
		groupResult.put(GROUPTHREE, starValue + 2*averageValue);
		return groupResult;
	}
	
	/**
	 * 获取起始值
	 * @param minValue
	 * @return 返回起始值
	 */
	private static int getStarValue(int minValue){
		// Integer division drops the units before adding ten: 198 gives (19 + 1) * 10 = 200. The
		// argument to Math.round is already whole.
		return Math.round((minValue / 10 + 1) * 10);
	}
	/**
	 * 获取最大值
	 * @param maxValue
	 * @return 返回最大值 
	 */
	private static int getEndValue(int maxValue){
		// Rounds down to a multiple of ten: 502 gives 500.
		return maxValue - (maxValue%10);
	}
	
	/**
	 * 平均值算法 
	 * 	根据等分的差异，按照十位或百位取整
	 * 
	 * @param maxValue
	 * @param minValue
	 * @return 返回等分平均值
	 */
	private static int getAverageValue(int maxValue,int minValue){
		// For example, (502 - 198) / 3 = 101, rounded to 100; a third of 3504 is 1168, rounded to
		// 1100; results under 10 stay as they are.
		int result = (maxValue - minValue) / 3;
		//平均值取整算法
		if(result >= 10 && result <= 1000){
			return result - (result%10);
		}else if(result > 1000){
			return result - (result%100);
		}
		return result;
	}
	
	public static void main(String[] args) {
		// With 502 and 198: start 200, step 100, end 500, giving the labels 200以下, 200-300,
		// 300-400, 400-500 and 500以上.
		Map<String, Object> wordSegmentation = WordSegmentationUtil.getWordSegmentation(502, 198);
		String[] groupName = (String[]) wordSegmentation.get("groupName");
		for(String str : groupName){
			System.out.println(str);
		}
		WordSegmentationEntity groupEntity = (WordSegmentationEntity) wordSegmentation.get("groupEntity");
		System.out.println(groupEntity.toString());
	}
	
	
	
}
