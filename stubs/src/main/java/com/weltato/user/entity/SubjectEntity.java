/* Stand-in for the user centre's subject row (table uc_subject). */
package com.weltato.user.entity;

import lombok.Data;

@Data
public class SubjectEntity {
    private long id;
    private String name;
    private String imageUrl;
}
