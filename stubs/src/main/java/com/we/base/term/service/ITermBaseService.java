/* Stand-in for the term (school stage) service's contract. */
package com.we.base.term.service;

import com.we.base.term.dto.TermDto;

public interface ITermBaseService {
    TermDto get(long id);
}
