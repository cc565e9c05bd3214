/* Stand-in for the relation service's contract. */
package com.we.base.relation.service;

import com.we.base.relation.dto.RelationDto;
import com.we.base.relation.param.unilateral.ObjectIdListExtendParam;

import java.util.List;

public interface IRelationUnilateralBaseService {
    List<RelationDto> listIdsExtend(ObjectIdListExtendParam param);
}
