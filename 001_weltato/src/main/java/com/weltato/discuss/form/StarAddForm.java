package com.weltato.discuss.form;

import com.weltato.discuss.interfaces.ISource;
import lombok.Data;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

/**
 * @description 新增、修改打星的条件
 */
@Data
public class StarAddForm implements ISource {

    /**
     * 实践项目、主题id
     */
    @Min(1)
    private long sourceId;

    /**
     * 打星数目
     */
    @Max(5)
    private int count;

    /**
     * 打星来源
     */
    @Min(1)
    private int sourceType;
}
