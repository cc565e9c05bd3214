/* Stand-in for the file-server client's settings bean: base URL (ends with "/") and signing credentials; values come from the settings. */
package com.weltato.fileserver.config;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Config {
    public String fileServerUrl;
    private String customerId;
    private String customerKey;
}
