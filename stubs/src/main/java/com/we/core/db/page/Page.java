/* Stand-in for the in-house framework's paging bean: bound from the request, filled by PageInterceptor. */
package com.we.core.db.page;

import lombok.Data;

@Data
public class Page {
    private int pageNo = 1;
    private int pageSize = 10;
    private long total;
}
