/*
 * MyBatis mapper returning rank distribution rows for one release id.
 */
package com.weltato.discuss.dao.count;

import java.util.List;
import java.util.Map;

public interface DiscussLearningCountDao {

    List<Map<String, Integer>> rankDistributionMap(long releaseId);
}
