/*
 * Supplies the file-system root from the fs.root property, falling back to the JVM temp directory
 * when the property is unset or empty.
 */
package cloud.belvitro.commons.filesystem;

import com.belvitro.artery.fs.config.FileSystemConfig;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CloudFileSystemConfiguration implements FileSystemConfig {

  @Value("${fs.root:#{null}}")
  private String fsRoot;

  @Override
  public String getFileSystemRoot() {
    return StringUtils.isEmpty(fsRoot) ? System.getProperty("java.io.tmpdir") : fsRoot;
  }

}
