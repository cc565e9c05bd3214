/* Stand-in for the platform's base class of request parameters. */
package com.we.base.common.param;

import java.io.Serializable;

public class BaseParam implements Serializable {
}
