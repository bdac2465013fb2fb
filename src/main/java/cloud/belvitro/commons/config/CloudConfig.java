/*
 * Binds the cloud.belvitro properties (protocol, realm, optional port, mail domains) and builds
 * absolute URLs from them. The realm plus the optional port forms the host part. Team URLs put the
 * team domain in front as a subdomain, unless ServerConfig reports standalone mode, in which case
 * the root URL is used. The getUrl overloads add a context path and an optional URL-encoded
 * redirect query parameter on top of these.
 */
package cloud.belvitro.commons.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.validation.constraints.NotEmpty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("cloud.belvitro")
public class CloudConfig {

  private final Logger logger = LoggerFactory.getLogger(CloudConfig.class);

  private final ServerConfig serverConfig;

  @NotEmpty
  private String protocol;
  @NotEmpty
  private String realm;
  private String port;
  @NotEmpty
  public List<String> mailDomains;

  public CloudConfig(ServerConfig serverConfig) {
    this.serverConfig = serverConfig;
  }

  public String getProtocol() {
    return protocol;
  }

  public String getRealm() {
    return realm;
  }

  /**
   * Keeps the text before the first dot, so realm app.example.com gives app; a realm without dots
   * is returned whole.
   */
  public String getShortRealm() {
    return realm.split("\\.")[0];
  }

  public String getPort() {
    return port;
  }

  /**
   * A null or empty port is left out, so realm r with port 8080 gives r:8080, and with no port
   * gives just r.
   */
  public String getRealmAndPort() {
    return realm + ((port == null || port.isEmpty()) ? "" : ":" + port);
  }

  public String getRootUrl() {
    return String.format("%s://%s", protocol, getRealmAndPort());
  }

  public String getTeamUrl(String domain) {
    if (serverConfig.isStandalone()) {
      return String.format("%s://%s", protocol, getRealmAndPort());
    }
    return String.format("%s://%s.%s", protocol, domain, getRealmAndPort());
  }

  public String getUrl(String contextPath) {
    return getRootUrl() + prependSlash(contextPath);
  }

  public String getUrl(String domain, String contextPath) {
    return getTeamUrl(domain) + prependSlash(contextPath);
  }

  public String getUrl(String domain, String contextPath, String redirect) {
    String url = getUrl(domain, contextPath);
    if (redirect == null) {
      return url;
    }
    // The redirect is UTF-8 encoded and appended after ? or &, depending on whether url already
    // has a query. If encoding fails, the URL is returned without the redirect.
    try {
      return url + getQueryParamsSeparator(url) + "redirect=" + URLEncoder.encode(redirect, StandardCharsets.UTF_8.name());
    } catch (UnsupportedEncodingException e) {
      logger.warn("Error while encoding url {} ", url);
      return url;
    }
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public void setRealm(String realm) {
    this.realm = realm;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public boolean isSecure() {
    return "https".equals(protocol);
  }

  /**
   * Unlike getTeamUrl, this always uses the subdomain form, even in standalone mode.
   */
  public String getOrigin(String teamDomain) {
    return getProtocol() + "://" + teamDomain + "." + getRealmAndPort();
  }

  private static String prependSlash(String path) {
    return path.startsWith("/") ? path : "/" + path;
  }

  private static char getQueryParamsSeparator(String url) {
    return url.contains("?") ? '&' : '?';
  }

  public void setMailDomains(List<String> mailDomains) {
    this.mailDomains = mailDomains;
  }

  public List<String> getMailDomains() {
    return mailDomains;
  }

}
