/* Stand-in for the subject service's contract. */
package com.we.base.subject.service;

import com.we.base.subject.dto.SubjectDto;

public interface ISubjectBaseService {
    SubjectDto get(long id);
}
