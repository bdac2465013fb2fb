/*
 * Runs with highest precedence among environment post-processors to extend
 * spring.config.additional-location. It reads any value already set through system properties and
 * command-line arguments, puts a fixed list of core classpath folders before them, drops null or
 * empty entries, and joins the result with commas. The combined value goes into a new property
 * source added first, so it overrides both original settings while keeping their locations at the
 * end of the list.
 */
package cloud.belvitro.commons.config;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.PropertySource;
import org.springframework.util.StringUtils;

@Order(Ordered.HIGHEST_PRECEDENCE)
public class CoreEnvironmentPostProcessor implements EnvironmentPostProcessor {

  @Override
  public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
    MutablePropertySources propertySources = environment.getPropertySources();
    String systemAdditionalLocations = getProperty(propertySources.get("systemProperties"),
        "spring.config.additional-location");
    String argAdditionalLocations = getProperty(propertySources.get("commandLineArgs"),
        "spring.config.additional-location");

    final Map<String, Object> map = Maps.newHashMap();
    // Order matters: the core locations come first and the user-supplied ones last, so a system
    // property value becomes the eighth entry and a command-line value the last.
    String additionalLocations = Stream.of(
        "classpath:/core-db/",
        "classpath:/core-web/",
        "classpath:/core-security/",
        "classpath:/core-internal-client/",
        "classpath:/core-web-security/",
        "classpath:/core-amqp/",
        "classpath:/core-scheduling/",
        systemAdditionalLocations,
        argAdditionalLocations)
        .filter(location -> !StringUtils.isEmpty(location))
        .collect(Collectors.joining(","));

    map.put("spring.config.additional-location", additionalLocations);
    propertySources.addFirst(new MapPropertySource("core-config-map", map));
  }

  @Nullable
  private String getProperty(@Nullable PropertySource propertySource, String propertyName) {
    if (propertySource != null) {
      // The property value is cast to String, so a value of another type would throw
      // ClassCastException.
      return (String) propertySource.getProperty(propertyName);
    }
    return null;
  }

}
