package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description: 引用和模板关联信息
 */
@Entity
@Table(name = "bd_quote")
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class QuoteEntity extends BaseEntity {

    /**
     * 模板id
     */
    @Column
    private long templateId;

    /**
     * 讨论id
     */
    @Column
    private long discussionId;

}
