/* Stand-in for the user centre's school row (table uc_school). */
package com.weltato.user.entity;

import lombok.Data;

@Data
public class SchoolEntity {
    private long id;
    private String name;
}
