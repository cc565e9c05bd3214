/* Stand-in for the user-centre business service's guardian contract. */
package com.we.biz.user.service;

import java.util.List;

public interface IGuardianChildService {
    List<Long> list4Guardian(List<Long> childIds);
}
