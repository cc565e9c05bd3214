/*
 * Spring configuration component that enables Apollo configuration for the application namespace
 * with order 10, and implements ServletContextAware so the container hands it the ServletContext
 * during startup.
 */
package com.weltato.discuss;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import javax.servlet.ServletContext;

import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ServletContextAware;

/**
 * <p>
 * 描述 ：获取ServletContext
 */
@Configuration
@EnableApolloConfig(value = "application",order = 10)
@Component
public class Setup implements ServletContextAware {
  @Override
  public void setServletContext(ServletContext servletContext) {
    ContextLoader.getCurrentWebApplicationContext();
  }
}
