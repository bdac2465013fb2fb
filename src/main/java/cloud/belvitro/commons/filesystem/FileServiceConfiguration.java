/*
 * Exposes a GlobalFileService bean built from CloudFileSystemConfiguration, so the service uses
 * fs.root or the temp directory as its root.
 */
package cloud.belvitro.commons.filesystem;

import com.belvitro.artery.fs.service.GlobalFileService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FileServiceConfiguration {

  private final CloudFileSystemConfiguration fileSystemConfiguration;

  public FileServiceConfiguration(CloudFileSystemConfiguration fileSystemConfiguration) {
    this.fileSystemConfiguration = fileSystemConfiguration;
  }

  @Bean
  public GlobalFileService getGlobalFileService() {
    return new GlobalFileService(fileSystemConfiguration);
  }

}
