// Stand-in for the maker's artery library (not served by any registry): only the members this library calls.
package com.belvitro.artery.utils.exceptions;

public class CryptoException extends Exception {

  public CryptoException(Throwable cause) {
    super(cause);
  }

}
