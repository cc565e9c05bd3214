/* Stand-in for the relation service's record: master object -> slave object (user -> role id). */
package com.we.base.relation.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RelationDto {
    private long masterId;
    private long slaveId;
}
