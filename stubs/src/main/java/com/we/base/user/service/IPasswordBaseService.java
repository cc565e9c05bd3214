/* Stand-in for the password service's contract. */
package com.we.base.user.service;

public interface IPasswordBaseService {
    boolean verify(long userId, String password);
}
