/* Stand-in for the in-house framework's id generator contract. */
package com.we.core.db.idgen;

public interface IIdGen {
    long getId();
}
