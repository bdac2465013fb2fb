package cloud.belvitro.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A host service: it only starts, and the library's parts are found by the scan of cloud.belvitro.
 */
@SpringBootApplication(scanBasePackages = "cloud.belvitro")
public class ExampleApplication {

  public static void main(String[] args) {
    // Passing the arguments through lets command-line settings reach the library's beans.
    SpringApplication.run(ExampleApplication.class, args);
  }

}
