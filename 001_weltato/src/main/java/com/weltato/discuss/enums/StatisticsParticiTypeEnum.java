/*
 * Names the activity kinds counted in rankings, with 0 for the overall total; intKey gives the raw
 * code and key() gives the same code as a String.
 */
package com.weltato.discuss.enums;

/**
 * 参与榜单统计的项目
 */
public enum StatisticsParticiTypeEnum {

    TOTAL(0, "总量"),
    REPLIES(1,"回帖"),
    OPUS(2,"写作"),
    COMMENT(3,"评论"),
    VOTE(4,"投票");


    private int key;
    private String value;
    StatisticsParticiTypeEnum(int key,String value){
          this.key = key;
          this.value = value;
    }

    public int intKey(){
           return key;
    }

    public String value(){
          return value;
    }

    public String key(){
         return String.valueOf(key);
    }
}
