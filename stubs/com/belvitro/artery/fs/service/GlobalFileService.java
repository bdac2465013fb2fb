// Stand-in for the maker's artery library (not served by any registry): it only keeps the config it is rooted at.
package com.belvitro.artery.fs.service;

import com.belvitro.artery.fs.config.FileSystemConfig;

public class GlobalFileService {

  private final FileSystemConfig fileSystemConfig;

  public GlobalFileService(FileSystemConfig fileSystemConfig) {
    this.fileSystemConfig = fileSystemConfig;
  }

}
