/*
 * Holds shared string constants: the external API base path and a deprecated-API header name.
 */
package cloud.belvitro.commons;

public class CommonConstants {

  public static final String EXTERNAL_API_BASE_URL = "/api/external";
  public static final String DEPRECATED_API_HEADER = "x-belvitro-deprecated-api";

  private CommonConstants() {

  }

}
