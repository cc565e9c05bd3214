/*
 * Lombok data holder for five integer counts copied from a grouping result map.
 */
package com.weltato.discuss.entity;

import lombok.Data;

import java.util.HashMap;

@Data
public class WordSegmentationEntity {
    private int oneFragment;
    private int twoFragment;
    private int threeFragment;
    private int fourFragment;
    private int fiveFragment;

    /**
     * Reads five fixed keys in order; each value unboxes to an int, so a missing key throws
     * NullPointerException.
     */
    public WordSegmentationEntity(HashMap<String, Integer> groupResult) {
        this.oneFragment = groupResult.get("starValue");
        this.twoFragment = groupResult.get("groupOne");
        this.threeFragment = groupResult.get("groupTwo");
        this.fourFragment = groupResult.get("groupThree");
        this.fiveFragment = groupResult.get("endValue");
    }

    public WordSegmentationEntity(){}
}
