/*
 * Query form for listing opuses of a release, with student, genre, ordering and marking filters.
 * As an IOpus it exposes a sort field derived from the numeric sortType, and toEntity copies its
 * fields into an OpusEntity.
 */
package com.weltato.discuss.form.opus;

import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.enums.ReplySortTypeEnum;
import com.weltato.discuss.interfaces.IOpus;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.EnumUtil;

import javax.validation.constraints.Min;

import lombok.Data;

public @Data class OpusListForm implements IOpus {

    private long studentId;

    @Min(1)
    private long releaseId;

    private int sortType;

    private boolean descend;

    private String genreId;

    private boolean noMarking;

    public OpusEntity toEntity() {

        OpusEntity opusEntity = new OpusEntity();

        BeanUtil.copyProperties(this, opusEntity);

        return opusEntity;
    }

    /**
     * sortType换成sortField
     */
    @Override
    public String getSortField() {
        // The int sortType is mapped through ReplySortTypeEnum by EnumUtil, and that enum's value
        // is returned as the field to sort on.
        return EnumUtil.getValue(ReplySortTypeEnum.class, sortType);
    }
}
