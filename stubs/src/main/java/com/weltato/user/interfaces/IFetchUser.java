/* Stand-in for the user module's contract that yields the signed-in user of the request. */
package com.weltato.user.interfaces;

import com.weltato.user.entity.UserEntity;

public interface IFetchUser {
    Long getCurrentUserId();

    Long getCurrentUserIdWithEx();

    UserEntity getCurrentUser();
}
