/*
 * Binds the server properties: a standalone flag, a license file path and nested servlet settings
 * that hold the context path. CloudConfig reads isStandalone to decide whether team URLs drop the
 * domain subdomain.
 */
package cloud.belvitro.commons.config;

import java.io.File;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("server")
public class ServerConfig {

  private boolean standalone;
  private File licenseFile;

  /**
   * Initialized eagerly, so getServlet returns null only if setServlet was given null.
   */
  private ServletConfiguration servlet = new ServletConfiguration();

  public ServletConfiguration getServlet() {
    return servlet;
  }

  public void setServlet(ServletConfiguration servlet) {
    this.servlet = servlet;
  }

  public void setStandalone(boolean standalone) {
    this.standalone = standalone;
  }

  public boolean isStandalone() {
    return standalone;
  }

  public File getLicenseFile() {
    return licenseFile;
  }

  public void setLicenseFile(File licenseFile) {
    this.licenseFile = licenseFile;
  }

  public static class ServletConfiguration {

    private String contextPath;

    public String getContextPath() {
      return contextPath;
    }

    public void setContextPath(String contextPath) {
      this.contextPath = contextPath;
    }

  }

}
