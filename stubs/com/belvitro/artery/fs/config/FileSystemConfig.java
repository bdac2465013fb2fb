// Stand-in for the maker's artery library (not served by any registry): only the members this library calls.
package com.belvitro.artery.fs.config;

public interface FileSystemConfig {

  String getFileSystemRoot();

}
