/* Stand-in for the term (school stage) service's record (uc_term: 1 小学, 2 初中, 3 高中). */
package com.we.base.term.dto;

import lombok.Data;

@Data
public class TermDto {
    private long id;
    private String name;
}
