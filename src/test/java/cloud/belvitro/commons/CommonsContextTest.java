/*
 * Boots the library's scanned Spring configuration in a non-web context for each test, each with
 * its own command-line settings, and checks what the resulting beans and environment hold. Each
 * context is closed by try-with-resources, so no beans or sockets outlive a test. The one test
 * that sets a JVM system property clears it in a finally block, since that property is the only
 * state shared between tests.
 */
package cloud.belvitro.commons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cloud.belvitro.commons.build.GlobalBuildInfoContributor;
import cloud.belvitro.commons.config.CloudConfig;
import cloud.belvitro.commons.filesystem.CloudFileSystemConfiguration;
import cloud.belvitro.commons.utils.SecurityUtils;
import com.belvitro.artery.fs.service.GlobalFileService;
import com.timgroup.statsd.NoOpStatsDClient;
import com.timgroup.statsd.StatsDClient;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.actuate.info.Info;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts the library's Spring parts as a host application does, with the given command-line
 * settings.
 */
class CommonsContextTest {

  /**
   * Shared cloud settings. The tests that use them build every expected URL from this protocol,
   * realm and port, and check e-mail addresses against the two listed mail domains.
   */
  private static final String CLOUD = "--cloud.belvitro.protocol=https --cloud.belvitro.realm=eu.belvitro.cloud "
      + "--cloud.belvitro.port=8443 --cloud.belvitro.mail-domains=belvitro.cloud,belvitro.com";

  /**
   * Gives the builder a configuration class whose component scan covers the library's packages.
   */
  @SpringBootApplication(scanBasePackages = "cloud.belvitro")
  static class TestApplication {
  }

  private static ConfigurableApplicationContext start(String args) {
    // Splits on single spaces, so no value may contain a space, and an empty string yields no
    // arguments. WebApplicationType.NONE keeps a server from starting.
    return new SpringApplicationBuilder(TestApplication.class).web(WebApplicationType.NONE).run(StringUtils.split(args, ' '));
  }

  @Test
  void postProcessorPutsCoreLocationsBeforeTheUsersOnes(@TempDir Path dir) throws Exception {
    Files.writeString(dir.resolve("application.properties"), "user.setting=from-user-file\n");
    // The system-property location is expected before the command-line one in the merged list.
    String systemLocation = "file:" + dir + "/system/";
    String argLocation = "file:" + dir + "/";
    System.setProperty("spring.config.additional-location", systemLocation);
    try (ConfigurableApplicationContext context = start("--spring.config.additional-location=" + argLocation)) {
      // The expected value shows seven core classpath locations put ahead of both user locations,
      // in a fixed order, rather than replacing them.
      assertEquals("classpath:/core-db/,classpath:/core-web/,classpath:/core-security/,"
              + "classpath:/core-internal-client/,classpath:/core-web-security/,classpath:/core-amqp/,"
              + "classpath:/core-scheduling/," + systemLocation + "," + argLocation,
          context.getEnvironment().getProperty("spring.config.additional-location"));
      // Proves the user location is still read after the merge: user.setting comes only from the
      // file written above.
      assertEquals("from-user-file", context.getEnvironment().getProperty("user.setting"));
    } finally {
      // The property is JVM-wide; left set, it would add this location to every later context in
      // the run.
      System.clearProperty("spring.config.additional-location");
    }
  }

  @Test
  void cloudConfigBuildsUrlsFromBoundSettings() {
    try (ConfigurableApplicationContext context = start(CLOUD + " --server.standalone=false")) {
      CloudConfig config = context.getBean(CloudConfig.class);
      assertEquals("https://eu.belvitro.cloud:8443", config.getRootUrl());
      // getTeamUrl puts the team name in front of the realm as a subdomain.
      assertEquals("https://team.eu.belvitro.cloud:8443", config.getTeamUrl("team"));
      assertEquals("https://eu.belvitro.cloud:8443/a", config.getUrl("a"));
      assertEquals("https://team.eu.belvitro.cloud:8443/a", config.getUrl("team", "/a"));
      // The third argument becomes a URL-encoded redirect query parameter: '/', '?' and '=' turn
      // into %2F, %3F and %3D.
      assertEquals("https://team.eu.belvitro.cloud:8443/login?redirect=%2Fx%3Fy%3D1",
          config.getUrl("team", "login", "/x?y=1"));
      // When the path already has a query, the redirect is joined with '&' instead of '?', and a
      // value with nothing to escape is left as is.
      assertEquals("https://team.eu.belvitro.cloud:8443/login?a=1&redirect=b",
          config.getUrl("team", "login?a=1", "b"));
      assertEquals("https://team.eu.belvitro.cloud:8443", config.getOrigin("team"));
      // The short realm is the first dot-separated label of the realm.
      assertEquals("eu", config.getShortRealm());
      assertTrue(config.isSecure());

      // The domain is matched against the mail-domains list without regard to case. An address
      // with two '@' signs is rejected even though it ends in a listed domain.
      assertTrue(SecurityUtils.isBelvitroEmail(config, "jane@Belvitro.COM"));
      assertFalse(SecurityUtils.isBelvitroEmail(config, "jane@example.com"));
      assertFalse(SecurityUtils.isBelvitroEmail(config, "jane@x@belvitro.com"));
    }
  }

  @Test
  void standaloneServerDropsTheTeamSubdomain() {
    // With standalone=true the team URL falls back to the root URL, while getOrigin still keeps
    // the team subdomain.
    try (ConfigurableApplicationContext context = start(CLOUD + " --server.standalone=true")) {
      CloudConfig config = context.getBean(CloudConfig.class);
      assertEquals("https://eu.belvitro.cloud:8443", config.getTeamUrl("team"));
      assertEquals("https://team.eu.belvitro.cloud:8443", config.getOrigin("team"));
    }
  }

  @Test
  void buildInfoShowsRevisionAndTimestamps() {
    // BUILD_TIMESTAMP is epoch milliseconds; the contributor also renders it as ISO-8601 text in
    // UTC.
    try (ConfigurableApplicationContext context = start("--BUILD_REVISION=abc123 --BUILD_TIMESTAMP=1600000000000")) {
      Info.Builder builder = new Info.Builder();
      context.getBean(GlobalBuildInfoContributor.class).contribute(builder);
      Map<String, Object> details = builder.build().getDetails();
      Map<?, ?> build = (Map<?, ?>) details.get("build");
      assertEquals("abc123", build.get("revision"));
      assertEquals(1600000000000L, build.get("timestamp"));
      assertEquals("2020-09-13T12:26:40Z", build.get("readableTimestamp"));
      Map<?, ?> deploy = (Map<?, ?>) details.get("deploy");
      // No deploy timestamp is set, yet the key is present with a null value, so readers see it as
      // unset rather than missing.
      assertTrue(deploy.containsKey("timestamp"));
      assertNull(deploy.get("timestamp"));
      assertNull(deploy.get("readableTimestamp"));
    }
  }

  @Test
  void fileSystemRootComesFromSettingOrTempDir() {
    try (ConfigurableApplicationContext context = start("--fs.root=/data/files")) {
      assertEquals("/data/files", context.getBean(CloudFileSystemConfiguration.class).getFileSystemRoot());
      assertNotNull(context.getBean(GlobalFileService.class));
    }
    // Without fs.root, the root falls back to the JVM's java.io.tmpdir.
    try (ConfigurableApplicationContext context = start("")) {
      assertEquals(System.getProperty("java.io.tmpdir"),
          context.getBean(CloudFileSystemConfiguration.class).getFileSystemRoot());
    }
  }

  @Test
  void statsDClientIsNoOpWithoutAgentAndSendsWithOne() throws Exception {
    try (ConfigurableApplicationContext context = start("")) {
      // Without dd.agent.host there is no agent to send to, so a no-op client is registered.
      assertTrue(context.getBean(StatsDClient.class) instanceof NoOpStatsDClient);
    }
    // The socket is bound on UDP port 8125 before the context starts. If that port is already in
    // use, the test fails during setup.
    try (DatagramSocket agent = new DatagramSocket(8125, InetAddress.getByName("localhost"));
        ConfigurableApplicationContext context = start("--dd.agent.host=localhost --dd.service.name=web --namespace=prod")) {
      // Bounds the wait, so a missing packet fails the test after ten seconds instead of hanging.
      agent.setSoTimeout(10000);
      context.getBean(StatsDClient.class).count("requests", 3);
      DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
      agent.receive(packet);
      String received = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
      // The metric name gets a fixed prefix and the count type 'c'. Tags follow '#', with
      // dd.service.name mapped to service and namespace mapped to kube_namespace.
      assertTrue(received.startsWith("belvitro.requests:3|c|#"), received);
      assertTrue(received.contains("service:web") && received.contains("kube_namespace:prod"), received);
    }
  }

}
