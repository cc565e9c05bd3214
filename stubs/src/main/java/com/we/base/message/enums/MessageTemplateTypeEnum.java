/* Stand-in for the message service's text templates, one per message type; ${name} is filled from the source row. */
package com.we.base.message.enums;

public enum MessageTemplateTypeEnum {
    SUBMIT_CONCLUSION(MessageTypeEnum.SUBMIT_CONCLUSION, "小组提交了${subjectName}讨论的总结"),
    SUBMIT_POINT(MessageTypeEnum.SUBMIT_POINT, "在${subjectName}小组讨论中发表了观点"),
    SUBMIT_OPUS(MessageTypeEnum.SUBMIT_OPUS, "提交了${subjectName}习作"),
    SUBMIT_VOTE(MessageTypeEnum.SUBMIT_VOTE, "提交了${subjectName}投票"),
    EDIT_OPUS(MessageTypeEnum.EDIT_OPUS, "修改了${subjectName}习作"),
    REPLIY_THREME(MessageTypeEnum.REPLIY_THREME, "回复了${subjectName}主题讨论"),
    REPLIY_FLOWER(MessageTypeEnum.REPLIY_FLOWER, "给你发布的${subjectName}讨论送了${flower_count}朵花"),
    RELEASE_THREME(MessageTypeEnum.RELEASE_THREME, "发布了${subjectName}主题讨论"),
    RELEASE_OPUS(MessageTypeEnum.RELEASE_OPUS, "发布了${subjectName}习作"),
    RELEASE_GROUP(MessageTypeEnum.RELEASE_GROUP, "发布了${subjectName}小组讨论"),
    RELEASE_VOTE(MessageTypeEnum.RELEASE_VOTE, "发布了${subjectName}投票"),
    REPLIES_FLOWER(MessageTypeEnum.REPLIES_FLOWER, "给你的回复送了${flower_count}朵花"),
    REPLIES_COMMENT(MessageTypeEnum.REPLIES_COMMENT, "评论了你的回复"),
    REPLIES_STAR(MessageTypeEnum.REPLIES_STAR, "给你的回复评了星"),
    REPLIES_APPRAISE(MessageTypeEnum.REPLIES_APPRAISE, "评价了你的回复"),
    OPUS_FLOWER(MessageTypeEnum.OPUS_FLOWER, "给你的习作送了${flower_count}朵花"),
    OPUS_COMMENT(MessageTypeEnum.OPUS_COMMENT, "评论了你的习作"),
    OPUS_STAR(MessageTypeEnum.OPUS_STAR, "给你的习作评了星"),
    OPUS_APPRAISE(MessageTypeEnum.OPUS_APPRAISE, "批阅了你的习作"),
    CONCLUSION_FLOWER(MessageTypeEnum.CONCLUSION_FLOWER, "给你们小组的总结送了${flower_count}朵花"),
    CONCLUSION_STAR(MessageTypeEnum.CONCLUSION_STAR, "给你们小组的总结评了星"),
    CONCLUSION_APPRAISE(MessageTypeEnum.CONCLUSION_APPRAISE, "评价了你们小组的总结"),
    VIEWPOINT_COMMENT(MessageTypeEnum.VIEWPOINT_COMMENT, "评论了你的观点");

    private final MessageTypeEnum type;
    private final String template;

    MessageTemplateTypeEnum(MessageTypeEnum type, String template) {
        this.type = type;
        this.template = template;
    }

    /** 消息类型编码对应的模板，没有时为 null */
    public static String getValue(String key) {
        for (MessageTemplateTypeEnum e : values()) {
            if (e.type.key().equals(key)) {
                return e.template;
            }
        }
        return null;
    }
}
